// Stand-in backend: sign-up and sign-in by phone and SMS code, the user's profile and messages.
// The SMS gateway is a plain stand-in: each code it "sends" is written to the server's log.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class Accounts {
	static final SecureRandom random = new SecureRandom();
	/** The profile fields GetStart edits; null in /api/profile until set. */
	static final String[] PROFILE = {"first_name", "last_name", "email", "gender", "birthday"};

	static void register() {
		Server.route("POST", "/api/register", req -> {
			String phone = req.f("phone");
			if (!phone.matches("9\\d{9}")) {
				return Server.message(1, "شماره همراه معتبر نیست");
			}
			JsonObject user = userByPhone(phone);
			// Registered: the phone has signed in once. Until then a new request only sends a new code.
			boolean known = user != null && user.has("token");
			if (user == null) {
				user = new JsonObject();
				user.addProperty("phone", phone);
				user.addProperty("presenter", req.f("presenter"));
				user.addProperty("scores", "0");
				user.addProperty("can_make_job", "1");
				user.addProperty("can_make_happening", "1");
				user.addProperty("can_make_trading", "1");
				Server.insert("users", user);
			}
			sendCode(user);
			return known ? Server.message(2, "کد تایید مجددا ارسال شد") : Server.message(0, "کد تایید ارسال شد");
		});

		Server.route("POST", "/api/login", req -> {
			JsonObject user = userByPhone(req.f("phone"));
			if (user == null || req.f("sms_code").isEmpty() || !req.f("sms_code").equals(Server.str(user, "sms_code"))) {
				return Server.message(1, "کد وارد شده صحیح نیست");
			}
			user.remove("sms_code");
			user.addProperty("token", UUID.randomUUID().toString());
			JsonObject answer = Server.message(0, "خوش آمدید");
			answer.addProperty("token", Server.str(user, "token"));
			return answer;
		});

		Server.route("GET", "/api/profile", req -> {
			JsonObject user = req.needUser();
			JsonObject o = new JsonObject();
			for (String k : PROFILE) {
				o.add(k, user.get(k));
			}
			for (String k : new String[]{"can_make_job", "can_make_happening", "can_make_trading", "phone", "scores"}) {
				o.addProperty(k, Server.str(user, k));
			}
			JsonArray friends = new JsonArray();
			for (JsonObject u : Server.rows("users")) {
				if (Server.str(u, "presenter").equals(Server.str(user, "phone"))) {
					String name = (Server.str(u, "first_name") + " " + Server.str(u, "last_name")).trim();
					friends.add(name.isEmpty() ? Server.str(u, "phone") : name + " - " + Server.str(u, "phone"));
				}
			}
			o.add("friends", friends);
			JsonArray bonuses = new JsonArray();
			for (JsonObject p : Server.rows("purchases")) {
				if (Server.str(p, "user_id").equals(Server.str(user, "id"))) {
					JsonObject bonus = Server.find("bonuses", Server.str(p, "bonus_id"));
					JsonObject job = new JsonObject();
					job.addProperty("title", Server.str(Server.find("jobs", Server.str(bonus, "job_id")), "title"));
					JsonObject b = new JsonObject();
					b.addProperty("title", Server.str(bonus, "title"));
					b.addProperty("price", Server.str(bonus, "price"));
					b.addProperty("equivalent_scores", Server.str(bonus, "need_score"));
					b.addProperty("duration", Server.str(bonus, "duration"));
					b.add("related_job", job);
					bonuses.add(b);
				}
			}
			o.add("bonuses", bonuses);
			return o;
		});

		Server.route("POST", "/api/profile/update", req -> {
			JsonObject user = req.needUser();
			for (String k : PROFILE) {
				if (req.form.containsKey(k)) {
					user.addProperty(k, req.f(k));
				}
			}
			if (req.form.containsKey("one_signal")) {
				user.addProperty("one_signal", req.f("one_signal"));
			}
			return Server.message(0, "اطلاعات شما ثبت گردید");
		});

		Server.route("GET", "/api/getMessages", req -> {
			JsonObject user = req.needUser();
			JsonArray list = new JsonArray();
			for (JsonObject m : Server.rows("messages")) {
				if (Server.str(m, "user_id").equals(Server.str(user, "id"))) {
					JsonObject o = new JsonObject();
					for (String k : new String[]{"id", "title", "description"}) {
						o.addProperty(k, Server.str(m, k));
					}
					list.add(o);
				}
			}
			return list;
		});
	}

	static JsonObject userByPhone(String phone) {
		for (JsonObject u : Server.rows("users")) {
			if (Server.str(u, "phone").equals(phone)) {
				return u;
			}
		}
		return null;
	}

	static void sendCode(JsonObject user) {
		String code = String.valueOf(10000 + random.nextInt(90000));
		user.addProperty("sms_code", code);
		Server.log("SMS to " + Server.str(user, "phone") + ": " + code);
	}
}
