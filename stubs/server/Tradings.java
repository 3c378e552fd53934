// Stand-in backend: trading ads: lists and filters, an ad page, my ads, their pictures.
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


class Tradings {
	static final String[] CONTACTS = {"phone", "mobile", "fax", "email", "website", "telegram", "instagram", "whatsapp", "facebook", "twitter", "piterest", "linkedin", "address"};

	static void register() {
		Server.route("GET", "/api/tradings", Tradings::list);

		Server.route("GET", "/api/tradings/{id}", req -> {
			JsonObject t = Server.need("tradings", req.path("id"));
			t.addProperty("visits", (int) Server.num(t, "visits") + 1);
			JsonObject o = item(t, req);
			for (String key : new String[]{"for_rent", "city_id", "state", "visits"}) {
				o.addProperty(key, Server.str(t, key));
			}
			o.add("images", Events.pictures(t));
			JsonArray videos = new JsonArray();
			Server.strings(t, "videos").forEach(v -> videos.add(v.startsWith("/") ? v : "/" + v));
			o.add("videos", videos);
			o.add("contacts", Events.contacts(t.getAsJsonObject("contacts"), CONTACTS));
			o.add("job", Events.card(Server.find("jobs", Server.str(t, "job_id"))));
			return o;
		});

		Server.route("POST", "/api/tradings", req -> {
			JsonObject t = new JsonObject();
			t.addProperty("title", "");
			t.addProperty("desc", "");
			t.addProperty("nature", "0");
			t.addProperty("for_rent", "0");
			t.addProperty("indicator", "");
			t.add("images", new JsonArray());
			t.add("videos", new JsonArray());
			t.add("contacts", new JsonObject());
			t.addProperty("visits", 0);
			t.add("owner_id", req.needUser().get("id"));
			t.addProperty("state", "under investigation");
			change(t, req);
			Server.insert("tradings", t);
			return Jobs.id(t);
		});

		Server.route("POST", "/api/tradings/{id}", req -> {
			JsonObject t = Server.need("tradings", req.path("id"));
			if (!Server.str(t, "owner_id").equals(Server.str(req.needUser(), "id"))) {
				throw new Server.Fail(403, "این آگهی متعلق به شما نیست");
			}
			if (req.f("_method").equalsIgnoreCase("delete")) {
				Server.table("tradings").remove(t);
				return Server.message(0, "آگهی حذف شد");
			}
			change(t, req);
			return Jobs.id(t);
		});

		Server.route("POST", "/api/media", req -> {
			JsonObject row = Server.need(req.q("model"), req.q("model_id"));
			if (!req.files.containsKey("media") || req.files.get("media").length == 0) {
				throw new Server.Fail(422, "تصویری ارسال نشد");
			}
			boolean indicator = req.q("manner").equals("indicator");
			JsonArray images = row.getAsJsonArray("images");
			String src = "uploads/" + req.q("model") + "/" + Server.str(row, "id") + "-" + (indicator ? 0 : images.size() + 1) + ".jpg";
			if (indicator) {
				row.addProperty("indicator", src);
			} else {
				images.add(src);
			}
			JsonObject o = Server.message(0, "تصویر ذخیره شد");
			o.addProperty("src", src);
			return o;
		});
	}

	/** GET /api/tradings: {data:[item]} of the active ads the query selects; filter=mine: a bare array of the user's own. */
	static Object list(Server.Req req) {
		if (req.q("filter").equals("mine")) {
			return Server.mine("tradings", req, Tradings::item);
		}
		return Server.list("tradings", req, t -> (req.q("type").isEmpty() || Server.str(t, "type").equals(req.q("type")))
				&& (req.q("nature").isEmpty() || Server.str(t, "nature").equals(req.q("nature")))
				&& (req.q("year").isEmpty() || Server.str(t, "year").equals(req.q("year").trim()))
				&& within(t, "price", req.q("price_range")) && within(t, "rent", req.q("rent")) && within(t, "deposit", req.q("deposit"))
				&& (Server.str(t, "title") + " " + Server.str(t, "desc")).contains(req.q("term").trim()), Tradings::item);
	}

	/** Whether the ad's price, rent or deposit lies in "min,max" (an empty range lets all through; an ad without that amount fails). */
	static boolean within(JsonObject t, String key, String range) {
		if (range.isEmpty()) {
			return true;
		}
		String[] p = range.split(",");
		double v = Server.num(t, key);
		return !Server.str(t, key).isEmpty() && v >= Double.parseDouble(p[0]) && (p.length < 2 || v <= Double.parseDouble(p[1]));
	}

	/** An ad as the lists read it (TradingList.Datum, CoponList.Datum, MyTrading.ExampleMyTrading), also the base of its page. */
	static JsonObject item(JsonObject t, Server.Req req) {
		JsonObject o = new JsonObject();
		for (String key : new String[]{"id", "title", "desc", "type", "nature", "lat", "lng"}) {
			o.addProperty(key, Server.str(t, key));
		}
		o.addProperty("long", Server.str(t, "lng"));
		for (String key : new String[]{"price", "rent", "deposit", "year"}) {
			o.add(key, Server.str(t, key).isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(Server.str(t, key)));
		}
		o.addProperty("distance", Server.distance(t, req));
		o.add("indicator", Server.sizes(Server.str(t, "indicator")));
		return o;
	}

	/** Sets the fields AddNewTrading sends (create, and _method=patch); a sale ad keeps no rent or deposit, a rent ad no price. */
	static void change(JsonObject t, Server.Req req) {
		String[][] fields = {{"title", "title"}, {"type", "type"}, {"nature", "nature"}, {"for_rent", "for_rent"}, {"description", "desc"}, {"desc", "desc"},
				{"latitude", "lat"}, {"longitude", "lng"}, {"city_id", "city_id"}, {"made_year", "year"}, {"job_id", "job_id"},
				{"price", "price"}, {"rent", "rent"}, {"deposit", "deposit"}};
		for (String[] f : fields) {
			if (req.form.containsKey(f[0])) {
				t.add(f[1], req.f(f[0]).trim().isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(req.f(f[0]).trim()));
			}
		}
		for (String key : Server.str(t, "for_rent").equals("1") ? new String[]{"price"} : new String[]{"rent", "deposit"}) {
			t.add(key, JsonNull.INSTANCE);
		}
		JsonObject contacts = t.getAsJsonObject("contacts");
		for (String key : CONTACTS) {
			if (req.form.containsKey("contacts[" + key + "][]")) {
				JsonArray values = new JsonArray();
				req.fAll("contacts[" + key + "][]").stream().filter(v -> !v.trim().isEmpty()).forEach(values::add);
				contacts.add(key, values);
			}
		}
	}
}
