/*
 * Socket.io stand-in (test stub, not the real server) for Common.socketIP_PORT, built on netty-socketio,
 * which speaks the protocol of the app's nkzawa socket.io-client 0.6.0. It maps user ids to connections
 * from "add_user_id", takes the app's "Facility_Checkin_Group" emits (a new check-in for the facility's
 * console), and stands for the facility's console, which is not rebuilt: facility(action, checkinId, check,
 * reason) accepts, rejects (naming the failing check and the reason) or undoes a check-in, updates it in the
 * backend stand-in's Store and sends {body, type} on "Facility_Checkin_Group" to the user who made the
 * check-in. main() runs the backend and this server and takes console lines "accept|undo <checkin_id>" or
 * "reject <checkin_id> <check> <reason>" on its input, until its end.
 */
package hci.stub.socket;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import hci.stub.backend.Backend;
import hci.stub.backend.HomeRoutes;
import hci.stub.backend.Store;

public class CheckinSocketServer {
    private static final String CHANNEL = "Facility_Checkin_Group";
    private static final Map<String, String> STATUS = Map.of("accept", "Passed", "reject", "Failed", "undo", "Pending");
    /** The checks a check-in can fail, as the app's failed check-in popup names them (its error_type). */
    private static final List<String> CHECKS = List.of("questionary", "vital", "vaccine", "insurance_info");

    private final Backend backend;
    private final SocketIOServer server;
    /** user id -> its connection, from add_user_id. */
    public final Map<String, SocketIOClient> users = new ConcurrentHashMap<>();
    /** What the apps emitted on Facility_Checkin_Group, as the facility console received it. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /** A server on 127.0.0.1:port (0 = any free port) that acts on the backend's Store. */
    public CheckinSocketServer(Backend backend, int port) throws Exception {
        this.backend = backend;
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("add_user_id", String.class, (client, data, ack) ->
                users.put(JsonParser.parseString(data).getAsJsonObject().get("user_id").getAsString(), client));
        server.addEventListener(CHANNEL, String.class, (client, data, ack) -> {
            received.add(data);
            System.out.println("Facility console: new check-in " + data);
        });
        server.addDisconnectListener(client -> users.values().remove(client));
    }

    public CheckinSocketServer start() {
        server.start();
        System.out.println("Socket.io stand-in listening at " + url());
        return this;
    }

    public void stop() {
        server.stop();
    }

    /** The URL for Common.socketIP_PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getConfiguration().getPort();
    }

    /** The facility console's decision on a check-in: "accept", "reject" (with the failing check of CHECKS and the reason) or "undo". Returns the body sent. */
    public String facility(String action, String checkinId, String check, String reason) {
        String status = STATUS.get(action);
        if (status == null) throw new IllegalArgumentException("action is accept, reject or undo");
        boolean reject = action.equals("reject");
        if (reject && !CHECKS.contains(check)) throw new IllegalArgumentException("the check is one of " + CHECKS);
        JsonObject checkin;
        Store.User person;
        synchronized (backend) {
            try {
                checkin = HomeRoutes.checkin(backend.store, null, checkinId);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("no check-in " + checkinId);
            }
            checkin.addProperty("status_type", status);
            checkin.addProperty("reason", reject ? reason : "");
            checkin.addProperty("error_type", reject ? check : "");
            person = backend.store.userById(checkin.get("user_id").getAsString());
        }
        String who = (person.field("first_name") + " " + person.field("last_name")).trim();
        String body = checkin.get("facility_name").getAsString() + ": the check-in of " + who
                + (action.equals("accept") ? " was accepted." : reject ? " was rejected. Reason: " + reason
                : " is pending again.");
        Map<String, String> message = new LinkedHashMap<>();
        message.put("body", body);
        message.put("type", "facility_user_checkin_" + action);
        SocketIOClient client = users.get(checkin.get("main_user_id").getAsString());
        if (client != null) client.sendEvent(CHANNEL, message);
        return body;
    }

    /** Runs the backend (-Dhci.backend.port, 8080) and this server (-Dhci.socket.port, 2020) with a console on stdin. */
    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(Integer.parseInt(System.getProperty("hci.backend.port", "8080")));
        CheckinSocketServer socket = new CheckinSocketServer(backend, Integer.parseInt(System.getProperty("hci.socket.port", "2020"))).start();
        System.out.println("Facility console: accept|undo <checkin_id>, or reject <checkin_id> <" + String.join("|", CHECKS) + "> <reason>");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 4);
            try {
                System.out.println(socket.facility(words[0], words[1], words.length > 2 ? words[2] : "", words.length > 3 ? words[3] : ""));
            } catch (RuntimeException e) {
                System.out.println("Facility console: cannot do \"" + line + "\"" + (e.getMessage() == null ? "" : ": " + e.getMessage()));
            }
        }
        socket.stop();
        backend.stop();
    }
}
