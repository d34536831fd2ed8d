/*
 * Backend stand-in (test stub): the drawer screens' endpoints - a user's vitals; the businesses a user
 * belongs to (an employee of a seed business, matched by email, is one row of the "businessusers" table:
 * archive / unarchive / leave act on it); work schedule requests, which the business side approves or
 * declines through decide(...) (that side is not rebuilt), an approved request giving one shift a day
 * from its start to its end date; the seed notifications of the user; and the "Always allow" insurance
 * sharing per facility that a check-in stored (HomeRoutes.ALWAYS_ALLOW), paged.
 */
package hci.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DrawerRoutes {
    static final String VITALS = "uservitals", MEMBERS = "businessusers", REQUESTS = "schedulerequests";
    /** Small, so that a few facilities already span pages. */
    private static final int PAGE_SIZE = 2;

    private DrawerRoutes() {
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        for (JsonElement business : store.seed("businesses")) {
            for (JsonElement employee : business.getAsJsonObject().getAsJsonArray("employees")) {
                JsonObject member = employee.getAsJsonObject().deepCopy();
                member.addProperty("id", store.nextId(MEMBERS));
                member.add("business_id", business.getAsJsonObject().get("id"));
                store.table(MEMBERS).add(member);
            }
        }

        backend.on("POST", "api/user/getuservitals", request -> {
            String userId = TestCenterRoutes.own(store, request.user(), request.required("user_id")).id;
            List<JsonObject> vitals = new ArrayList<>();
            for (JsonObject row : store.table(VITALS)) {
                if (row.get("user_id").getAsString().equals(userId)) vitals.add(0, row);
            }
            return Response.ok("User vitals.", Collections.singletonMap("getuservitals", vitals));
        });

        backend.on("POST", "api/user/adduservital", request -> {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", TestCenterRoutes.own(store, request.user(), request.required("user_id")).id);
            LocalDateTime now = LocalDateTime.now();
            row.addProperty("date", now.format(DateTimeFormatter.ofPattern("MM-dd-yyyy")));
            row.addProperty("time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
            row.addProperty("temp", request.required("temp"));
            for (String key : new String[]{"systolic", "diastolic", "O2sat"}) {
                row.addProperty(key, request.param(key) == null ? "" : request.param(key).trim());
            }
            store.table(VITALS).add(row);
            return Response.ok("Vital added successfully.", null);
        });

        backend.on("POST", "api/user/getuserbusinessname", request -> {
            Store.User user = request.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject member : store.table(MEMBERS)) {
                if (!member.get("email").getAsString().equalsIgnoreCase(String.valueOf(user.email()))) continue;
                JsonObject business = business(store, member.get("business_id").getAsString()), item = new JsonObject();
                item.add("business_user_id", member.get("id"));
                item.add("business_id", business.get("id"));
                item.add("business_name", business.get("business_name"));
                item.add("business_logo_url", business.get("business_logo_url"));
                item.add("is_active", member.get("is_active"));
                JsonArray facilities = new JsonArray();
                for (JsonElement facility : business.getAsJsonArray("facilities")) {
                    JsonObject name = new JsonObject();
                    name.add("facility_name", facility.getAsJsonObject().get("facility_name"));
                    facilities.add(name);
                }
                item.add("facilities", facilities);
                list.add(item);
            }
            return Response.ok("User businesses.", Collections.singletonMap("getbusiness", list));
        });

        backend.on("POST", "api/business/statuschangeuser", request -> {
            JsonObject member = membership(store, request.user(), request.required("user_id"));
            String active = request.required("is_active");
            if (!active.equals("0") && !active.equals("1")) throw Response.fail(400, "The selected is active is invalid.");
            member.addProperty("is_active", active);
            return Response.ok(active.equals("1") ? "Unarchived successfully." : "Archived successfully.", null);
        });

        backend.on("POST", "api/business/deletebusinessuser", request -> {
            store.table(MEMBERS).remove(membership(store, request.user(), request.required("user_id")));
            return Response.ok("You have left the business.", null);
        });

        backend.on("POST", "api/user/sentuserschedulerequest", request -> {
            Store.User user = request.user();
            JsonObject member = membership(store, user, request.required("business_user_id"));
            if (!member.get("business_id").getAsString().equals(request.required("business_id"))) {
                throw Response.fail(400, "The business does not match the membership.");
            }
            JsonObject business = business(store, request.required("business_id")), row = new JsonObject();
            row.addProperty("id", store.nextId(REQUESTS));
            row.addProperty("user_id", user.id);
            row.add("business_id", business.get("id"));
            row.add("name", business.get("business_name"));
            row.add("colorcode", business.get("colorcode"));
            for (String key : new String[]{"start_date", "end_date", "start_time", "end_time", "message"}) {
                row.addProperty(key, request.required(key));
            }
            row.addProperty("status", "pending");
            store.table(REQUESTS).add(row);
            return Response.ok("Schedule requested successfully.", null);
        });

        backend.on("POST", "api/user/getuserschedules", request -> {
            Store.User user = request.user();
            LocalDate from = LocalDate.parse(request.required("startdate")), to = LocalDate.parse(request.required("enddate"));
            List<JsonObject> approved = new ArrayList<>(), pending = new ArrayList<>(), declined = new ArrayList<>();
            for (JsonObject row : store.table(REQUESTS)) {
                LocalDate start = LocalDate.parse(row.get("start_date").getAsString()), end = LocalDate.parse(row.get("end_date").getAsString());
                if (!row.get("user_id").getAsString().equals(user.id) || end.isBefore(from) || start.isAfter(to)) continue;
                String status = row.get("status").getAsString();
                if (status.equals("pending")) pending.add(row);
                if (status.equals("declined")) declined.add(row);
                if (!status.equals("approved")) continue;
                for (LocalDate day = start.isBefore(from) ? from : start; !day.isAfter(end) && !day.isAfter(to); day = day.plusDays(1)) {
                    JsonObject shift = new JsonObject();
                    shift.add("business_name", row.get("name"));
                    shift.add("colorcode", row.get("colorcode"));
                    shift.addProperty("start_datetime", day + " " + row.get("start_time").getAsString());
                    shift.addProperty("end_datetime", day + " " + row.get("end_time").getAsString());
                    approved.add(shift);
                }
            }
            approved.sort(Comparator.comparing((JsonObject shift) -> shift.get("start_datetime").getAsString()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("getuserschedules", approved);
            data.put("pendinguserschedules", pending);
            data.put("declineuserschedules", declined);
            return Response.ok("User schedules.", data);
        });

        backend.on("POST", "api/user/getusernotification", request -> {
            Store.User user = request.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : store.seed("notifications")) {
                JsonObject notification = element.getAsJsonObject(), item = new JsonObject();
                if (!notification.get("user_email").getAsString().equalsIgnoreCase(String.valueOf(user.email()))) continue;
                item.add("id", notification.get("id"));
                item.addProperty("user_id", user.id);
                item.addProperty("user_name", (Objects.toString(user.field("first_name"), "") + " "
                        + Objects.toString(user.field("last_name"), "")).trim());
                item.add("business_name", business(store, notification.get("business_id").getAsString()).get("business_name"));
                for (String key : new String[]{"subject", "message", "date"}) item.add(key, notification.get(key));
                list.add(item);
            }
            list.sort(Comparator.comparing((JsonObject item) -> item.get("date").getAsString()).reversed());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("getnotification", list);
            data.put("pagination", Collections.singletonMap("total", "1"));
            return Response.ok("User notifications.", data);
        });

        backend.on("POST", "api/user/getinsurancesharefacility", request -> {
            String userId = TestCenterRoutes.own(store, request.user(), request.required("user_id")).id;
            int page = Integer.parseInt(request.required("page"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : store.table(HomeRoutes.ALWAYS_ALLOW)) {
                if (row.get("user_id").getAsString().equals(userId)) found.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("getfacility", found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE)));
            data.put("pagination", Collections.singletonMap("total", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
            return Response.ok("Facilities always allowed to see the insurance.", data);
        });

        backend.on("POST", "api/user/insurancesharefacilityuncheck", request -> {
            Store.User user = request.user();
            String id = request.required("id");
            for (JsonObject row : store.table(HomeRoutes.ALWAYS_ALLOW)) {
                if (!row.get("id").getAsString().equals(id)) continue;
                TestCenterRoutes.own(store, user, row.get("user_id").getAsString());
                store.table(HomeRoutes.ALWAYS_ALLOW).remove(row);
                return Response.ok("The facility no longer sees the insurance without asking.", null);
            }
            throw Response.fail(400, "No such facility choice.");
        });
    }

    /** The business side's answer to a schedule request: "approved" or "declined". */
    public static void decide(Store store, String requestId, String status) {
        for (JsonObject row : store.table(REQUESTS)) {
            if (row.get("id").getAsString().equals(requestId)) {
                row.addProperty("status", status);
                return;
            }
        }
        throw new IllegalArgumentException("No schedule request " + requestId);
    }

    private static JsonObject business(Store store, String id) {
        for (JsonElement business : store.seed("businesses")) {
            if (business.getAsJsonObject().get("id").getAsString().equals(id)) return business.getAsJsonObject();
        }
        throw Response.fail(400, "No such business.");
    }

    /** The user's own membership row of this id; a 400 answer for any other. */
    private static JsonObject membership(Store store, Store.User user, String id) {
        for (JsonObject member : store.table(MEMBERS)) {
            if (member.get("id").getAsString().equals(id) && member.get("email").getAsString().equalsIgnoreCase(String.valueOf(user.email()))) {
                return member;
            }
        }
        throw Response.fail(400, "You are not a member of this business.");
    }
}
