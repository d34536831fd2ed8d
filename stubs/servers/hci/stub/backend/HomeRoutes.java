/*
 * Backend stand-in (test stub): the home page and check-in endpoints - the home page of the signed-in user
 * (name, picture, QR value, questionnaire expiry, the vaccines chosen for home, the last check-in status,
 * and the people shown on home with their own); check-in at the facility whose QR code was scanned, for
 * the user and the people shown on home, Pending until the facility's console acts (hci.stub.socket.
 * CheckinSocketServer); a second scan at that facility checks them out (the answer has no data); the
 * insurance-access choices of a check-in ("Always allow" rows of "insuranceAlwaysAllow": id, user_id,
 * facility_id, facility_name); and why a check-in failed (the facility's seed policy, the check that the
 * facility named as failing, as error_type, and the reason it gave, also as the description). A check-in
 * is a row of "checkins": id, user_id, main_user_id, facility_id, facility_name, business_name,
 * entry_date_time, exit_date_time, is_manual_checkin, status_type, reason, error_type, insurance_access.
 * Expiry dates: the questionnaire's date (profile "questionare_date") or the last seed COVID test, plus
 * the shortest validity that a seed facility's policy gives.
 */
package hci.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeRoutes {
    public static final String CHECKINS = "checkins", ALWAYS_ALLOW = "insuranceAlwaysAllow";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private HomeRoutes() {
    }

    public static void register(Backend backend) {
        Store store = backend.store;

        backend.on("GET", "api/user/gethomepage", request -> {
            Store.User user = request.user();
            JsonObject data = statusOf(store, user);
            data.addProperty("profile_image_url", user.field("profile_image_url"));
            JsonArray vaccines = new JsonArray();
            for (JsonObject row : store.table(VaccineRoutes.TABLE)) {
                if (str(row, "user_id").equals(user.id) && str(row, "is_show_home").equals("1")) vaccines.add(row);
            }
            data.add("user_vaccines", vaccines);
            JsonArray shown = new JsonArray();
            List<JsonObject> people = PeopleRoutes.people(store, user.id);
            for (JsonObject row : people) {
                if (!str(row, "is_show_home").equals("1")) continue;
                Store.User person = store.userById(str(row, "user_id"));
                JsonObject item = statusOf(store, person);
                for (String key : new String[]{"id", "main_user_id", "user_id", "type", "is_show_home"}) item.add(key, row.get(key));
                item.addProperty("profile_image_url", person.field("profile_image_url"));
                item.addProperty("is_active", "1");
                shown.add(item);
            }
            data.add("user_peoples", shown);
            data.addProperty("total_user_peoples", String.valueOf(people.size()));
            return Response.ok("Home page.", data);
        });

        backend.on("POST", "api/user/checkin", request -> {
            Store.User user = TestCenterRoutes.own(store, request.user(), request.required("user_id"));
            JsonObject business = null, facility = null;
            for (JsonElement b : store.seed("businesses")) {
                for (JsonElement f : b.getAsJsonObject().getAsJsonArray("facilities")) {
                    if (str(f.getAsJsonObject(), "qr_code").equals(request.required("qr_code"))) {
                        business = b.getAsJsonObject();
                        facility = f.getAsJsonObject();
                    }
                }
            }
            if (facility == null) throw Response.fail(400, "This QR code is not a facility's check-in code.");
            String facilityId = str(facility, "id"), now = LocalDateTime.now().format(DATE_TIME);
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject row : store.table(CHECKINS)) {
                if (str(row, "main_user_id").equals(user.id) && str(row, "facility_id").equals(facilityId)
                        && str(row, "exit_date_time").isEmpty()) open.add(row);
            }
            if (!open.isEmpty()) {
                open.forEach(row -> row.addProperty("exit_date_time", now));
                return Response.ok("Successfully Checkout", null);
            }
            JsonObject policy = facility.getAsJsonObject("checkin_policy");
            List<Store.User> group = new ArrayList<>();
            group.add(user);
            for (JsonObject row : PeopleRoutes.people(store, user.id)) {
                if (str(row, "is_show_home").equals("1")) group.add(store.userById(str(row, "user_id")));
            }
            JsonArray subusers = new JsonArray(), ids = new JsonArray();
            JsonObject mine = null;
            for (Store.User member : group) {
                JsonObject row = new JsonObject();
                row.addProperty("id", store.nextId(CHECKINS));
                row.addProperty("user_id", member.id);
                row.addProperty("main_user_id", user.id);
                row.addProperty("facility_id", facilityId);
                row.addProperty("facility_name", str(facility, "facility_name"));
                row.addProperty("business_name", str(business, "business_name"));
                row.addProperty("entry_date_time", now);
                row.addProperty("exit_date_time", "");
                row.addProperty("is_manual_checkin", str(policy, "is_manual_method"));
                row.addProperty("status_type", "Pending");
                row.addProperty("reason", "");
                row.addProperty("error_type", "");
                row.addProperty("insurance_access", "0");
                store.table(CHECKINS).add(row);
                ids.add(str(row, "id"));
                JsonObject answer = new JsonObject();
                answer.addProperty("checkin_id", str(row, "id"));
                answer.addProperty("name", name(member));
                for (String key : new String[]{"facility_name", "entry_date_time", "exit_date_time", "status_type"}) answer.add(key, row.get(key));
                boolean ask = str(policy, "is_insurance_info_access").equals("1") && alwaysAllowed(store, member.id, facilityId) == null;
                answer.addProperty("is_show_insurance_modal", ask ? "1" : "0");
                if (member == user) mine = answer;
                else subusers.add(answer);
            }
            JsonObject place = new JsonObject();
            place.add("facility_name", facility.get("facility_name"));
            place.add("business_name", business.get("business_name"));
            place.add("is_insurance_info_access", policy.get("is_insurance_info_access"));
            JsonObject data = new JsonObject();
            data.add("mycheckin", mine);
            data.add("subuser", subusers);
            data.add("facility", place);
            JsonObject emit = new JsonObject();
            emit.addProperty("type", "facility_business_checkin_type");
            emit.addProperty("business_id", str(business, "id"));
            emit.addProperty("facility_id", facilityId);
            emit.addProperty("user_id", user.id);
            emit.add("checkin_ids", ids);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("message", "Checked in successfully.");
            body.put("data", data);
            body.put("socket_emit_data", emit.toString());
            return Response.json(200, body);
        });

        backend.on("POST", "api/user/checkin/userinsuranceinfoaccess", request -> {
            Store.User user = request.user();
            for (JsonElement element : JsonParser.parseString(request.required("data")).getAsJsonArray()) {
                JsonObject choice = element.getAsJsonObject();
                JsonObject checkin = checkin(store, user, str(choice, "checkin_id"));
                boolean always = str(choice, "is_always").equals("1");
                checkin.addProperty("insurance_access", always || str(choice, "is_accept").equals("1") ? "1" : "0");
                if (always && alwaysAllowed(store, str(checkin, "user_id"), str(checkin, "facility_id")) == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", store.nextId(ALWAYS_ALLOW));
                    for (String key : new String[]{"user_id", "facility_id", "facility_name"}) row.add(key, checkin.get(key));
                    store.table(ALWAYS_ALLOW).add(row);
                }
            }
            return Response.ok("Insurance information access saved.", null);
        });

        backend.on("POST", "api/user/getfailedcheckinpopup", request -> {
            JsonObject checkin = checkin(store, request.user(), request.required("checkin_id"));
            Store.User person = store.userById(str(checkin, "user_id"));
            JsonObject facility = facility(store, str(checkin, "facility_id"));
            JsonObject policy = facility.getAsJsonObject("checkin_policy");
            JsonArray vaccines = new JsonArray();
            for (JsonElement id : policy.getAsJsonArray("vaccines")) {
                for (JsonElement v : store.seed("vaccines")) {
                    if (str(v.getAsJsonObject(), "id").equals(id.getAsString())) {
                        JsonObject name = new JsonObject();
                        name.add("vaccine_name", v.getAsJsonObject().get("name"));
                        vaccines.add(name);
                    }
                }
            }
            String questionnaire = person.field("questionare_date"), covid = lastCovidTest(store, person);
            JsonObject data = new JsonObject();
            data.add("facility_name", facility.get("facility_name"));
            data.add("facility_is_manual_method", policy.get("is_manual_method"));
            data.addProperty("reason", str(checkin, "reason"));
            data.addProperty("error_type", str(checkin, "error_type"));
            data.addProperty("description", str(checkin, "reason"));
            data.add("business_questionary_valid_days", policy.get("questionary_valid_days"));
            data.add("business_covid_valid_days", policy.get("covid_test_valid_days"));
            data.addProperty("user_questionary_date", questionnaire == null ? "" : questionnaire);
            data.addProperty("user_covid_date", covid == null ? "" : covid);
            data.add("business_vital_fields", policy.get("vital_fields"));
            data.add("businessvaccines", vaccines);
            data.add("businessvaccinecriteria", policy.get("vaccine_criteria"));
            data.add("business_vaccine_fields", new JsonArray());
            data.add("business_covid_vaccine_criteria", new JsonArray());
            return Response.ok("Failed check-in.", data);
        });
    }

    /** The check-in with this id made by the user (for themselves or one of their people); a 400 answer otherwise. */
    public static JsonObject checkin(Store store, Store.User mainUser, String id) {
        for (JsonObject row : store.table(CHECKINS)) {
            if (str(row, "id").equals(id) && (mainUser == null || str(row, "main_user_id").equals(mainUser.id))) return row;
        }
        throw Response.fail(400, "No such check-in.");
    }

    /** The seed facility with this id, or null. */
    static JsonObject facility(Store store, String id) {
        for (JsonElement b : store.seed("businesses")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("facilities")) {
                if (str(f.getAsJsonObject(), "id").equals(id)) return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** name, user_qr_value, the two expiry dates ("-" when none) and the last check-in's status and id. */
    private static JsonObject statusOf(Store store, Store.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name(user));
        item.addProperty("user_qr_value", user.field("user_qr_value"));
        item.addProperty("user_questionare_expiry", expiry(store, user.field("questionare_date"), "questionary_valid_days"));
        item.addProperty("user_coviddate_expiry", expiry(store, lastCovidTest(store, user), "covid_test_valid_days"));
        JsonObject last = null;
        for (JsonObject row : store.table(CHECKINS)) {
            if (str(row, "user_id").equals(user.id)) last = row;
        }
        item.addProperty("last_checkin", last == null ? "Empty" : str(last, "status_type"));
        item.addProperty("last_checkin_id", last == null ? "" : str(last, "id"));
        return item;
    }

    private static String expiry(Store store, String date, String validDaysKey) {
        if (date == null || date.isEmpty()) return "-";
        int days = Integer.MAX_VALUE;
        for (JsonElement b : store.seed("businesses")) {
            for (JsonElement f : b.getAsJsonObject().getAsJsonArray("facilities")) {
                days = Math.min(days, Integer.parseInt(str(f.getAsJsonObject().getAsJsonObject("checkin_policy"), validDaysKey)));
            }
        }
        return LocalDate.parse(date.substring(0, 10)).plusDays(days).toString();
    }

    private static String lastCovidTest(Store store, Store.User user) {
        String last = null;
        for (JsonElement element : store.seed("covid_tests")) {
            JsonObject test = element.getAsJsonObject();
            if (str(test, "user_email").equalsIgnoreCase(String.valueOf(user.email()))
                    && (last == null || str(test, "covid_date").compareTo(last) > 0)) last = str(test, "covid_date");
        }
        return last;
    }

    private static JsonObject alwaysAllowed(Store store, String userId, String facilityId) {
        for (JsonObject row : store.table(ALWAYS_ALLOW)) {
            if (str(row, "user_id").equals(userId) && str(row, "facility_id").equals(facilityId)) return row;
        }
        return null;
    }

    private static String name(Store.User user) {
        return (str(user.profile, "first_name") + " " + str(user.profile, "last_name")).trim();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
