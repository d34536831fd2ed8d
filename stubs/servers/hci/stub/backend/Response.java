/*
 * Backend stand-in (test stub): an answer of the stand-in, a status with a JSON body (Gson) or raw bytes.
 * Success bodies are {"message": ..., "data": ...}; error bodies are {"message": ...} plus "ref" where
 * the app reads one.
 */
package hci.stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class Response {

    /** Thrown by a handler (or Request.user()) to answer at once with an error. */
    public static class Halt extends RuntimeException {
        public final Response response;

        Halt(Response response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    public final int status;
    public final String contentType;
    private final Object json;
    private final byte[] raw;

    private Response(int status, String contentType, Object json, byte[] raw) {
        this.status = status;
        this.contentType = contentType;
        this.json = json;
        this.raw = raw;
    }

    /** Any JSON body (a Map, JsonElement or plain object, written with Gson). */
    public static Response json(int status, Object body) {
        return new Response(status, "application/json; charset=utf-8", body, null);
    }

    public static Response raw(int status, String contentType, byte[] bytes) {
        return new Response(status, contentType == null ? "application/octet-stream" : contentType, null, bytes);
    }

    /** 200 with {"message": message, "data": data}; data is left out when null. */
    public static Response ok(String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        if (data != null) body.put("data", data);
        return json(200, body);
    }

    public static Response error(int status, String message) {
        return error(status, null, message);
    }

    /** {"ref": ref, "message": message}; ref is left out when null. */
    public static Response error(int status, String ref, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (ref != null) body.put("ref", ref);
        body.put("message", message);
        return json(status, body);
    }

    /** For `throw Response.fail(400, "...")` in a handler. */
    public static Halt fail(int status, String message) {
        return new Halt(error(status, message));
    }

    public static Halt fail(int status, String ref, String message) {
        return new Halt(error(status, ref, message));
    }

    byte[] bytes() {
        return raw != null ? raw : Backend.utf8(Backend.GSON.toJson(json));
    }
}
