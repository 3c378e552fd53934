// Stand-in backend: the home screen: init data (provinces, cities, categories, happening types), a city's home page, trading categories.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Home {
	static void register() {
		Server.route("GET", "/api/init", req -> {
			JsonArray categories = new JsonArray();
			for (JsonObject c : Server.rows("categories")) {
				JsonObject o = copy(c, "id", "name", "parent_id");
				o.add("icon_urls", Server.sizes(Server.str(c, "icon")));
				o.add("image_urls", Server.sizes(Server.str(c, "image")));
				categories.add(o);
			}
			JsonArray types = new JsonArray();
			for (JsonObject t : Server.rows("happening_types")) {
				JsonObject o = copy(t, "id", "name");
				o.add("icon_urls", Server.sizes(Server.str(t, "icon")));
				types.add(o);
			}
			JsonObject o = new JsonObject();
			o.add("categories", categories);
			o.add("provinces", Server.table("provinces"));
			o.add("cities", Server.table("cities"));
			o.add("happening_types", types);
			return o;
		});

		Server.route("GET", "/api/home/{cityId}", req -> {
			String city = req.path("cityId");
			JsonArray sliders = new JsonArray();
			for (JsonObject s : Server.rows("sliders")) {
				if (Server.str(s, "city_id").equals(city)) {
					sliders.add(copy(s, "id", "title", "description", "image", "slidable_type", "slidable_id", "url", "is_advertise"));
				}
			}
			// chosens: the top categories the city's businesses are in
			List<String> used = new ArrayList<>();
			for (JsonObject j : Server.rows("jobs")) {
				if (Server.str(j, "city_id").equals(city) && Server.str(j, "state").equals("active")) {
					used.addAll(Server.strings(j, "categories"));
				}
			}
			JsonArray chosens = new JsonArray();
			for (JsonObject c : Server.rows("categories")) {
				if (Server.str(c, "parent_id").equals("0")) {
					JsonArray children = new JsonArray();
					boolean chosen = used.contains(Server.str(c, "name"));
					for (JsonObject child : Server.rows("categories")) {
						if (Server.str(child, "parent_id").equals(Server.str(c, "id"))) {
							children.add(child.get("name"));
							chosen |= used.contains(Server.str(child, "name"));
						}
					}
					if (chosen) {
						JsonObject o = copy(c, "id");
						o.add("title", c.get("name"));
						o.add("icon", Server.sizes(Server.str(c, "icon")));
						o.add("categories", children);
						chosens.add(o);
					}
				}
			}
			JsonArray happenings = new JsonArray();
			for (JsonObject h : Server.rows("happenings")) {
				if (Server.str(h, "city_id").equals(city) && Server.str(h, "state").equals("active")) {
					JsonObject o = copy(h, "id", "title");
					o.add("description", h.get("desc"));
					o.add("indicator", Server.sizes(Server.str(h, "indicator")));
					JsonObject job = Server.find("jobs", Server.str(h, "job_id"));
					o.add("job_categories", job == null ? new JsonArray() : job.getAsJsonArray("categories"));
					happenings.add(o);
				}
			}
			JsonArray jobs = new JsonArray();
			for (JsonObject j : Server.rows("jobs")) {
				JsonObject bonus = lastBonus(j);
				if (Server.str(j, "city_id").equals(city) && Server.str(j, "state").equals("active") && bonus != null) {
					JsonObject o = copy(j, "id", "title");
					o.add("indicator", Server.sizes(Server.str(j, "indicator")));
					o.add("job_categories", j.getAsJsonArray("categories"));
					JsonObject last = copy(bonus, "title");
					last.add("scores", bonus.get("need_score"));
					o.add("last_bonus", last);
					jobs.add(o);
				}
			}
			JsonArray comments = new JsonArray();
			List<JsonObject> rows = Server.rows("comments");
			for (int i = rows.size() - 1; i >= 0; i--) {
				JsonObject c = rows.get(i);
				JsonObject job = Server.find("jobs", Server.str(c, "job_id"));
				if (job != null && Server.str(job, "city_id").equals(city) && !Server.str(c, "is_private").equals("1")) {
					JsonObject u = Server.find("users", Server.str(c, "user_id"));
					JsonObject sender = new JsonObject();
					sender.addProperty("name", (Server.str(u, "first_name") + " " + Server.str(u, "last_name")).trim());
					sender.addProperty("gender", Server.str(u, "gender"));
					sender.addProperty("phone", "0" + Server.str(u, "phone"));
					sender.add("avatar_urls", Server.sizes(Server.str(u, "avatar")));
					JsonObject o = copy(c, "id", "note", "job_id");
					o.add("job_title", job.get("title"));
					o.add("sender", sender);
					comments.add(o);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("user_count", String.valueOf(Server.rows("users").size()));
			o.add("sliders", sliders);
			o.add("chosens", chosens);
			o.add("happenings", happenings);
			o.add("jobs", jobs);
			o.add("last_comment", comments);
			return o;
		});

		Server.route("GET", "/api/trading-categories", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject c : Server.rows("trading_categories")) {
				JsonObject o = copy(c, "id", "name");
				JsonObject media = null;
				if (!Server.str(c, "file_name").isEmpty()) {
					media = copy(c, "file_name");
				}
				o.add("media", media);
				list.add(o);
			}
			return list;
		});
	}

	/** The business's newest coupon (highest id), or null. */
	static JsonObject lastBonus(JsonObject job) {
		JsonObject last = null;
		for (JsonObject b : Server.rows("bonuses")) {
			if (Server.str(b, "job_id").equals(Server.str(job, "id")) && (last == null || b.get("id").getAsInt() > last.get("id").getAsInt())) {
				last = b;
			}
		}
		return last;
	}

	static JsonObject copy(JsonObject row, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			o.add(k, row.get(k));
		}
		return o;
	}
}
