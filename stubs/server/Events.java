// Stand-in backend: events (happenings): lists and filters, an event page, my events.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Events {
	static void register() {
		Server.route("GET", "/api/happenings", Events::list);

		Server.route("GET", "/api/happenings/{id}", req -> {
			JsonObject h = Server.need("happenings", req.path("id"));
			JsonObject job = Server.find("jobs", Server.str(h, "job_id"));
			JsonObject o = new JsonObject();
			for (String key : new String[]{"id", "title", "desc", "start", "end", "status", "state", "lat"}) {
				o.addProperty(key, Server.str(h, key));
			}
			o.addProperty("long", Server.str(h, "lng"));
			o.addProperty("type", Server.str(h, "type_id"));
			o.addProperty("distance", Server.distance(h, req));
			o.add("images", pictures(h));
			JsonArray videos = new JsonArray();
			Server.strings(h, "videos").forEach(v -> videos.add(v.startsWith("/") ? v : "/" + v));
			o.add("videos", videos);
			o.add("contacts", contacts(job == null ? null : job.getAsJsonObject("contacts"), Jobs.CONTACTS));
			o.add("job", card(job));
			return o;
		});

		Server.route("POST", "/api/happenings", req -> {
			JsonObject h = new JsonObject();
			h.addProperty("title", "");
			h.addProperty("desc", "");
			h.addProperty("status", "renewed");
			h.addProperty("state", "under investigation");
			h.addProperty("indicator", "");
			h.add("images", new JsonArray());
			h.add("videos", new JsonArray());
			h.add("owner_id", req.needUser().get("id"));
			change(h, req);
			Server.insert("happenings", h);
			return Jobs.id(h);
		});

		Server.route("POST", "/api/happenings/{id}", req -> {
			JsonObject h = Server.need("happenings", req.path("id"));
			if (!Server.str(h, "owner_id").equals(Server.str(req.needUser(), "id"))) {
				throw new Server.Fail(403, "این رویداد متعلق به شما نیست");
			}
			if (req.f("_method").equalsIgnoreCase("delete")) {
				Server.table("happenings").remove(h);
				return Server.message(0, "رویداد حذف شد");
			}
			change(h, req);
			return Jobs.id(h);
		});
	}

	/** GET /api/happenings: {data:[item]} of the active events the query selects; filter=mine: a bare array of the user's own. */
	static Object list(Server.Req req) {
		if (req.q("filter").equals("mine")) {
			return Server.mine("happenings", req, Events::item);
		}
		String type = req.q("type_id").isEmpty() ? req.q("type") : req.q("type_id");
		String status = req.q("renewed").equals("1") ? "renewed" : req.q("expired").equals("1") ? "expired" : req.q("canceled").equals("1") ? "canceled" : "";
		LocalDate from = day(req.q("start")), to = day(req.q("end"));
		return Server.list("happenings", req, h -> {
			LocalDate start = day(Server.str(h, "start")), end = day(Server.str(h, "end"));
			return (type.isEmpty() || Server.str(h, "type_id").equals(type))
					&& (status.isEmpty() || Server.str(h, "status").equals(status))
					&& (from == null || end != null && !end.isBefore(from))
					&& (to == null || start != null && !start.isAfter(to))
					&& (Server.str(h, "title") + " " + Server.str(h, "desc")).contains(req.q("term").trim());
		}, Events::item);
	}

	/** An event as the lists read it (EventList.Datum, CoponList.Datum, MyEvents.ExampleMyEvent). */
	static JsonObject item(JsonObject h, Server.Req req) {
		JsonObject job = Server.find("jobs", Server.str(h, "job_id"));
		JsonObject o = new JsonObject();
		for (String key : new String[]{"id", "title", "desc", "start", "end", "status", "lat", "lng"}) {
			o.addProperty(key, Server.str(h, key));
		}
		o.addProperty("long", Server.str(h, "lng"));
		o.addProperty("type", Server.str(h, "type_id"));
		o.addProperty("job_title", job == null ? "" : Server.str(job, "title"));
		o.addProperty("distance", Server.distance(h, req));
		o.add("indicator", Server.sizes(Server.str(h, "indicator")));
		if (job == null || Server.str(job, "symbol").isEmpty()) {
			o.add("symbol", new JsonArray());
		} else {
			JsonObject symbol = new JsonObject();
			symbol.addProperty("icon", Server.str(job, "symbol"));
			o.add("symbol", symbol);
		}
		return o;
	}

	/** Sets the fields AddNewEvent sends (create, and _method=patch): title, description, type, start, end, job_id, city_id, latitude, longitude. */
	static void change(JsonObject h, Server.Req req) {
		String[][] fields = {{"title", "title"}, {"description", "desc"}, {"type", "type_id"}, {"start", "start"}, {"end", "end"},
				{"job_id", "job_id"}, {"city_id", "city_id"}, {"latitude", "lat"}, {"longitude", "lng"}};
		for (String[] f : fields) {
			if (req.form.containsKey(f[0])) {
				h.addProperty(f[1], req.f(f[0]));
			}
		}
	}

	/** A row's pictures as [{lg,md,sm,xs}]: its indicator first, then its gallery. */
	static JsonArray pictures(JsonObject row) {
		JsonArray a = new JsonArray();
		if (!Server.str(row, "indicator").isEmpty()) {
			a.add(Server.sizes(Server.str(row, "indicator")));
		}
		for (String src : Server.strings(row, "images")) {
			a.add(Server.sizes(src));
		}
		return a;
	}

	/** Contacts with every key the models read, [] where the row has none. */
	static JsonObject contacts(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String key : keys) {
			o.add(key, from != null && from.has(key) ? from.get(key) : new JsonArray());
		}
		return o;
	}

	/** The business card on an event's or ad's page (EventDetails.Job, TradingDetails.Job), or null. */
	static JsonElement card(JsonObject job) {
		if (job == null) {
			return JsonNull.INSTANCE;
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", Server.str(job, "id"));
		o.addProperty("title", Server.str(job, "title"));
		o.addProperty("score", Server.score(job));
		o.add("categories", job.get("categories"));
		o.add("address", job.get("address"));
		o.add("indicator", Server.sizes(Server.str(job, "indicator")));
		JsonObject symbol = new JsonObject();
		symbol.addProperty("icon", Server.str(job, "symbol"));
		o.add("symbol", symbol);
		return o;
	}

	/** A date "Y-M-D..." or "Y/M/D" as a day; a year below 1700 is Jalali (the app's search sends 1397..1399). */
	static LocalDate day(String text) {
		Matcher m = Pattern.compile("^\\s*(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})").matcher(text);
		if (!m.find()) {
			return null;
		}
		int y = Integer.parseInt(m.group(1)), mo = Integer.parseInt(m.group(2)), d = Integer.parseInt(m.group(3));
		if (y < 1700) {
			y += 1595;
			return LocalDate.ofEpochDay(365L * y + y / 33 * 8 + (y % 33 + 3) / 4 + d + (mo < 7 ? (mo - 1) * 31 : (mo - 7) * 30 + 186) - 1075196);
		}
		try {
			return LocalDate.of(y, mo, d);
		} catch (DateTimeException e) {
			return null;
		}
	}
}
