/*
 * Stand-in for the content API the app reads (Proxy / Service): a small HTTP server on this
 * machine. Each GET path answers the JSON file of the same name under stubs/server/data, with
 * {base} replaced by the server's own address. POSTs to /messages and /subscribers are stored
 * and answered {error, message}; a missing or empty field is an error.
 */
package contentapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentApiServer {

    private static final Map<String, String[]> FORMS = new LinkedHashMap<>();

    static {
        FORMS.put("/messages", new String[]{"nom", "prenom", "telephone", "email", "message"});
        FORMS.put("/subscribers", new String[]{"nom", "prenom", "telephone", "email"});
    }

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private volatile boolean errorAnswers;

    public ContentApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app as its content API endpoint. */
    public String endpoint() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** When set, every list answers with its error flag set and no items. */
    public void setErrorAnswers(boolean errorAnswers) {
        this.errorAnswers = errorAnswers;
    }

    /** The forms posted to a path, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("POST") && FORMS.containsKey(path)) {
            answer(exchange, 200, post(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            return;
        }
        File file = new File(dataDir, path + ".json");
        if (!exchange.getRequestMethod().equals("GET") || !file.isFile()) {
            answer(exchange, 404, "{\"error\": true, \"message\": \"Introuvable\"}");
        } else if (errorAnswers) {
            JsonObject error = new JsonParser().parse(Files.readString(file.toPath())).getAsJsonObject();
            error.addProperty("error", true);
            for (String key : new ArrayList<>(error.keySet())) {
                if (error.get(key).isJsonArray()) {
                    error.add(key, new JsonArray());
                }
            }
            answer(exchange, 200, error.toString());
        } else {
            answer(exchange, 200, Files.readString(file.toPath()).replace("{base}", endpoint()));
        }
    }

    private synchronized String post(String path, String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String field : FORMS.get(path)) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                answer.put("error", true);
                answer.put("message", "Le champ " + field + " est obligatoire.");
                return new Gson().toJson(answer);
            }
        }
        received.computeIfAbsent(path, key -> new ArrayList<>()).add(form);
        System.out.println("content API stand-in received " + path + " " + form);
        answer.put("error", false);
        answer.put("message", path.equals("/messages") ? "Votre message a bien été envoyé." : "Votre abonnement a bien été enregistré.");
        return new Gson().toJson(answer);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ContentApiServer server = new ContentApiServer(port, new File("stubs/server/data"));
        System.out.println("content API stand-in at " + server.endpoint());
    }
}
