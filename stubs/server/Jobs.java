// Stand-in backend: businesses (jobs): lists and filters, a business page, follow, rate, report, claim, coupons, comments, my businesses.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Jobs {
	static final String[] CONTACTS = {"phone", "mobile", "fax", "email", "website", "telegram", "instagram", "whatsapp", "facebook", "twitter", "piterest", "linkedin"};

	static void register() {
		Server.route("GET", "/api/jobs", Jobs::list);

		Server.route("GET", "/api/category/galleries", req -> {
			JsonObject category = Server.find("categories", req.q("id"));
			JsonArray galleries = new JsonArray();
			for (String name : category == null ? new ArrayList<String>() : Server.strings(category, "galleries")) {
				JsonObject g = new JsonObject();
				g.addProperty("name", name);
				galleries.add(g);
			}
			JsonObject o = new JsonObject();
			o.add("galleries", galleries);
			return o;
		});

		Server.route("GET", "/api/jobs/{id}", req -> detail(Server.need("jobs", req.path("id")), req));

		Server.route("POST", "/api/jobs", req -> {
			JsonObject job = new JsonObject();
			job.addProperty("desc", "");
			job.addProperty("services", "");
			job.add("features", JsonNull.INSTANCE);
			job.add("slug", JsonNull.INSTANCE);
			job.add("categories", new JsonArray());
			job.add("address", new JsonArray());
			job.add("contacts", new JsonObject());
			job.addProperty("indicator", "");
			job.add("images", new JsonArray());
			job.add("videos", new JsonArray());
			job.add("owner_id", req.needUser().get("id"));
			job.addProperty("state", "under investigation");
			job.add("followers", new JsonArray());
			job.add("rates", new JsonArray());
			job.addProperty("visits", 0);
			change(job, req);
			Server.insert("jobs", job);
			return id(job);
		});

		Server.route("POST", "/api/jobs/{id}", req -> {
			JsonObject job = Server.need("jobs", req.path("id"));
			if (!Server.str(job, "owner_id").equals(Server.str(req.needUser(), "id"))) {
				throw new Server.Fail(403, "این کسب و کار متعلق به شما نیست");
			}
			if (req.f("_method").equalsIgnoreCase("delete")) {
				Server.table("jobs").remove(job);
				return Server.message(0, "کسب و کار حذف شد");
			}
			change(job, req);
			return id(job);
		});

		Server.route("POST", "/api/jobs/{id}/follow", req -> {
			JsonObject job = Server.need("jobs", req.path("id"));
			JsonObject user = req.needUser();
			if (!follows(job, user)) {
				job.getAsJsonArray("followers").add(user.get("id"));
			}
			return Server.message(0, "دنبال شد");
		});

		Server.route("POST", "/api/jobs/{id}/unfollow", req -> {
			JsonObject job = Server.need("jobs", req.path("id"));
			JsonObject user = req.needUser();
			job.getAsJsonArray("followers").remove(user.get("id"));
			return Server.message(0, "دنبال نمی شود");
		});

		Server.route("POST", "/api/jobs/{id}/rate", req -> {
			JsonObject job = Server.need("jobs", req.path("id"));
			JsonObject user = req.needUser();
			JsonArray rates = job.getAsJsonArray("rates");
			for (JsonElement r : rates.deepCopy()) {
				if (Server.str(r.getAsJsonObject(), "user_id").equals(Server.str(user, "id"))) {
					rates.remove(r);
				}
			}
			JsonObject rate = new JsonObject();
			rate.add("user_id", user.get("id"));
			rate.addProperty("score", Double.parseDouble(req.f("score")));
			rates.add(rate);
			return Server.message(0, "امتیاز شما ثبت گردید");
		});

		Server.route("GET", "/api/reportTitles", req -> {
			JsonObject o = new JsonObject();
			o.addProperty("error", 0);
			o.add("titles", Server.table("report_titles"));
			return o;
		});

		Server.route("GET", "/api/newReport", req -> {
			JsonObject report = request(req);
			report.addProperty("title", req.q("title"));
			Server.insert("reports", report);
			return Server.message(0, "گزارش شما ثبت گردید");
		});

		Server.route("GET", "/api/setJobOwner", req -> {
			Server.insert("owner_requests", request(req));
			return Server.message(0, "درخواست شما ثبت گردید");
		});

		Server.route("POST", "/api/bonuses/{id}/buy", req -> {
			JsonObject bonus = Server.need("bonuses", req.path("id"));
			JsonObject user = req.needUser();
			double scores = Server.num(user, "scores"), price = Server.num(bonus, "price");
			if (scores < price) {
				return Server.message(1, "امتیاز شما برای دریافت این بن کافی نیست");
			}
			user.addProperty("scores", String.valueOf(Math.round(scores - price)));
			JsonObject purchase = new JsonObject();
			purchase.add("user_id", user.get("id"));
			purchase.add("bonus_id", bonus.get("id"));
			Server.insert("purchases", purchase);
			return Server.message(0, "بن «" + Server.str(bonus, "title") + "» برای شما ثبت گردید");
		});

		Server.route("POST", "/api/jobs/{id}/comments", req -> {
			JsonObject job = Server.need("jobs", req.path("id"));
			JsonObject comment = new JsonObject();
			comment.add("job_id", job.get("id"));
			comment.add("user_id", req.needUser().get("id"));
			comment.addProperty("note", req.f("note"));
			comment.addProperty("is_private", req.f("is_private").equals("1") ? "1" : "0");
			Server.insert("comments", comment);
			return Server.message(0, "دیدگاه شما ثبت گردید");
		});
	}

	/** GET /api/jobs: {data:[item]} of the active businesses the query selects; filter=mine: a bare array of the user's own. */
	static Object list(Server.Req req) {
		String filter = req.q("filter");
		if (filter.equals("mine")) {
			return Server.mine("jobs", req, (job, r) -> {
				JsonObject o = item(job, r);
				o.add("contacts", job.get("contacts"));
				return o;
			});
		}
		JsonObject user = filter.equals("follow") ? req.needUser() : null;
		return Server.list("jobs", req, job -> search(job, req.q("search")) && text(job, req.q("term"))
				&& (!filter.equals("bonus") || bonuses(job).size() > 0)
				&& (!filter.equals("follow") || follows(job, user)), Jobs::item);
	}

	/** search=: "" all; ",a,b" any of these categories; a category name; else text in title, desc or categories. */
	static boolean search(JsonObject job, String search) {
		if (search.startsWith(",")) {
			for (String name : search.substring(1).split(",")) {
				if (inCategory(job, name)) {
					return true;
				}
			}
			return false;
		}
		for (JsonObject c : Server.rows("categories")) {
			if (Server.str(c, "name").equals(search)) {
				return inCategory(job, search);
			}
		}
		return text(job, search);
	}

	/** Whether the business is in the named category or one of its children. */
	static boolean inCategory(JsonObject job, String name) {
		for (String c : Server.strings(job, "categories")) {
			if (c.equals(name)) {
				return true;
			}
			for (JsonObject row : Server.rows("categories")) {
				JsonObject parent = Server.find("categories", Server.str(row, "parent_id"));
				if (Server.str(row, "name").equals(c) && parent != null && Server.str(parent, "name").equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean text(JsonObject job, String term) {
		return (Server.str(job, "title") + " " + Server.str(job, "desc") + " " + String.join(" ", Server.strings(job, "categories")) + " " + String.join(" ", Server.strings(job, "address"))).contains(term.trim());
	}

	static boolean follows(JsonObject job, JsonObject user) {
		return user != null && Server.strings(job, "followers").contains(Server.str(user, "id"));
	}

	static JsonArray bonuses(JsonObject job) {
		JsonArray a = new JsonArray();
		for (JsonObject b : Server.rows("bonuses")) {
			if (Server.str(b, "job_id").equals(Server.str(job, "id"))) {
				a.add(b);
			}
		}
		return a;
	}

	/** A business as the lists read it (CoponList.Datum, Follow.Datum, MyJobs.ExampleMyJob). */
	static JsonObject item(JsonObject job, Server.Req req) {
		JsonObject o = new JsonObject();
		o.addProperty("id", Server.str(job, "id"));
		o.addProperty("title", Server.str(job, "title"));
		o.addProperty("desc", Server.str(job, "desc"));
		o.addProperty("lat", Server.str(job, "lat"));
		o.addProperty("lng", Server.str(job, "lng"));
		o.addProperty("long", Server.str(job, "lng"));
		o.addProperty("distance", Server.distance(job, req));
		o.addProperty("score", Server.score(job));
		o.add("address", job.get("address"));
		o.add("category", job.get("categories"));
		o.add("bonuses", bonuses(job));
		o.add("indicator", Server.sizes(Server.str(job, "indicator")));
		if (Server.str(job, "symbol").isEmpty()) {
			o.add("symbol", new JsonArray());
		} else {
			JsonObject symbol = new JsonObject();
			symbol.addProperty("icon", Server.str(job, "symbol"));
			o.add("symbol", symbol);
		}
		return o;
	}

	/** GET /api/jobs/{id}: the business page (DetailsJob.ExampleDetailJobs and 2), with its comments on include=comments. */
	static JsonObject detail(JsonObject job, Server.Req req) {
		JsonObject o = item(job, req);
		JsonObject user = req.user();
		for (String key : new String[]{"services", "slug", "features", "categories", "contacts", "videos", "city_id", "state"}) {
			o.add(key, job.has(key) ? job.get(key) : JsonNull.INSTANCE);
		}
		o.addProperty("visits", Server.str(job, "visits"));
		o.addProperty("followers", String.valueOf(job.getAsJsonArray("followers").size()));
		o.addProperty("is_followed", follows(job, user) ? "1" : "0");
		JsonArray images = new JsonArray();
		for (String src : Server.strings(job, "images")) {
			images.add(Server.sizes(src));
		}
		o.add("images", images);
		JsonObject city = Server.find("cities", Server.str(job, "city_id"));
		if (city != null) {
			JsonObject c = new JsonObject();
			c.add("id", city.get("id"));
			c.add("name", city.get("name"));
			o.add("city", c);
		}
		JsonObject owner = Server.find("users", Server.str(job, "owner_id"));
		if (owner != null) {
			JsonObject u = new JsonObject();
			u.add("id", owner.get("id"));
			u.addProperty("first_name", Server.str(owner, "first_name"));
			u.addProperty("last_name", Server.str(owner, "last_name"));
			o.add("owner", u);
		}
		JsonArray happenings = new JsonArray();
		for (JsonObject h : Server.rows("happenings")) {
			if (Server.str(h, "job_id").equals(Server.str(job, "id")) && Server.str(h, "state").equals("active")) {
				JsonObject e = new JsonObject();
				for (String key : new String[]{"id", "title", "start", "end"}) {
					e.addProperty(key, Server.str(h, key));
				}
				e.addProperty("distance", Server.distance(h, req));
				e.add("images", images(h));
				happenings.add(e);
			}
		}
		o.add("happenings", happenings);
		JsonArray tradings = new JsonArray();
		for (JsonObject t : Server.rows("tradings")) {
			if (Server.str(t, "job_id").equals(Server.str(job, "id")) && Server.str(t, "state").equals("active")) {
				JsonObject e = new JsonObject();
				for (String key : new String[]{"id", "title", "nature"}) {
					e.addProperty(key, Server.str(t, key));
				}
				for (String key : new String[]{"price", "rent", "deposit"}) {
					e.add(key, t.get(key));
				}
				e.addProperty("distance", Server.distance(t, req));
				e.add("images", images(t));
				tradings.add(e);
			}
		}
		o.add("tradings", tradings);
		if (req.q("include").contains("comments")) {
			JsonArray comments = new JsonArray();
			for (JsonObject c : Server.rows("comments")) {
				boolean mine = user != null && Server.str(c, "user_id").equals(Server.str(user, "id"));
				if (Server.str(c, "job_id").equals(Server.str(job, "id")) && (!Server.str(c, "is_private").equals("1") || mine)) {
					JsonObject sender = Server.find("users", Server.str(c, "user_id"));
					JsonObject s = new JsonObject();
					s.addProperty("name", (Server.str(sender, "first_name") + " " + Server.str(sender, "last_name")).trim());
					s.addProperty("phone", Server.str(sender, "phone"));
					s.addProperty("gender", Server.str(sender, "gender"));
					JsonObject e = new JsonObject();
					e.addProperty("id", Server.str(c, "id"));
					e.addProperty("note", Server.str(c, "note"));
					e.add("sender", s);
					comments.add(e);
				}
			}
			o.add("comments", comments);
		}
		return o;
	}

	/** An event's or ad's pictures as [{lg,md,sm,xs}]. */
	static JsonArray images(JsonObject row) {
		JsonArray a = new JsonArray();
		for (String src : Server.strings(row, "images")) {
			a.add(Server.sizes(src));
		}
		return a;
	}

	/** Sets the fields AddAdvs sends (create, and _method=patch): title, desc, contacts[x][], latitude, longitude, categories[], city. */
	static void change(JsonObject job, Server.Req req) {
		if (req.form.containsKey("title")) {
			job.addProperty("title", req.f("title"));
		}
		if (req.form.containsKey("desc")) {
			job.addProperty("desc", req.f("desc"));
		}
		if (req.form.containsKey("latitude")) {
			job.addProperty("lat", req.f("latitude"));
			job.addProperty("lng", req.f("longitude"));
		}
		if (req.form.containsKey("contacts[address][]")) {
			job.add("address", strings(req.fAll("contacts[address][]")));
		}
		JsonObject contacts = job.getAsJsonObject("contacts");
		for (String key : CONTACTS) {
			if (req.form.containsKey("contacts[" + key + "][]") || !contacts.has(key)) {
				contacts.add(key, strings(req.fAll("contacts[" + key + "][]")));
			}
		}
		if (req.form.containsKey("categories[]")) {
			List<String> names = new ArrayList<>();
			for (String c : req.fAll("categories[]")) {
				JsonObject byId = c.matches("\\d+") ? Server.find("categories", c) : null;
				names.add(byId == null ? c : Server.str(byId, "name"));
			}
			job.add("categories", strings(names));
		}
		String city = req.f("city_id").isEmpty() ? req.f("region_id") : req.f("city_id");
		if (!city.isEmpty()) {
			job.addProperty("city_id", Integer.parseInt(city));
		}
	}

	static JsonArray strings(List<String> list) {
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return a;
	}

	/** GetId's answer {id}. */
	static JsonObject id(JsonObject job) {
		JsonObject o = Server.message(0, "ثبت شد");
		o.add("id", job.get("id"));
		return o;
	}

	/** A report or an owner request: the user, the business and the typed text. */
	static JsonObject request(Server.Req req) {
		JsonObject o = new JsonObject();
		o.add("user_id", req.needUser().get("id"));
		o.addProperty("job_id", Server.need("jobs", req.q("job_id")).get("id").getAsInt());
		o.addProperty("description", req.q("description"));
		return o;
	}
}
