// Stand-in: the SETAR wallet/merchant platform behind app.api.callback.MerchantApi can't be had here.
// This is a small HTTP server (JDK HttpServer on 127.0.0.1, on a port the run picks) that does the real work
// of every endpoint the app calls, on in-memory state seeded from stubs/backend/data.json. It speaks the
// CryptoHelper contract: bodies are Base64(16-byte IV || AES/CBC/PKCS5Padding ciphertext); the bootstrap key
// before login, the per-session key (sent as "loginData" in the login response) after it.
// Start: new StandInBackend().start() returns "http://127.0.0.1:<port>/"; stop() ends it; main() starts it
// and prints the URL. System properties: setar.backend.data (data file, default stubs/backend/data.json),
// setar.backend.port (default 0 = any free port), setar.crypto.bootstrapKey (overrides the data file's key).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInBackend {

    static final Gson GSON = new Gson();
    static final int OPEN = 1, VOID = 2, BOOTSTRAP = 4, ACCEPTED = 8;
    static final SecureRandom RANDOM = new SecureRandom();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: sent as an encrypted ErrorResponse (400 for endpoints with a body, 500 for status-only ones). */
    static class Refused extends RuntimeException {
        final int http;
        final String code, es;
        final JsonObject extra = new JsonObject();

        Refused(int http, String code, String en, String es) {
            super(en);
            this.http = http;
            this.code = code;
            this.es = es;
        }

        Refused(String en, String es) {
            this(0, "400", en, es);
        }
    }

    /** Unencrypted bytes (images, PDF, CSV). */
    static class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** Unencrypted JSON. */
    static class Plain {
        final JsonElement json;

        Plain(JsonElement json) {
            this.json = json;
        }
    }

    static class Route {
        String method;
        String[] parts;
        int flags;
        Handler handler;
    }

    static class Session {
        String token;
        String msisdn;
        byte[] key;
    }

    /** One request: path variables, query, decrypted body, the caller's session and user. */
    static class Req {
        StandInBackend b;
        String method, path;
        Map<String, String> vars = new HashMap<>(), query = new HashMap<>();
        Map<String, List<String>> headers;
        byte[] raw;
        Session session;
        JsonObject user;
        JsonObject parsed;

        JsonObject body() {
            if (parsed == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("\"") && text.endsWith("\"") && text.length() > 1) {
                    text = text.substring(1, text.length() - 1);
                }
                if (text.isEmpty()) {
                    parsed = new JsonObject();
                } else {
                    String plain = text.startsWith("{") ? text : b.decrypt(text, session == null ? null : session.key);
                    JsonElement e = JsonParser.parseString(plain);
                    parsed = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                }
            }
            return parsed;
        }

        String var(String name) {
            return vars.get(name);
        }

        long num(String name) {
            try {
                return Long.parseLong(vars.get(name).trim());
            } catch (RuntimeException e) {
                throw new Refused("Unknown reference " + vars.get(name), "Referencia desconocida " + vars.get(name));
            }
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    JsonObject state;
    byte[] bootstrapKey;
    final Map<String, Session> sessions = new HashMap<>();
    final List<Route> routes = new ArrayList<>();
    HttpServer server;
    java.util.concurrent.ExecutorService executor;
    String baseUrl;

    public static void main(String[] args) throws Exception {
        StandInBackend backend = new StandInBackend();
        String url = backend.start();
        System.out.println("SETAR stand-in backend: " + url);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        Thread.currentThread().join();
    }

    public synchronized String start() throws Exception {
        if (server != null) {
            return baseUrl;
        }
        state = loadData();
        String key = System.getProperty("setar.crypto.bootstrapKey", str(setting(), "bootstrapKey"));
        bootstrapKey = Base64.getDecoder().decode(key.trim());
        routes.clear();
        AuthProfile.register(this);
        Wallet.register(this);
        Bills.register(this);
        Fuel.register(this);
        Commerce.register(this);
        Events.register(this);
        Messages.register(this);
        int port = Integer.parseInt(System.getProperty("setar.backend.port", "0"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String url() {
        return baseUrl;
    }

    static JsonObject loadData() throws Exception {
        File file = new File(System.getProperty("setar.backend.data", "stubs/backend/data.json"));
        if (!file.isFile()) {
            File up = new File("../" + file.getPath());
            file = up.isFile() ? up : file;
        }
        if (file.isFile()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        }
        InputStream res = StandInBackend.class.getResourceAsStream("/backend/data.json");
        if (res == null) {
            throw new IllegalStateException("stand-in backend data file not found: " + file.getAbsolutePath());
        }
        try (Reader in = new InputStreamReader(res, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- routing

    void route(String method, String path, int flags, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = normalize(path).split("/");
        r.flags = flags;
        r.handler = handler;
        routes.add(r);
    }

    static String normalize(String path) {
        String p = path.trim().replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    Route match(String method, String[] parts, Map<String, String> vars) {
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (r.parts[i].startsWith("{")) {
                    found.put(r.parts[i].substring(1, r.parts[i].length() - 1), parts[i]);
                } else {
                    ok = r.parts[i].equalsIgnoreCase(parts[i]);
                }
            }
            if (ok) {
                vars.putAll(found);
                return r;
            }
        }
        return null;
    }

    void exchange(HttpExchange ex) {
        try {
            byte[] raw = readAll(ex.getRequestBody());
            synchronized (this) {
                serve(ex, raw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    void serve(HttpExchange ex, byte[] raw) throws Exception {
        Req r = new Req();
        r.b = this;
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = normalize(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
        r.raw = raw;
        r.headers = ex.getRequestHeaders();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    r.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        Route route = match(r.method, r.path.split("/"), r.vars);
        if (route == null) {
            send(ex, 404, "text/plain", ("no such endpoint: " + r.method + " /" + r.path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String auth = r.header("Authorization");
        if (auth != null) {
            String[] words = auth.trim().split("\\s+");
            r.session = sessions.get(words[words.length - 1]);
            if (r.session != null) {
                r.user = user(r.session.msisdn);
            }
        }
        if ((route.flags & OPEN) == 0 && r.user == null) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        byte[] key = (route.flags & BOOTSTRAP) != 0 || r.session == null ? bootstrapKey : r.session.key;
        Object out;
        try {
            out = route.handler.handle(r);
        } catch (Refused e) {
            int http = e.http != 0 ? e.http : (route.flags & VOID) != 0 ? 500 : 400;
            send(ex, http, "text/plain", encrypt(errorJson(e, http, r.path).toString(), key).getBytes(StandardCharsets.UTF_8));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Refused err = new Refused(500, "500", "The service could not complete the request.", "El servicio no pudo completar la solicitud.");
            send(ex, 500, "text/plain", encrypt(errorJson(err, 500, r.path).toString(), key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (out == null) {
            send(ex, (route.flags & ACCEPTED) != 0 ? 202 : 200, "text/plain", new byte[0]);
        } else if (out instanceof Raw) {
            send(ex, 200, ((Raw) out).type, ((Raw) out).bytes);
        } else if (out instanceof Plain) {
            send(ex, 200, "application/json", ((Plain) out).json.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            String json = out instanceof String ? (String) out : out instanceof JsonElement ? out.toString() : GSON.toJson(out);
            send(ex, 200, "text/plain", encrypt(json, key).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject errorJson(Refused e, int http, String path) {
        JsonObject o = obj("timestamp", String.valueOf(System.currentTimeMillis()), "status", http, "error", e.getMessage(),
                "message", e.getMessage(), "path", "/" + path, "code", e.code, "error_code", Double.parseDouble(e.code),
                "error_description", e.getMessage(), "error_description_es", e.es);
        for (Map.Entry<String, JsonElement> x : e.extra.entrySet()) {
            o.add(x.getKey(), x.getValue());
        }
        return o;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- encryption (the CryptoHelper contract)

    static String encrypt(String plain, byte[] key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] ct = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, 16 + ct.length);
            System.arraycopy(ct, 0, all, 16, ct.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decryptWith(String text, byte[] key) throws Exception {
        byte[] all = Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
        return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }

    /** Decrypts with the session key if there is one, else (or if that fails) with the bootstrap key. */
    String decrypt(String text, byte[] sessionKey) {
        if (sessionKey != null) {
            try {
                return decryptWith(text, sessionKey);
            } catch (Exception ignored) {
                // pre-login ciphertext: try the bootstrap key
            }
        }
        try {
            return decryptWith(text, bootstrapKey);
        } catch (Exception e) {
            throw new Refused("The request could not be read.", "No se pudo leer la solicitud.");
        }
    }

    /** The text a personal payment QR code carries: "msisdn^name" encrypted with the QR key phrase (see StringDecoder). */
    public String qrText(String msisdn, String name) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(str(setting(), "qrKeyPhrase").getBytes(StandardCharsets.UTF_8));
            return encrypt(msisdn + "^" + name, Arrays.copyOf(digest, 16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Session openSession(String msisdn) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString();
        s.msisdn = msisdn;
        s.key = new byte[16];
        RANDOM.nextBytes(s.key);
        sessions.put(s.token, s);
        return s;
    }

    void closeSessions(String msisdn) {
        sessions.values().removeIf(s -> s.msisdn.equals(msisdn));
    }

    // ---------------------------------------------------------------- state helpers

    JsonObject setting() {
        return state.getAsJsonObject("settings");
    }

    int nextId() {
        JsonObject s = setting();
        int id = s.get("nextId").getAsInt();
        s.addProperty("nextId", id + 1);
        return id;
    }

    JsonObject user(String msisdn) {
        return msisdn == null ? null : find(arr(state, "users"), "msisdn", msisdn.trim());
    }

    JsonObject userById(long id) {
        return find(arr(state, "users"), "userId", id);
    }

    static String lang(Req r) {
        return r.user == null ? "en" : str(r.user, "language");
    }

    /** The PIN a request body carries: wallet/sourceWallet/walletId "password", or "pin". */
    static String pinOf(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        for (String k : new String[]{"wallet", "sourceWallet", "walletId"}) {
            String p = pinOf(o.get(k));
            if (p != null && !p.isEmpty()) {
                return p;
            }
        }
        for (String k : new String[]{"pin", "password"}) {
            if (o.has(k) && o.get(k).isJsonPrimitive() && !o.get(k).getAsString().isEmpty()) {
                return o.get(k).getAsString();
            }
        }
        return null;
    }

    static void checkPin(JsonObject user, String pin) {
        if (pin == null || !pin.equals(str(user, "pin"))) {
            throw new Refused("Incorrect PIN. Please try again.", "PIN incorrecto. Inténtelo de nuevo.");
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String amountText(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** Takes money from the user's wallet (PIN checked), records the transaction and a notification. */
    JsonObject debit(JsonObject user, String pin, double amount, String type, String description, String counterparty) {
        checkPin(user, pin);
        return move(user, -amount, type, description, counterparty);
    }

    JsonObject move(JsonObject user, double signed, String type, String description, String counterparty) {
        if (!(Math.abs(signed) > 0) || Double.isNaN(signed)) {
            throw new Refused("Please enter a valid amount.", "Ingrese un monto válido.");
        }
        double pre = num(user, "balance");
        if (pre + signed < 0) {
            throw new Refused("Insufficient balance in your wallet.", "Saldo insuficiente en su billetera.");
        }
        double post = money(pre + signed);
        user.addProperty("balance", post);
        int id = nextId();
        long now = System.currentTimeMillis();
        JsonObject t = obj("transId", id, "transactionId", String.valueOf(id), "transDate", now, "date", String.valueOf(now),
                "transType", type, "amount", money(signed), "currency", setting().get("currency").getAsString(),
                "description", description, "counterparty", counterparty, "preBalance", pre, "postBalance", post,
                "balance", post, "status", "Success");
        arr(user, "transactions").add(t);
        boolean in = signed > 0;
        notify(user, (in ? "Received Afl " : "Paid Afl ") + amountText(Math.abs(signed)),
                description + (counterparty == null ? "" : " (" + counterparty + ")"), type,
                obj("amount", amountText(Math.abs(signed)), "transactionId", String.valueOf(id), "balance", amountText(post),
                        "payer", in ? counterparty : str(user, "msisdn"), "payee", in ? str(user, "msisdn") : counterparty,
                        "description", description, "status", "Success"));
        return t;
    }

    /** Credits a wallet reference: a user's msisdn, or a merchant account (kept in merchantBalances). */
    void creditReference(String reference, double amount, String type, String description, String from) {
        JsonObject target = user(reference);
        if (target != null && !bool(target, "closed")) {
            move(target, amount, type, description, from);
        } else {
            JsonObject m = obj(state, "merchantBalances");
            m.addProperty(reference, money((m.has(reference) ? m.get(reference).getAsDouble() : 0) + amount));
        }
    }

    void notify(JsonObject user, String header, String message, String type, JsonObject detail) {
        long now = System.currentTimeMillis();
        int id = nextId();
        JsonObject n = obj("id", id, "header", header, "message", message, "dateCreated", now, "status", 0,
                "userId", user.get("userId"), "transactionType", type, "icon", "", "read", false);
        detail.addProperty("notificationId", id);
        detail.addProperty("header", header);
        detail.addProperty("notificationType", type);
        detail.addProperty("Message", message);
        detail.addProperty("date", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(now)));
        detail.addProperty("time", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(now)));
        n.add("detail", detail);
        arr(state, "notifications").add(n);
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            JsonElement v = json(kv[i + 1]);
            if (v != null) {
                o.add((String) kv[i], v);
            }
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return GSON.toJsonTree(v);
    }

    /** The child object o[key], created if missing. */
    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    /** The child array o[key], created if missing. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static boolean same(JsonElement e, Object value) {
        if (e == null || !e.isJsonPrimitive() || value == null) {
            return false;
        }
        if (value instanceof JsonElement) {
            if (!((JsonElement) value).isJsonPrimitive()) {
                return false;
            }
            JsonPrimitive p = ((JsonElement) value).getAsJsonPrimitive();
            value = p.isNumber() ? (Object) p.getAsDouble() : p.getAsString();
        }
        if (value instanceof Number) {
            try {
                return Double.parseDouble(e.getAsString().trim()) == ((Number) value).doubleValue();
            } catch (NumberFormatException x) {
                return false;
            }
        }
        return e.getAsString().equals(String.valueOf(value));
    }

    static JsonObject find(JsonArray a, String key, Object value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && same(e.getAsJsonObject().get(key), value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray filter(JsonArray a, String key, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            if (e.isJsonObject() && same(e.getAsJsonObject().get(key), value)) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject need(JsonObject o, String what) {
        if (o == null) {
            throw new Refused(what + " was not found.", what + " no se encontró.");
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()) || "1".equals(e.getAsString()));
    }

    /** A copy of o without the keys named (state kept server-side). */
    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    static List<String> ids(Req r) {
        List<String> out = new ArrayList<>();
        String ids = r.query.get("ids");
        if (ids != null) {
            for (String s : ids.split("[,\\s]+")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }
}
