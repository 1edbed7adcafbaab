// Plain stand-in for the app's API server (not to be had here): answers over https on 127.0.0.1:9921 every
// endpoint the app calls, from stubs/api-data.json and its own state (issued uuids and tokens,
// shelves, red envelopes), refuses a request whose signature does not match, and keeps what it got.
// A GET of a picture path is answered with the file of that path under stubs/pictures.
// Its certificate, for the hosts in stubs/hosts, is in stubs/server/tls.p12, which the tests also trust.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    /** A request the server took: its endpoint, headers and body parameters (a file as its size). */
    public static class Received {
        public final String endpoint;
        public final Map<String, String> headers;
        public final Map<String, String> params;

        Received(String endpoint, Map<String, String> headers, Map<String, String> params) {
            this.endpoint = endpoint;
            this.headers = headers;
            this.params = params;
        }
    }

    private static final Set<String> HEADER_FIELDS = new HashSet<>(Arrays.asList("uuid", "token", "time", "sign"));

    private final HttpsServer server;
    private final JsonObject data;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> shelves = new HashMap<>();
    private final Set<String> redEnvelopesGiven = new HashSet<>();

    public ApiServer() throws Exception {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/api-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/tls.p12")) {
            keys.load(in, "stubs-tls".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "stubs-tls".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9921), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server got at an endpoint, oldest first. */
    public synchronized List<Received> received(String endpoint) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) if (r.endpoint.equals(endpoint)) list.add(r);
        return list;
    }

    /** Sets what an endpoint of the data file answers from now on. */
    public synchronized void answer(String endpoint, String json) {
        data.getAsJsonObject("answers").add(endpoint, new JsonParser().parse(json));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Path picture = Paths.get("stubs/pictures" + exchange.getRequestURI().getPath()).normalize();
        if ("GET".equals(exchange.getRequestMethod()) && picture.startsWith("stubs/pictures") && Files.isRegularFile(picture)) {
            send(exchange, 200, "image/png", Files.readAllBytes(picture));
            return;
        }
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> headers = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        Map<String, String> params = new TreeMap<>();
        Set<String> files = new HashSet<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            Matcher part = Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL)
                    .matcher(body);
            while (part.find()) {
                if (part.group(2) != null) files.add(part.group(1));
                params.put(part.group(1), part.group(2) != null ? String.valueOf(part.group(3).length())
                        : new String(part.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        synchronized (this) {
            received.add(new Received(endpoint, headers, params));
            if (!"POST".equals(exchange.getRequestMethod()) || !data.getAsJsonObject("answers").has(endpoint)) {
                status = 404;
                answer.addProperty("Code", 404);
                answer.addProperty("Msg", "no such endpoint");
            } else if (!sign("https://" + headers.get("host") + "/" + endpoint, params, files).equals(params.get("sign"))) {
                status = 403;
                answer.addProperty("Code", 403);
                answer.addProperty("Msg", "signature does not match");
            } else {
                answer.addProperty("Code", 0);
                answer.addProperty("Msg", "ok");
                answer.add("Data", answer(endpoint, params));
            }
        }
        send(exchange, status, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** md5 of the url, the request's own params in key order and the time. */
    private static String sign(String url, Map<String, String> params, Set<String> files) {
        StringBuilder text = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!HEADER_FIELDS.contains(e.getKey()) && !files.contains(e.getKey())) text.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        text.append("&time=").append(params.get("time"));
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement answer(String endpoint, Map<String, String> params) {
        String uuid = params.getOrDefault("uuid", "");
        switch (endpoint) {
            case "GetUuidByDevice":
                return new JsonPrimitive(UUID.randomUUID().toString());
            case "loginReader": {
                String token = UUID.randomUUID().toString();
                String user = uuid.isEmpty() ? UUID.randomUUID().toString() : uuid;
                tokens.put(token, user);
                JsonObject login = new JsonObject();
                login.addProperty("Uuid", user);
                login.addProperty("Token", token);
                return login;
            }
            case "GetUserInfo": {
                JsonObject user = new JsonObject();
                user.addProperty("Uuid", uuid);
                user.addProperty("IsGuest", !tokens.containsKey(params.getOrDefault("token", "")));
                return user;
            }
            case "JoinBookShelf":
            case "LeftBookShelf": {
                Set<String> shelf = shelves.computeIfAbsent(uuid, k -> new HashSet<>());
                if (endpoint.equals("JoinBookShelf")) shelf.add(params.get("bookId"));
                else shelf.remove(params.get("bookId"));
                return new Gson().toJsonTree(shelf);
            }
            case "ReceiveNewRedEnvelope":
                return new JsonPrimitive(redEnvelopesGiven.add(uuid) ? data.get("redEnvelope").getAsInt() : 0);
            case "GetTopFiveBookList": {
                JsonArray books = new JsonArray();
                for (JsonElement book : data.getAsJsonArray("books")) {
                    if (book.getAsJsonObject().get("Channel").getAsString().equals(params.get("tcId"))) books.add(book);
                }
                JsonObject list = new JsonObject();
                list.add("List", books);
                return list;
            }
            case "GetAdListByPlace": {
                JsonElement ads = data.getAsJsonObject("ads").get(params.get("place"));
                return ads == null ? new JsonArray() : ads;
            }
            case "Upload_file": {
                JsonObject file = new JsonObject();
                file.addProperty("Size", Integer.parseInt(params.get("file")));
                return file;
            }
            default:
                return data.getAsJsonObject("answers").get(endpoint);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
