// Stand-in backend: sign-up and sign-in by phone and SMS code, and the user's profile.
// The SMS gateway is a plain stand-in: each code it "sends" is written to the server's log.
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class Accounts {
	static final SecureRandom random = new SecureRandom();

	static void register() {
		Server.route("POST", "/api/register", req -> {
			String phone = req.f("phone");
			if (!phone.matches("9\\d{9}")) {
				return Server.message(1, "شماره همراه معتبر نیست");
			}
			JsonObject user = userByPhone(phone);
			// Register sends presenter; CheckNumber's resend sends the phone alone and expects error 0.
			boolean known = user != null && req.form.containsKey("presenter");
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
