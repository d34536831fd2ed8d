/*
 * Backend stand-in (test stub): one request as the handlers see it - method, path and path parameters,
 * query parameters, form fields (url-encoded or multipart text parts), uploaded files (multipart parts
 * with a file name), a JSON body, and the signed-in user of the bearer token.
 */
package hci.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    public final Backend backend;
    public final String method, path;
    public final Map<String, String> pathParams, query = new HashMap<>(), form = new LinkedHashMap<>();
    public final Map<String, Backend.Upload> files = new LinkedHashMap<>();
    private final String authorization, contentType;
    private final byte[] body;

    Request(Backend backend, HttpExchange exchange, String path, Map<String, String> pathParams) throws IOException {
        this.backend = backend;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.pathParams = pathParams;
        this.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        this.contentType = type == null ? "" : type.toLowerCase();
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
        decodeForm(exchange.getRequestURI().getRawQuery(), query);
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), form);
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart(type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** A form field, else a query parameter, else null. */
    public String param(String name) {
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    /** A field the request must hold, trimmed; a 400 answer when it is missing or blank. */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) throw Response.fail(400, "The " + name + " field is required.");
        return value.trim();
    }

    /** The JSON body (for @Body calls), or null when there is none. */
    public JsonElement json() {
        return body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    /** Keeps the uploaded file of this part and returns its URL, or null when no such file came. */
    public String saveFile(String part) {
        Backend.Upload upload = files.get(part);
        return upload == null ? null : backend.saveUpload(upload);
    }

    /** The bearer token as sent, or null. */
    public String token() {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return authorization.substring("Bearer ".length()).trim();
    }

    /** The user of the bearer token; a 401 answer when the token is missing or unknown. */
    public Store.User user() {
        Store.User user = backend.store.userOfToken(token());
        if (user == null) throw Response.fail(401, "Unauthenticated.");
        return user;
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF (or the closing "--")
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blankLine, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blankLine.length, next - 2);
            Matcher name = NAME.matcher(headers), filename = FILENAME.matcher(headers), type = PART_TYPE.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    files.put(name.group(1), new Backend.Upload(filename.group(1), type.find() ? type.group(1) : null, content));
                } else {
                    form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
