/*
 * Stand-in for the app's backend (not the real service), used by the tests and for local runs.
 * One JDK HTTP server: POST /graphql answers the operations of the app's query/ and mutation/
 * classes, GET /rest/users/{userId}/loyalty-transactions answers the loyalty REST call, and
 * /legacy/ answers the legacy REST calls of the app's webservice/aws services. Every answer is computed from the in-memory StubState, seeded from stubs/server/seed.json
 * (-Dstubserver.seed=<file> to use another). GET /images/{name} serves the placeholder images in images/ beside the
 * seed, which names them as "{server}/images/..."; "{server}" in an answer becomes the address the client reached.
 * Run alone: StubServer [port] (default 8765, or -Dstubserver.port=).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern LOYALTY_TRANSACTIONS = Pattern.compile("/rest/users/([^/]+)/loyalty-transactions");

    private final Path seed;
    private volatile StubState state;
    private HttpServer http;

    public StubServer() throws IOException {
        this(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
    }

    public StubServer(Path seed) throws IOException {
        this.seed = seed;
        this.state = new StubState(seed);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8765);
        new StubServer().start(port);
        System.out.println("Stand-in server on http://localhost:" + port + "/ (graphql, rest/, legacy/)");
    }

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/graphql", this::graphql);
        http.createContext("/rest/", this::rest);
        http.createContext("/legacy/", this::legacy);
        http.createContext("/images/", this::image);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Drops everything the clients did and starts again from the seed. */
    public void reset() throws IOException {
        state = new StubState(seed);
    }

    private void graphql(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new StubState.HttpError(405, "POST a GraphQL request");
            }
            JsonObject body = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject variables = body.has("variables") && body.get("variables").isJsonObject()
                    ? body.getAsJsonObject("variables") : new JsonObject();
            String document = body.get("query").getAsString();
            List<String> tokens = tokens(document);
            String type = tokens.get(0).equals("mutation") ? "mutation" : "query";
            Map<String, Selection> fields = new LinkedHashMap<>();
            selectionSet(tokens, tokens.indexOf("{"), fields);

            String token = bearer(exchange);
            JsonObject data = new JsonObject();
            StubState current = state;
            synchronized (current) {
                for (Map.Entry<String, Selection> field : fields.entrySet()) {
                    JsonElement value = current.resolve(type, field.getKey(), variables, token);
                    data.add(field.getKey(), project(value, field.getValue(), field.getKey()));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            send(exchange, 200, answer);
        } catch (StubState.HttpError e) {
            send(exchange, e.status, errors(e.getMessage(), false));
        } catch (StubState.GraphQLError e) {
            send(exchange, 200, errors(e.getMessage(), true));
        } catch (RuntimeException e) {
            send(exchange, 400, errors("Bad request: " + e, false));
        }
    }

    private void rest(HttpExchange exchange) throws IOException {
        try {
            Matcher path = LOYALTY_TRANSACTIONS.matcher(exchange.getRequestURI().getPath());
            if (!"GET".equals(exchange.getRequestMethod()) || !path.matches()) {
                throw new StubState.HttpError(404, "No such resource");
            }
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            StubState current = state;
            JsonObject answer;
            synchronized (current) {
                answer = current.loyaltyTransactions(path.group(1), params.get("store"), params.get("type"), bearer(exchange));
            }
            send(exchange, 200, answer);
        } catch (StubState.HttpError e) {
            send(exchange, e.status, errors(e.getMessage(), false));
        }
    }

    private void legacy(HttpExchange exchange) throws IOException {
        try {
            Map<String, List<String>> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), k -> new ArrayList<>())
                            .add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            JsonObject body = "POST".equals(exchange.getRequestMethod()) ? JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
            String path = exchange.getRequestURI().getPath().substring("/legacy/".length());
            StubState current = state;
            JsonElement answer;
            synchronized (current) {
                answer = current.legacy(exchange.getRequestMethod(), path, params, body);
            }
            send(exchange, 200, answer);
        } catch (StubState.HttpError e) {
            send(exchange, e.status, errors(e.getMessage(), false));
        } catch (RuntimeException e) {
            send(exchange, 400, errors("Bad request: " + e.getMessage(), false));
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        Path images = seed.toAbsolutePath().resolveSibling("images");
        Path file = images.resolve(exchange.getRequestURI().getPath().substring("/images/".length())).normalize();
        if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(images) || !Files.isRegularFile(file)) {
            send(exchange, 404, errors("No such image", false));
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private static JsonObject errors(String message, boolean withData) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray list = new JsonArray();
        list.add(error);
        JsonObject answer = new JsonObject();
        if (withData) {
            answer.add("data", JsonNull.INSTANCE);
        }
        answer.add("errors", list);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String address = "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort());
        byte[] bytes = GSON.toJson(body).replace("{server}", address).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields a selection set asks for; null for a leaf field. */
    private static final class Selection {
        final Map<String, Selection> fields = new LinkedHashMap<>();
    }

    /** Names and braces of a GraphQL document, leaving out everything in parentheses (arguments). */
    private static List<String> tokens(String document) {
        List<String> tokens = new ArrayList<>();
        Matcher m = Pattern.compile("[A-Za-z_$][A-Za-z0-9_]*|[{}()]|\"(?:[^\"\\\\]|\\\\.)*\"").matcher(document);
        int depth = 0;
        while (m.find()) {
            String t = m.group();
            if (t.equals("(")) {
                depth++;
            } else if (t.equals(")")) {
                depth--;
            } else if (depth == 0 && !t.startsWith("\"")) {
                tokens.add(t);
            }
        }
        return tokens;
    }

    /** Reads the selection set opening at tokens[i] into fields; returns the index after its "}". */
    private static int selectionSet(List<String> tokens, int i, Map<String, Selection> fields) {
        i++;
        while (!tokens.get(i).equals("}")) {
            String name = tokens.get(i++);
            Selection child = null;
            if (tokens.get(i).equals("{")) {
                child = new Selection();
                i = selectionSet(tokens, i, child.fields);
            }
            fields.put(name, child);
        }
        return i + 1;
    }

    /** Keeps of value only what the selection asks for; __typename is named after the field. */
    private static JsonElement project(JsonElement value, Selection selection, String field) {
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : value.getAsJsonArray()) {
                out.add(project(item, selection, field));
            }
            return out;
        }
        if (selection == null || !value.isJsonObject()) {
            return value;
        }
        JsonObject object = value.getAsJsonObject();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Selection> f : selection.fields.entrySet()) {
            if (f.getKey().equals("__typename")) {
                out.addProperty("__typename", Character.toUpperCase(field.charAt(0)) + field.substring(1));
            } else {
                out.add(f.getKey(), project(object.get(f.getKey()), f.getValue(), f.getKey()));
            }
        }
        return out;
    }
}
