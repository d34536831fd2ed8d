/*
 * Backend stand-in (test stub): the profile tabs of a user or one of their people, named by user_id -
 * demographic edits (with the profile image), insurance information (with its three images), the
 * 16-answer symptom questionnaire (its save date is kept on the profile as "questionare_date",
 * yyyy-MM-dd, for the home page), and the check-in history, newest first and paged, of the check-ins
 * that HomeRoutes keeps.
 */
package hci.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProfileRoutes {
    static final String INSURANCE = "insurances", QUESTIONNAIRES = "questionares";
    private static final String[] PROFILE = {"first_name", "last_name", "email", "social_security_number", "dob",
            "country_code", "country_dialCode", "phone_no"};
    private static final String[] INSURANCE_FIELDS = {"name", "social_security_number", "contact_number",
            "primary_insurance_id", "primary_insurance_group", "secondary_insurance_id", "secondary_insurance_group",
            "is_insurance_info_access"};
    private static final String[] INSURANCE_IMAGES = {"primary_insured_image", "primary_insurance_card_image",
            "secondary_insurance_card_image"};
    private static final String[] HISTORY = {"business_name", "facility_name", "entry_date_time", "exit_date_time",
            "status_type", "is_manual_checkin"};
    private static final int QUESTIONS = 16, PAGE_SIZE = 10;

    private ProfileRoutes() {
    }

    public static void register(Backend backend) {
        Store store = backend.store;

        backend.on("POST", "api/user/register/editprofile", request -> {
            Store.User user = user(store, request);
            request.required("first_name");
            for (String field : PROFILE) {
                if (request.param(field) != null) user.profile.addProperty(field, request.param(field));
            }
            String image = request.saveFile("profile_image");
            if (image != null) user.profile.addProperty("profile_image_url", image);
            return Response.ok("Profile updated successfully.", null);
        });

        backend.on("POST", "api/user/getinsuranceinformation", request -> {
            JsonObject row = row(store.table(INSURANCE), user(store, request).id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("insurance", row);
            data.put("is_insert", row == null ? "0" : "1");
            return Response.ok("Insurance information.", data);
        });

        backend.on("POST", "api/user/addeditinsuranceinformation", request -> {
            String userId = user(store, request).id;
            JsonObject row = row(store.table(INSURANCE), userId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", userId);
                store.table(INSURANCE).add(row);
            }
            for (String field : INSURANCE_FIELDS) row.addProperty(field, value(request.param(field)));
            for (String image : INSURANCE_IMAGES) {
                String url = request.saveFile(image);
                if (url != null || !row.has(image + "_url")) row.addProperty(image + "_url", value(url));
            }
            return Response.ok("Insurance information saved successfully.", null);
        });

        backend.on("POST", "api/user/getuserquestionare", request -> {
            JsonObject row = row(store.table(QUESTIONNAIRES), user(store, request).id);
            JsonArray answers;
            if (row != null) {
                answers = row.getAsJsonArray("questionare").deepCopy();
            } else {
                JsonArray fields = new JsonArray();
                for (int id = 1; id <= QUESTIONS; id++) {
                    JsonObject field = new JsonObject();
                    field.addProperty("id", String.valueOf(id));
                    field.addProperty("value", "0");
                    fields.add(field);
                }
                JsonObject entry = new JsonObject();
                entry.add("testing_criteria_fields", fields);
                answers = new JsonArray();
                answers.add(entry);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("getuserquestionare", answers);
            data.put("is_insert", row == null ? "0" : "1");
            return Response.ok("Questionnaire.", data);
        });

        backend.on("POST", "api/user/userquestionare", request -> {
            Store.User user = user(store, request);
            JsonElement answers;
            try {
                answers = JsonParser.parseString(request.required("questionare"));
                answers.getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("testing_criteria_fields").size();
            } catch (RuntimeException e) {
                throw Response.fail(400, "The questionare must be a list of answers.");
            }
            JsonObject row = row(store.table(QUESTIONNAIRES), user.id);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("user_id", user.id);
                store.table(QUESTIONNAIRES).add(row);
            }
            row.add("questionare", answers);
            user.profile.addProperty("questionare_date", LocalDate.now().toString());
            return Response.ok("Questionnaire saved successfully.", null);
        });

        backend.on("POST", "api/user/getcheckinhistory", request -> {
            String userId = TestCenterRoutes.own(store, request.user(), request.required("user_id")).id;
            int page = Integer.parseInt(request.required("page"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject checkin : store.table(HomeRoutes.CHECKINS)) {
                if (checkin.get("user_id").getAsString().equals(userId)) rows.add(0, checkin);
            }
            List<JsonObject> histories = new ArrayList<>();
            for (JsonObject checkin : rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE))) {
                JsonObject item = new JsonObject();
                for (String field : HISTORY) {
                    JsonElement value = checkin.get(field);
                    item.addProperty(field, value == null || value.isJsonNull() ? "" : value.getAsString());
                }
                histories.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("histories", histories);
            data.put("pagination", Collections.singletonMap("total", String.valueOf((rows.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
            return Response.ok("Check-in history.", data);
        });
    }

    /** The account named by the request's user_id (the main user or a person); a 400 answer when unknown. */
    private static Store.User user(Store store, Request request) {
        Store.User user = store.userById(request.required("user_id"));
        if (user == null) throw Response.fail(400, "User not found.");
        return user;
    }

    /** The row of a table that belongs to the user, or null. */
    private static JsonObject row(List<JsonObject> table, String userId) {
        for (JsonObject row : table) {
            if (row.get("user_id").getAsString().equals(userId)) return row;
        }
        return null;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
