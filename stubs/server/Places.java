// Stand-in backend: the Google geocoding call (maps.googleapis.com/maps/api/geocode/json), answered in Google's
// format from the server's places: the cities named in the address and the businesses whose address matches it.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Places {
	static void register() {
		Server.route("GET", "/maps/api/geocode/json", req -> {
			String address = req.q("address").trim();
			JsonArray results = new JsonArray();
			if (!address.isEmpty()) {
				for (JsonObject c : Server.rows("cities")) {
					if (address.contains(Server.str(c, "name"))) {
						JsonObject province = Server.find("provinces", Server.str(c, "province_id"));
						results.add(result(Server.str(c, "name") + "، " + Server.str(province, "name") + "، ایران", c));
					}
				}
				for (JsonObject j : Server.rows("jobs")) {
					for (String a : Server.strings(j, "address")) {
						if (a.contains(address) || address.contains(a)) {
							results.add(result(a, j));
							break;
						}
					}
				}
			}
			JsonObject o = new JsonObject();
			o.add("results", results);
			o.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
			return o;
		});
	}

	/** One geocoding result: {formatted_address, geometry: {location: {lat, lng}}}. */
	static JsonObject result(String address, JsonObject place) {
		JsonObject location = new JsonObject();
		location.addProperty("lat", Server.num(place, "lat"));
		location.addProperty("lng", Server.num(place, "lng"));
		JsonObject geometry = new JsonObject();
		geometry.add("location", location);
		JsonObject o = new JsonObject();
		o.addProperty("formatted_address", address);
		o.add("geometry", geometry);
		return o;
	}
}
