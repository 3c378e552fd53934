// Stand-in for Injast's backend API server (the real one cannot be had). Listens on 127.0.0.1:443 (https) and :80
// (http) and answers by path, whatever the host. State lives in memory, seeded from the JSON files in
// stubs/server/data; every answer is computed from that state and the request. Run by start.sh.
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
	/** One route's work: reads the request, changes the state, returns the JSON answer (a JsonElement or a String). */
	interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** An error answer with its HTTP status. */
	static class Fail extends RuntimeException {
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	/** How far filter=around_me reaches from location=, in metres. */
	static final double AROUND_ME = 10000;
	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	static final JsonObject state = new JsonObject();
	static final List<Object[]> routes = new ArrayList<>();
	static PrintWriter log;
	static byte[] picturePng;

	public static void main(String[] args) throws Exception {
		for (File f : new File(args[0]).listFiles((d, n) -> n.endsWith(".json"))) {
			state.add(f.getName().replace(".json", ""), JsonParser.parseString(Files.readString(f.toPath())));
		}
		log = new PrintWriter(new FileWriter(args[1], true), true);
		picturePng = Files.readAllBytes(new File(args[0], "picture.png").toPath());

		Accounts.register();
		Home.register();
		Jobs.register();
		Events.register();
		Tradings.register();
		Places.register();

		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("https.port", 443)), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.port", 80)), 0);
		for (HttpServer s : new HttpServer[]{https, http}) {
			s.createContext("/", Server::exchange);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		log("server up");
	}

	static void log(String line) {
		log.println(line);
		System.out.println(line);
	}

	/** Registers a route; {name} in the pattern matches one path segment, read back with req.path("name"). */
	static void route(String method, String pattern, Handler handler) {
		Pattern p = Pattern.compile("^" + pattern.replaceAll("\\{(\\w+)\\}", "(?<$1>[^/]*)") + "/?$");
		routes.add(new Object[]{method, p, handler});
	}

	static void exchange(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try {
			Req req = new Req(ex);
			String path = ex.getRequestURI().getPath();
			if (!path.startsWith("/api/") && !path.startsWith("/maps/api/geocode/")) {
				body = picturePng;
				type = "image/png";
			} else {
				Object answer;
				synchronized (state) {
					answer = dispatch(req, path);
				}
				body = (answer instanceof String ? (String) answer : GSON.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
			}
			log(req.method + " " + ex.getRequestURI() + (req.form.isEmpty() ? "" : " " + req.form));
		} catch (Fail f) {
			status = f.status;
			JsonObject o = new JsonObject();
			o.addProperty("error", 1);
			o.addProperty("msg", f.getMessage());
			body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
			log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + f.getMessage());
		} catch (Exception e) {
			status = 500;
			body = ("{\"error\":1,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
			e.printStackTrace(log);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static Object dispatch(Req req, String path) throws Exception {
		for (Object[] r : routes) {
			Matcher m = ((Pattern) r[1]).matcher(path);
			if (r[0].equals(req.method) && m.matches()) {
				req.matcher = m;
				return ((Handler) r[2]).handle(req);
			}
		}
		throw new Fail(404, "مسیر یافت نشد");
	}

	// ---- state ----

	static JsonArray table(String name) {
		if (!state.has(name)) {
			state.add(name, new JsonArray());
		}
		return state.getAsJsonArray(name);
	}

	static List<JsonObject> rows(String name) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : table(name)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static JsonObject find(String name, String id) {
		for (JsonObject o : rows(name)) {
			if (str(o, "id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	static JsonObject need(String name, String id) {
		JsonObject o = find(name, id);
		if (o == null) {
			throw new Fail(404, "اطلاعاتی یافت نشد");
		}
		return o;
	}

	/** Adds a row with the next free numeric id and returns it. */
	static JsonObject insert(String name, JsonObject row) {
		int max = 0;
		for (JsonObject o : rows(name)) {
			max = Math.max(max, o.get("id").getAsInt());
		}
		row.addProperty("id", max + 1);
		table(name).add(row);
		return row;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double num(JsonObject o, String key) {
		String s = str(o, key);
		return s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	static List<String> strings(JsonObject o, String key) {
		List<String> list = new ArrayList<>();
		if (o.has(key)) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				list.add(e.getAsString());
			}
		}
		return list;
	}

	// ---- answers ----

	/** The sizes an image comes in, as the app's models read them: {lg:{src}, md:{src}, sm:{src}, xs:{src}}. */
	static JsonObject sizes(String src) {
		JsonObject o = new JsonObject();
		for (String size : new String[]{"lg", "md", "sm", "xs"}) {
			JsonObject s = new JsonObject();
			s.addProperty("src", src);
			o.add(size, s);
		}
		return o;
	}

	/** Great-circle distance in kilometres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Distance in metres from the query's location= to a row's lat/lng, as the app reads it; "-1" without a location. */
	static String distance(JsonObject row, Req req) {
		double[] here = req.location();
		return here == null ? "-1" : String.valueOf(Math.round(1000 * distance(here[0], here[1], num(row, "lat"), num(row, "lng"))));
	}

	/** A business's score: the mean of its rates, one decimal; "0" when unrated. */
	static String score(JsonObject job) {
		double sum = 0;
		int n = 0;
		if (job.has("rates")) {
			for (JsonElement r : job.getAsJsonArray("rates")) {
				sum += r.getAsJsonObject().get("score").getAsDouble();
				n++;
			}
		}
		return n == 0 ? "0" : String.format(java.util.Locale.ROOT, "%.1f", sum / n);
	}

	/**
	 * A list route's answer, {data: [item]}: the table's active rows in the query's city_id/in_city (with
	 * filter=around_me, those within AROUND_ME of location=, whatever the city) that also pass keep; nearest first when
	 * a location is given; the requested page.
	 */
	static JsonObject list(String table, Req req, Predicate<JsonObject> keep, BiFunction<JsonObject, Req, JsonObject> item) {
		String city = req.q("city_id").isEmpty() ? req.q("in_city") : req.q("city_id");
		boolean around = req.q("filter").equals("around_me"), near = req.location() != null;
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject row : rows(table)) {
			if (str(row, "state").equals("active")
					&& (around ? near && Double.parseDouble(distance(row, req)) <= AROUND_ME : city.isEmpty() || str(row, "city_id").equals(city))
					&& keep.test(row)) {
				list.add(row);
			}
		}
		if (near) {
			list.sort(Comparator.comparingDouble(row -> Double.parseDouble(distance(row, req))));
		}
		JsonArray data = new JsonArray();
		for (JsonObject row : page(list, req)) {
			data.add(item.apply(row, req));
		}
		JsonObject o = new JsonObject();
		o.add("data", data);
		return o;
	}

	/** filter=mine: a bare array of the signed-in user's own rows, in any state, each as item gives it plus its state. */
	static JsonArray mine(String table, Req req, BiFunction<JsonObject, Req, JsonObject> item) {
		String me = str(req.needUser(), "id");
		JsonArray mine = new JsonArray();
		for (JsonObject row : rows(table)) {
			if (str(row, "owner_id").equals(me)) {
				JsonObject o = item.apply(row, req);
				o.addProperty("state", str(row, "state"));
				mine.add(o);
			}
		}
		return mine;
	}

	/** The requested page (page from 1, per_page) of a list. */
	static <T> List<T> page(List<T> all, Req req) {
		int perPage = req.intQ("per_page", 10);
		int from = (req.intQ("page", 1) - 1) * perPage;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(Math.max(from, 0), Math.min(all.size(), from + perPage)));
	}

	static JsonArray array(List<? extends JsonElement> list) {
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return a;
	}

	static JsonObject message(int error, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("error", error);
		o.addProperty("msg", msg);
		return o;
	}

	/** One request: method, path parameters, query, form fields (urlencoded or multipart) and the signed-in user. */
	static class Req {
		final String method;
		final Map<String, List<String>> query = new LinkedHashMap<>();
		final Map<String, List<String>> form = new LinkedHashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();
		final String token;
		Matcher matcher;

		Req(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			parse(ex.getRequestURI().getRawQuery(), query);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/")) {
				multipart(body, type.substring(type.indexOf("boundary=") + 9));
			} else {
				parse(new String(body, StandardCharsets.UTF_8), form);
			}
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
		}

		static void parse(String text, Map<String, List<String>> into) {
			if (text == null || text.isEmpty() || text.startsWith("{")) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
			}
		}

		void multipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				if (split < 0 || !name.find()) {
					continue;
				}
				String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
				if (part.substring(0, split).contains("filename=")) {
					files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					form.computeIfAbsent(name.group(1), x -> new ArrayList<>())
							.add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}

		String path(String name) {
			return matcher.group(name);
		}

		/** A query parameter, "" when absent. */
		String q(String name) {
			List<String> v = query.get(name);
			return v == null ? "" : v.get(0);
		}

		int intQ(String name, int otherwise) {
			String v = q(name);
			return v.matches("\\d+") ? Integer.parseInt(v) : otherwise;
		}

		/** A form field, "" when absent. */
		String f(String name) {
			List<String> v = form.get(name);
			return v == null ? "" : v.get(0);
		}

		List<String> fAll(String name) {
			return form.getOrDefault(name, new ArrayList<>());
		}

		/** The query's location=lat,lng as {lat, lng}, or null. */
		double[] location() {
			String[] p = q("location").split(",");
			return p.length == 2 && !p[0].isEmpty() ? new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])} : null;
		}

		/** The signed-in user (by the Bearer token), or null. */
		JsonObject user() {
			for (JsonObject u : rows("users")) {
				if (!token.isEmpty() && str(u, "token").equals(token)) {
					return u;
				}
			}
			return null;
		}

		JsonObject needUser() {
			JsonObject u = user();
			if (u == null) {
				throw new Fail(401, "ابتدا وارد شوید");
			}
			return u;
		}
	}
}
