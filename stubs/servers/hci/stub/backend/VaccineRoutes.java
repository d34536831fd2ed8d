/*
 * Backend stand-in (test stub): the vaccine endpoints - the vaccines and side effects of the business
 * side (seed "vaccines", "side_effects"); a person's medical folder, whose user vaccines are rows of the
 * "uservaccines" table in the shape the app reads them (id, user_id, vaccine_id, vaccine_name, total_dose,
 * is_show_home "1"/"0", doses_information and the fields that follow from the doses, up to the expiry
 * date in duration_of_vaccine: the effective date plus the seed vaccine's valid_days); and the COVID
 * vaccine dose records of the profile form ("vaccinedoses" rows) with their history. Uploaded cards and
 * vials are kept by the Backend and served back at the URLs given.
 */
package hci.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VaccineRoutes {
    public static final String TABLE = "uservaccines";
    static final String COVID_DOSES = "vaccinedoses";
    /** The fields of a dose, kept as the app sends them ("" when it sends none). */
    private static final String[] DOSE_FIELDS = {"date_injection", "lot", "center_dose", "next_vaccine_dose_date",
            "next_vaccine_dose_type", "next_vaccine_dose_date_value", "is_next_vaccine_dose_date", "next_vaccine_date",
            "next_vaccine_type", "next_vaccine_date_value", "is_next_vaccine_date", "is_completed", "completed_date",
            "effective_date_type", "effective_date_type_value", "preset_notification"};
    private static final Map<String, Integer> DAYS = Map.of("day", 1, "week", 7, "month", 30, "year", 365);

    private VaccineRoutes() {
    }

    public static void register(Backend backend) {
        Store store = backend.store;

        backend.on("GET", "api/user/getallvaccines", request ->
                Response.ok("Vaccines.", Collections.singletonMap("getvaccines", store.seed("vaccines"))));

        backend.on("POST", "api/user/getsideeffects", request ->
                Response.ok("Side effects.", Collections.singletonMap("getsideeffects", store.seed("side_effects"))));

        backend.on("POST", "api/user/getuservaccine", request -> {
            String userId = TestCenterRoutes.own(store, request.user(), request.required("user_id")).id;
            List<JsonObject> vaccines = new ArrayList<>();
            for (JsonObject row : store.table(TABLE)) {
                if (row.get("user_id").getAsString().equals(userId)) vaccines.add(row);
            }
            return Response.ok("User vaccines.", Collections.singletonMap("vaccines", vaccines));
        });

        backend.on("POST", "api/user/singlehomepageuservaccine", request -> {
            JsonObject row = userVaccine(store, request.required("uservaccine_id"), null);
            TestCenterRoutes.own(store, request.user(), row.get("user_id").getAsString());
            row.addProperty("is_show_home", "1".equals(request.param("is_show_home")) ? "1" : "0");
            return Response.ok("Home page vaccine updated successfully.", null);
        });

        backend.on("POST", "api/user/deleteuservaccine", request -> {
            store.table(TABLE).remove(userVaccine(store, request.required("uservaccine_id"), request.required("user_id")));
            return Response.ok("Vaccine deleted successfully.", null);
        });

        backend.on("POST", "api/user/adduservaccine", request -> {
            Store.User user = person(store, request.required("user_id"));
            JsonObject vaccine = vaccine(store, request.required("vaccine_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId(TABLE));
            row.addProperty("user_id", user.id);
            row.addProperty("vaccine_id", vaccine.get("id").getAsString());
            row.addProperty("vaccine_name", vaccine.get("name").getAsString());
            row.addProperty("total_dose", request.required("total_dose"));
            row.addProperty("is_show_home", "0");
            row.add("doses_information", new JsonArray());
            store.table(TABLE).add(row);
            JsonObject dose = saveDose(store, request, row, new JsonObject());
            JsonObject answer = row.deepCopy();
            answer.addProperty("name", row.get("vaccine_name").getAsString());
            answer.add("dose", dose);
            return Response.ok("Vaccine added successfully.", Collections.singletonMap("uservaccine", answer));
        });

        backend.on("POST", "api/user/adduservaccinedose", request -> {
            JsonObject row = userVaccine(store, request.required("uservaccine_id"), request.required("user_id"));
            return doseAnswer("Dose added successfully.", saveDose(store, request, row, new JsonObject()));
        });

        backend.on("POST", "api/user/edituservaccinedose", request -> {
            String doseId = request.required("uservaccine_dose_id");
            JsonObject row = rowOfDose(store, doseId);
            if (row == null || !row.get("user_id").getAsString().equals(request.required("user_id"))) {
                throw Response.fail(400, "No such dose for this user.");
            }
            return doseAnswer("Dose updated successfully.", saveDose(store, request, row, dose(row, doseId)));
        });

        backend.on("POST", "api/user/getuservaccinedosedetail", request -> {
            String doseId = request.required("uservaccine_dose_id");
            JsonObject row = rowOfDose(store, doseId);
            if (row == null) throw Response.fail(400, "No such dose.");
            return doseAnswer("Dose detail.", dose(row, doseId));
        });

        backend.on("POST", "api/user/getvaccinedoseinfo", request -> {
            JsonObject record = covidDose(store, request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_insert", record == null ? "0" : "1");
            data.put("getuservaccinedose", record);
            return Response.ok("Vaccine dose information.", data);
        });

        // is_insert "1" (a record was shown) updates the latest record of that dose; "0" adds a new one.
        backend.on("POST", "api/user/addvaccinedose", request -> {
            JsonObject record = "1".equals(request.param("is_insert")) ? covidDose(store, request) : null;
            if (record == null) {
                JsonObject vaccine = vaccine(store, request.required("vaccine_id"));
                record = new JsonObject();
                record.addProperty("id", store.nextId(COVID_DOSES));
                record.addProperty("user_id", person(store, request.required("user_id")).id);
                record.addProperty("vaccine_id", vaccine.get("id").getAsString());
                record.addProperty("vaccine_name", vaccine.get("name").getAsString());
                record.addProperty("dose_no", request.required("dose_no"));
                record.addProperty("is_last_dose", record.get("dose_no").equals(vaccine.get("no_of_doses")) ? "1" : "0");
                record.addProperty("vaccine_vital_url", "");
                store.table(COVID_DOSES).add(record);
            }
            for (String field : new String[]{"date_injection", "lot", "center_dose"}) record.addProperty(field, value(request.param(field)));
            String url = request.saveFile("vaccine_vital");
            if (url != null) record.addProperty("vaccine_vital_url", url);
            return Response.ok("Vaccine dose saved successfully.", null);
        });

        backend.on("POST", "api/user/getvaccinehistory", request -> {
            String userId = TestCenterRoutes.own(store, request.user(), request.required("user_id")).id;
            List<JsonObject> history = new ArrayList<>();
            for (JsonObject record : store.table(COVID_DOSES)) {
                if (record.get("user_id").getAsString().equals(userId)) history.add(record);
            }
            return Response.ok("Vaccine history.", Collections.singletonMap("getuservaccine", history));
        });
    }

    private static Store.User person(Store store, String userId) {
        Store.User user = store.userById(userId);
        if (user == null) throw Response.fail(400, "User not found.");
        return user;
    }

    private static JsonObject vaccine(Store store, String vaccineId) {
        for (JsonElement vaccine : store.seed("vaccines")) {
            if (vaccine.getAsJsonObject().get("id").getAsString().equals(vaccineId)) return vaccine.getAsJsonObject();
        }
        throw Response.fail(400, "The selected vaccine is invalid.");
    }

    /** The user vaccine with this id (of this user, when userId is given). */
    private static JsonObject userVaccine(Store store, String id, String userId) {
        for (JsonObject row : store.table(TABLE)) {
            if (row.get("id").getAsString().equals(id) && (userId == null || row.get("user_id").getAsString().equals(userId))) return row;
        }
        throw Response.fail(400, "No such vaccine for this user.");
    }

    private static JsonObject rowOfDose(Store store, String doseId) {
        for (JsonObject row : store.table(TABLE)) {
            if (dose(row, doseId) != null) return row;
        }
        return null;
    }

    private static JsonObject dose(JsonObject row, String doseId) {
        for (JsonElement dose : row.getAsJsonArray("doses_information")) {
            if (dose.getAsJsonObject().get("id").getAsString().equals(doseId)) return dose.getAsJsonObject();
        }
        return null;
    }

    /** The latest COVID dose record of the user, vaccine and dose number sent, or null. */
    private static JsonObject covidDose(Store store, Request request) {
        JsonObject found = null;
        for (JsonObject record : store.table(COVID_DOSES)) {
            if (record.get("user_id").getAsString().equals(request.required("user_id"))
                    && record.get("vaccine_id").getAsString().equals(request.required("vaccine_id"))
                    && record.get("dose_no").getAsString().equals(request.required("dose_no"))) found = record;
        }
        return found;
    }

    /** Writes what the app sent into the dose (a new one is added to the row) and brings the row up to date. */
    private static JsonObject saveDose(Store store, Request request, JsonObject row, JsonObject dose) {
        if (!dose.has("id")) {
            dose.addProperty("id", store.nextId("uservaccinedoses"));
            dose.addProperty("uservaccine_id", row.get("id").getAsString());
            for (String field : new String[]{"business_name", "provider_name", "supervisor_name"}) dose.addProperty(field, "");
            for (String field : new String[]{"business_id", "provider_id", "supervisor_id"}) dose.addProperty(field, "0");
            dose.addProperty("is_active", "1");
            row.getAsJsonArray("doses_information").add(dose);
        }
        String doseNo = request.param("dose_no") == null ? "1" : request.param("dose_no");
        dose.addProperty("dose_no", doseNo);
        dose.addProperty("is_last_dose", doseNo.equals(row.get("total_dose").getAsString()) ? "1" : "0");
        for (String field : DOSE_FIELDS) dose.addProperty(field, value(request.param(field)));
        String url = request.saveFile("vaccine_card_image");
        dose.addProperty("vaccine_card_image", url == null ? "" : url.substring(url.lastIndexOf('/') + 1));
        dose.addProperty("vaccine_card_image_url", value(url));
        List<String> ids = Arrays.asList(value(request.param("sideeffect_ids")).split(","));
        JsonArray sideEffects = new JsonArray();
        for (JsonElement sideEffect : store.seed("side_effects")) {
            if (ids.contains(sideEffect.getAsJsonObject().get("id").getAsString())) sideEffects.add(sideEffect);
        }
        dose.add("sideeffects", sideEffects);
        refresh(row, vaccine(store, row.get("vaccine_id").getAsString()));
        return dose;
    }

    /** The row's fields that follow from its doses: counts, the last dose's completion, effective and expiry dates and next series, dose 1's notification. */
    private static void refresh(JsonObject row, JsonObject vaccine) {
        JsonArray doses = row.getAsJsonArray("doses_information");
        row.addProperty("no_of_dose", String.valueOf(doses.size()));
        row.addProperty("no_of_doses", String.valueOf(doses.size()));
        JsonObject last = null;
        row.addProperty("preset_notification", "0");
        for (JsonElement element : doses) {
            JsonObject dose = element.getAsJsonObject();
            if (dose.get("is_last_dose").getAsString().equals("1")) last = dose;
            if (dose.get("dose_no").getAsString().equals("1")) row.add("preset_notification", dose.get("preset_notification"));
        }
        boolean completed = last != null && last.get("is_completed").getAsString().equals("1");
        for (String field : new String[]{"next_vaccine_date", "next_vaccine_type", "next_vaccine_date_value"}) {
            row.addProperty(field, last == null ? "" : last.get(field).getAsString());
        }
        row.addProperty("is_next_vaccine_date", last == null ? "0" : last.get("is_next_vaccine_date").getAsString());
        row.addProperty("is_completed", completed ? "1" : "0");
        String completedDate = !completed ? "" : last.get("completed_date").getAsString().isEmpty()
                ? last.get("date_injection").getAsString() : last.get("completed_date").getAsString();
        row.addProperty("completed_date", completedDate);
        String effective = "";
        if (!completedDate.isEmpty()) {
            int units = Integer.parseInt("0" + last.get("effective_date_type_value").getAsString().replaceAll("\\D", ""));
            effective = LocalDate.parse(completedDate).plusDays((long) units
                    * DAYS.getOrDefault(last.get("effective_date_type").getAsString(), 1)).toString();
        }
        row.addProperty("effective_date", effective);
        row.addProperty("duration_of_vaccine", effective.isEmpty() ? ""
                : LocalDate.parse(effective).plusDays(Long.parseLong(vaccine.get("valid_days").getAsString())).toString());
    }

    private static Response doseAnswer(String message, JsonObject dose) {
        return Response.ok(message, Collections.singletonMap("vaccine_dose", dose));
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
