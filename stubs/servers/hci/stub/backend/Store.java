/*
 * Backend stand-in (test stub): all state of the stand-in, in memory - accounts (salted SHA-256 password
 * hashes, verified flag, profile fields), sign-in tokens, OTPs, named tables for the other areas, and the
 * business-side seed data read from seed.json.
 */
package hci.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** An account. Its profile holds the snake_case fields that mydetail answers (user_id, email, ...). */
    public static class User {
        public final String id;
        public final JsonObject profile = new JsonObject();
        public boolean verified;
        /** Set when a forgot-password OTP was verified; resetpassword needs it and clears it. */
        public boolean resetAllowed;
        private String salt, passwordHash;

        User(String id) {
            this.id = id;
            profile.addProperty("user_id", id);
        }

        public String email() {
            return field("email");
        }

        /** A profile field as a string, or null. */
        public String field(String name) {
            JsonElement value = profile.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public void setPassword(String password) {
            salt = randomHex(16);
            passwordHash = hash(salt, password);
        }

        public boolean checkPassword(String password) {
            return passwordHash != null && password != null && passwordHash.equals(hash(salt, password));
        }
    }

    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** token -> the session it was given for (user_id, device_id, firebase_token, device_type, login_timezone). */
    public final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement element : seed("users")) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            User user = createUser(entry.remove("email").getAsString());
            user.setPassword(entry.remove("password").getAsString());
            JsonElement verified = entry.remove("verified");
            user.verified = verified != null && verified.getAsBoolean();
            entry.entrySet().forEach(field -> user.profile.add(field.getKey(), field.getValue()));
        }
    }

    /** The seed file: -Dhci.seed, else stubs/servers/seed.json under the working folder, else seed.json on the class path. */
    public static JsonObject loadSeed() throws IOException {
        Path path = Paths.get(System.getProperty("hci.seed", "stubs/servers/seed.json"));
        if (Files.exists(path)) return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json not found (looked at " + path.toAbsolutePath() + " and the class path)");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A top-level array of the seed file (empty when it has none). */
    public JsonArray seed(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    /** A named list of records kept by an area (e.g. "uservaccines"), made on first use. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The next id of a kind, as the string "1", "2", ... */
    public String nextId(String kind) {
        return String.valueOf(ids.merge(kind, 1, Integer::sum));
    }

    /** A new account with an id, its own QR value and no picture (""); email may be null (e.g. a sub-user). */
    public User createUser(String email) {
        User user = new User(nextId("users"));
        if (email != null) user.profile.addProperty("email", email);
        user.profile.addProperty("user_qr_value", "HCI-USER-" + user.id + "-" + randomHex(6));
        user.profile.addProperty("profile_image_url", "");
        users.put(user.id, user);
        return user;
    }

    public User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email() != null && user.email().equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    public User userById(String id) {
        return id == null ? null : users.get(id);
    }

    /** Starts a session for the user and returns its new token. */
    public String newToken(User user, JsonObject session) {
        String token = randomHex(32);
        session.addProperty("user_id", user.id);
        sessions.put(token, session);
        return token;
    }

    public User userOfToken(String token) {
        JsonObject session = token == null ? null : sessions.get(token);
        return session == null ? null : users.get(session.get("user_id").getAsString());
    }

    /** Makes a new 6-digit OTP for the email and purpose (replacing the previous one) and logs it. */
    public String newOtp(String email, String purpose) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        otps.put(email.toLowerCase() + "|" + purpose, otp);
        System.out.println("OTP for " + email + " (" + purpose + "): " + otp);
        return otp;
    }

    public String latestOtp(String email, String purpose) {
        return otps.get(email.toLowerCase() + "|" + purpose);
    }

    /** True when the OTP is the current one for the email and purpose; it is then used up. */
    public boolean useOtp(String email, String purpose, String otp) {
        String key = email.toLowerCase() + "|" + purpose;
        if (otp == null || !otp.equals(otps.get(key))) return false;
        otps.remove(key);
        return true;
    }

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return hex(data);
    }

    private static String hash(String salt, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) out.append(String.format("%02x", b));
        return out.toString();
    }
}
