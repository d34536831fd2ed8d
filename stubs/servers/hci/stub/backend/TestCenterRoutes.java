/*
 * Backend stand-in (test stub): test and vaccination centres nearest a point (seed "test_centers" and
 * "vaccine_centers", ordered by distance), the lab search by country and state (seed "labs", filtered by
 * name, one lab a page so the few seed labs already span pages), the COVID test history that labs
 * recorded (seed "covid_tests"), the people of the account as the share screen lists them, and the
 * check-in queue of a seed facility that a user shares themselves and their people into (kept in memory).
 */
package hci.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TestCenterRoutes {
    private static final int PAGE_SIZE = 1;

    private TestCenterRoutes() {
    }

    public static void register(Backend backend) {
        Store store = backend.store;

        backend.on("POST", "api/user/getnearesttestcenter", request ->
                Response.ok("Nearest test centers.", Collections.singletonMap("testcenters", nearest(store.seed("test_centers"), request))));

        backend.on("POST", "api/user/getnearestvaccinecenter", request ->
                Response.ok("Nearest vaccination centers.", Collections.singletonMap("vaccinecenters", nearest(store.seed("vaccine_centers"), request))));

        backend.on("POST", "api/user/getlabsbycountrystate", request -> {
            request.user();
            String country = request.required("country_id"), state = request.required("state_id");
            String search = request.param("search") == null ? "" : request.param("search").trim().toLowerCase();
            int page = Integer.parseInt(request.required("page"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.seed("labs")) {
                JsonObject lab = element.getAsJsonObject();
                if (lab.get("country_id").getAsString().equals(country) && lab.get("state_id").getAsString().equals(state)
                        && lab.get("name").getAsString().toLowerCase().contains(search)) found.add(lab);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("labs", found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE)));
            data.put("pagination", Collections.singletonMap("total", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
            return Response.ok("Labs.", data);
        });

        backend.on("POST", "api/user/getcovidhistory", request -> {
            Store.User user = own(store, request.user(), request.required("user_id"));
            List<JsonObject> history = new ArrayList<>();
            for (JsonElement element : store.seed("covid_tests")) {
                JsonObject test = element.getAsJsonObject();
                if (!test.get("user_email").getAsString().equalsIgnoreCase(String.valueOf(user.email()))) continue;
                JsonObject item = test.deepCopy();
                item.remove("user_email");
                item.addProperty("user_id", user.id);
                history.add(item);
            }
            history.sort(Comparator.comparing((JsonObject test) -> test.get("covid_date").getAsString()).reversed());
            return Response.ok("COVID test history.", Collections.singletonMap("getcovidhistory", history));
        });

        backend.on("GET", "users/self/related", request -> {
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject row : PeopleRoutes.people(store, request.user().id)) {
                Store.User person = store.userById(row.get("user_id").getAsString());
                JsonObject item = person.profile.deepCopy();
                item.addProperty("id", Integer.parseInt(person.id));
                item.addProperty("avatar", person.field("profile_image_url"));
                people.add(item);
            }
            return Response.json(200, people);
        });

        backend.on("POST", "facility/queue/{facilityId}", request -> {
            Store.User user = request.user();
            if (HomeRoutes.facility(store, request.pathParam("facilityId")) == null) throw Response.fail(404, "No such facility.");
            JsonElement body = request.json();
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) {
                throw Response.fail(400, "Select at least one person to share.");
            }
            List<JsonObject> queued = new ArrayList<>();
            for (JsonElement id : body.getAsJsonArray()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", Integer.parseInt(store.nextId("facility_queue")));
                entry.addProperty("facility_id", request.pathParam("facilityId"));
                entry.addProperty("user_id", own(store, user, id.getAsString()).id);
                entry.addProperty("shared_by", user.id);
                entry.addProperty("status", "waiting");
                queued.add(entry);
            }
            store.table("facility_queue").addAll(queued);
            return Response.json(200, queued);
        });
    }

    /** The centres, each with its distance in km from the request's point, nearest first. */
    private static List<JsonObject> nearest(JsonArray centers, Request request) {
        request.user();
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(request.required("latitude"));
            longitude = Double.parseDouble(request.required("longitude"));
        } catch (NumberFormatException e) {
            throw Response.fail(400, "The latitude and longitude must be numbers.");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : centers) {
            JsonObject center = element.getAsJsonObject().deepCopy();
            center.addProperty("distance", km(latitude, longitude, center.get("latitude").getAsDouble(), center.get("longitude").getAsDouble()));
            list.add(center);
        }
        list.sort(Comparator.comparingDouble(center -> center.get("distance").getAsDouble()));
        return list;
    }

    /** Great-circle distance (haversine). */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    /** The user themselves or one of their people; a 400 answer for anyone else. */
    static Store.User own(Store store, Store.User user, String userId) {
        if (user.id.equals(userId)) return user;
        for (JsonObject row : PeopleRoutes.people(store, user.id)) {
            if (row.get("user_id").getAsString().equals(userId)) return store.userById(userId);
        }
        throw Response.fail(400, "No such person on this account.");
    }
}
