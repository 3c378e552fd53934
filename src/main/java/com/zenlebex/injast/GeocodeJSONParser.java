/*
 * Turns a geocoding JSON response into a list of maps, one per entry in its "results" array, each
 * with formatted_address, lat and lng as strings. parse pulls out the array, and getPlaces
 * converts each element through getPlace.
 */
package com.zenlebex.injast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeJSONParser {

	public List<HashMap<String,String>> parse(JSONObject jObject){
		
		JSONArray jPlaces = null;
		try {
			jPlaces = jObject.getJSONArray("results");
		} catch (JSONException e) {
			e.printStackTrace();
			// A response without a "results" array yields an empty list rather than null.
			return new ArrayList<>();
		}

		return getPlaces(jPlaces);
	}
	
	private List<HashMap<String, String>> getPlaces(JSONArray jPlaces){
		int placesCount = jPlaces.length();

		List<HashMap<String, String>> placesList = new ArrayList<>();
		HashMap<String, String> place;

		for(int i=0; i<placesCount;i++){
			try {
				place = getPlace((JSONObject)jPlaces.get(i));
				placesList.add(place);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return placesList;
	}
	
	/**
	 * The address defaults to "-NA-" when it is absent or null; if geometry.location.lat or lng is
	 * missing, the exception skips all the puts and an empty map is returned, which getPlaces
	 * still adds.
	 */
	private HashMap<String, String> getPlace(JSONObject jPlace){
		HashMap<String, String> place = new HashMap<>();
		String formatted_address = "-NA-";
		String lat="";
		String lng="";

		try {

			if(!jPlace.isNull("formatted_address")){
				formatted_address = jPlace.getString("formatted_address");
			}

			lat = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lat");
			lng = jPlace.getJSONObject("geometry").getJSONObject("location").getString("lng");
			
			place.put("formatted_address", formatted_address);
			place.put("lat", lat);
			place.put("lng", lng);
						

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return place;
	}
}
