/*
 * Backend stand-in (test stub): the people on an account - add a person (sub-user) with the reason as
 * type, list, details, delete, choose who shows on the home page - and the HIPAA consent text for the
 * main user or one of their people. A person is an account of its own (Store.User, no password); the
 * link to the main user is a row of the "subusers" table: id, main_user_id, user_id, type, is_show_home.
 */
package hci.stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PeopleRoutes {
    static final String TABLE = "subusers";
    private static final String[] FIELDS = {"first_name", "last_name", "social_security_number", "dob",
            "country_code", "country_dialCode", "phone_no", "email"};
    private static final Map<String, String> REASONS = Map.of(
            "minor", "a minor in my care",
            "not_pci_account", "a person without an account of their own",
            "non_smart_phone", "a person unable to operate a smart phone");

    private PeopleRoutes() {
    }

    public static void register(Backend backend) {
        Store store = backend.store;

        backend.on("POST", "api/user/addsubuser", request -> {
            Store.User main = request.user();
            String type = request.required("type");
            if (!REASONS.containsKey(type)) throw Response.fail(400, "The selected type is invalid.");
            request.required("first_name");
            Store.User person = store.createUser(null);
            for (String field : FIELDS) person.profile.addProperty(field, value(request.param(field)));
            person.profile.addProperty("profile_image_url", value(request.saveFile("profile_image")));
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId(TABLE));
            row.addProperty("main_user_id", main.id);
            row.addProperty("user_id", person.id);
            row.addProperty("type", type);
            row.addProperty("is_show_home", "0");
            store.table(TABLE).add(row);
            return Response.ok("Person added successfully.", Collections.singletonMap("user_id", person.id));
        });

        backend.on("GET", "api/user/getsubusers", request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : people(store, request.user().id)) {
                Store.User person = store.userById(row.get("user_id").getAsString());
                JsonObject item = row.deepCopy();
                item.addProperty("name", name(person));
                item.addProperty("profile_image_url", person.field("profile_image_url"));
                list.add(item);
            }
            return Response.ok("People on the account.", Collections.singletonMap("getusers", list));
        });

        backend.on("POST", "api/user/subuserdetails", request -> {
            JsonObject row = row(store, request.user(), request.required("sub_user_id"));
            JsonObject details = store.userById(row.get("user_id").getAsString()).profile.deepCopy();
            details.addProperty("main_user_id", row.get("main_user_id").getAsString());
            details.addProperty("type", row.get("type").getAsString());
            return Response.ok("Person details.", details);
        });

        backend.on("POST", "api/user/deletesubuser", request -> {
            store.table(TABLE).remove(row(store, request.user(), request.required("sub_user_id")));
            return Response.ok("Person deleted successfully.", null);
        });

        backend.on("POST", "api/user/homepagesubuser", request -> {
            String ids = request.param("sub_user_ids");
            List<String> shown = Arrays.asList((ids == null ? "" : ids).split(","));
            for (JsonObject row : people(store, request.user().id)) {
                row.addProperty("is_show_home", shown.contains(row.get("user_id").getAsString()) ? "1" : "0");
            }
            return Response.ok("Home page people updated successfully.", null);
        });

        // No bearer token: the wizard asks for it before its new user has signed in. sub_user_id "0" is the
        // main user's own consent.
        backend.on("POST", "api/user/hippaconstent", request -> {
            Store.User main = store.userById(request.required("main_user_id"));
            if (main == null) throw Response.fail(400, "User not found.");
            String subUserId = request.required("sub_user_id"), text;
            if (subUserId.equals("0")) {
                text = "<p>I, <b>" + name(main) + "</b>, authorize the use and disclosure of my health information"
                        + " (questionnaire answers, vaccines, test results and vitals) to the facilities where I check in.</p>";
            } else {
                JsonObject row = row(store, main, subUserId);
                text = "<p>I, <b>" + name(main) + "</b>, authorize the use and disclosure of the health information of <b>"
                        + name(store.userById(subUserId)) + "</b>, " + REASONS.get(row.get("type").getAsString())
                        + ", to the facilities where they check in.</p>";
            }
            return Response.ok("HIPAA consent.", Collections.singletonMap("gethippaconstent", text));
        });
    }

    /** The "subusers" rows of the main user, in the order they were added. */
    public static List<JsonObject> people(Store store, String mainUserId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(TABLE)) {
            if (row.get("main_user_id").getAsString().equals(mainUserId)) rows.add(row);
        }
        return rows;
    }

    private static JsonObject row(Store store, Store.User main, String userId) {
        for (JsonObject row : people(store, main.id)) {
            if (row.get("user_id").getAsString().equals(userId)) return row;
        }
        throw Response.fail(400, "No such person on this account.");
    }

    private static String name(Store.User user) {
        return (value(user.field("first_name")) + " " + value(user.field("last_name"))).trim();
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
