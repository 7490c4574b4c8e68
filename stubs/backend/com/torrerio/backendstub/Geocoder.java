/*
 * Stand-in for the map service's reverse geocoder (/geocoder?postStr={'lon':…,'lat':…,'ver':1}&type=geocode,
 * no key checked): the place of the seed's "places" table whose outline (a ring of [lon, lat]) holds the point
 * is answered as the service writes it (status "0", result with formatted_address, location and addressComponent
 * holding province, city and county); a point outside every place gets status "1", which the app reads as no address.
 */
package com.torrerio.backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class Geocoder {

    private Geocoder() {
    }

    static Backend.Answer answer(List<JsonObject> places, String postStr) {
        JsonObject asked = JsonParser.parseString(postStr).getAsJsonObject();
        double lon = asked.get("lon").getAsDouble();
        double lat = asked.get("lat").getAsDouble();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("msg", "无结果");
        for (JsonObject place : places) {
            if (holds(place.getAsJsonArray("outline"), lon, lat)) {
                JsonObject component = new JsonObject();
                for (String name : new String[]{"province", "city", "county"}) {
                    component.add(name, place.get(name));
                }
                JsonObject location = new JsonObject();
                location.addProperty("lon", lon);
                location.addProperty("lat", lat);
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", place.get("province").getAsString()
                        + place.get("city").getAsString() + place.get("county").getAsString());
                result.add("location", location);
                result.add("addressComponent", component);
                reply.addProperty("status", "0");
                reply.addProperty("msg", "ok");
                reply.add("result", result);
                break;
            }
        }
        Backend.Answer answer = new Backend.Answer();
        answer.bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        return answer;
    }

    /** Whether the ring holds the point (ray casting: an odd number of edges crossed to its east). */
    private static boolean holds(JsonArray ring, double lon, double lat) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            JsonArray a = ring.get(i).getAsJsonArray();
            JsonArray b = ring.get(j).getAsJsonArray();
            double ax = a.get(0).getAsDouble(), ay = a.get(1).getAsDouble();
            double bx = b.get(0).getAsDouble(), by = b.get(1).getAsDouble();
            if ((ay > lat) != (by > lat) && lon < (bx - ax) * (lat - ay) / (by - ay) + ax) {
                inside = !inside;
            }
        }
        return inside;
    }
}
