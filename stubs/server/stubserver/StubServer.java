// Stand-in for the app's backend, which can't be had: the HTTP side (POST indexApi, the BMN sign-in page, images).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubserver.Store.*;

/**
 * The backend the app posts to. Every request is POST /indexApi with the form fields enc_request,
 * json and app_id; the action is named inside json. Each instance has its own copy of the seed.
 */
public final class StubServer {
    public static final String DEFAULT_ENC_KEY = "dalrivan-dev-key";
    public static final int DEFAULT_PORT = 18080;

    interface Action { JsonObject run(Req r); }

    private record Entry(boolean secure, Action action) {}

    private final int port;
    private final String encKey;
    private final Store store = Store.load();
    private final Map<String, Entry> actions = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;

    public StubServer(int port) { this(port, DEFAULT_ENC_KEY); }

    /** apiEncKey: the AES key enc_request must be made with (api_enc_key); null accepts requests unchecked. */
    public StubServer(int port, String apiEncKey) {
        this.port = port;
        this.encKey = apiEncKey;
        UserActions.register(this, store);
        CatalogActions.register(this, store);
        ActivityActions.register(this, store);
    }

    void on(String action, boolean secure, Action handler) { actions.put(action, new Entry(secure, handler)); }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        http.createContext("/indexApi", this::indexApi);
        http.createContext("/bmn", this::bmn);
        http.createContext("/img/", this::image);
        http.createContext("/cupon/", this::coupon);
        http.createContext("/terminos", ex -> page(ex, 200, "Términos", "<h1>Términos y condiciones</h1><p>Esta página sustituye a los términos del programa.</p>"));
        http.createContext("/", ex -> send(ex, 404, "text/plain", "not found".getBytes()));
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    public String baseUrl() { return "http://localhost:" + port + "/"; }

    /** The live state (users, shops, offers, conversations, ...), for tests to inspect. */
    public JsonObject data() { synchronized (store) { return store.data; } }

    /** How long a secure_usuario token lives (30 days unless set). */
    public void setSessionTtl(Duration ttl) { synchronized (store) { store.sessionTtl = ttl; } }

    // ---- POST /indexApi ------------------------------------------------------------------------

    private void indexApi(HttpExchange ex) throws IOException {
        JsonObject out;
        try {
            if (!"POST".equals(ex.getRequestMethod())) throw new ApiError("Solo se admite POST");
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String json = form.get("json");
            if (json == null || json.isBlank()) throw new ApiError("Falta el campo json");
            JsonObject pet;
            try { pet = JsonParser.parseString(json).getAsJsonObject(); } catch (RuntimeException e) { throw new ApiError("El campo json no es válido"); }
            if (encKey != null) {
                String enc = form.get("enc_request"), plain;
                if (enc == null || enc.isBlank()) throw new ApiError("Falta enc_request");
                try { plain = decrypt(enc, encKey); } catch (Exception e) { throw new ApiError("enc_request no es válido"); }
                if (!plain.equals(json)) throw new ApiError("enc_request no corresponde a la petición");
            }
            out = dispatch(pet, host(ex));
        } catch (ApiError e) {
            out = error(e.getMessage());
        } catch (RuntimeException e) {
            out = error("Error del servidor: " + e);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject dispatch(JsonObject pet, String host) {
        String name = str(pet, "action");
        Entry entry = name == null ? null : actions.get(name);
        if (entry == null) throw new ApiError("Acción desconocida: " + name);
        Req r = new Req(pet, host);
        synchronized (store) {
            if (entry.secure()) {
                r.user = store.userFor(r.param("secure_usuario"));
                if (r.user == null) throw new ApiError("Tu sesión ha caducado o no es válida. Vuelve a iniciar sesión.");
            }
            return entry.action().run(r);
        }
    }

    private static JsonObject error(String mensaje) {
        JsonObject o = new JsonObject();
        o.addProperty("estado", 0);
        o.addProperty("mensaje", mensaje);
        return o;
    }

    /** enc_request: MIME Base64 of AES/ECB over the zero-padded text, key bytes zero-padded to 16/24/32. */
    static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
        int length = plain.length;
        while (length > 0 && plain[length - 1] == 0) length--;
        return new String(plain, 0, length, StandardCharsets.UTF_8);
    }

    /** The client's side of enc_request (as the app's AesEncryptor makes it), for tests and the --encrypt option. */
    public static String encrypt(String text, String key) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(bytes, (bytes.length / 16 + 1) * 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
        return Base64.getMimeEncoder().encodeToString(cipher.doFinal(padded)) + "\n";
    }

    private static byte[] keyBytes(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, bytes.length <= 16 ? 16 : bytes.length <= 24 ? 24 : 32);
    }

    // ---- BMN sign-in page ----------------------------------------------------------------------

    private void bmn(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/bmn/return")) {
            page(ex, 200, "BMN", "<h1>BMN</h1><p>Identificación completada. Volviendo a la aplicación…</p>");
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) { page(ex, 200, "BMN", bmnForm("", "es")); return; }
        Map<String, String> fields = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String user = fields.getOrDefault("usuario", "").trim(), idioma = fields.getOrDefault("idioma", "es");
        if (!idioma.matches("[a-zA-Z]{2}")) idioma = "es";
        String sessionId, llamada;
        synchronized (store) {
            JsonObject client = null;
            for (JsonObject c : store.all("bmn_clientes")) if (user.equalsIgnoreCase(str(c, "usuario"))) client = c;
            if (client == null || !fields.getOrDefault("password", "").equals(str(client, "password"))) {
                page(ex, 200, "BMN", bmnForm("Usuario o clave incorrectos", idioma));
                return;
            }
            sessionId = token(16).toUpperCase();
            llamada = token(8);
            JsonObject session = new JsonObject();
            session.addProperty("usuario", str(client, "usuario"));
            session.addProperty("llamada", llamada);
            session.addProperty("expira", fmt(LocalDateTime.now().plus(store.bmnTtl)));
            store.bmnSessions.put(sessionId, session);
        }
        String location = "http://" + host(ex) + "/bmn/return?JSESSIONID=" + sessionId + "&LLAMADA=" + llamada
                + "&IDIOMA=" + URLEncoder.encode(idioma, StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/html; charset=utf-8", new byte[0]);
    }

    private static String bmnForm(String error, String idioma) {
        return "<h1>BMN · Banca a distancia</h1>" + (error.isEmpty() ? "" : "<p id='error' style='color:red'>" + error + "</p>")
                + "<form method='post' action='/bmn'><input type='hidden' name='idioma' value='" + idioma + "'>"
                + "<p>Usuario <input name='usuario' id='usuario'></p><p>Clave <input type='password' name='password' id='password'></p>"
                + "<p><button type='submit' id='entrar'>Entrar</button></p></form>";
    }

    // ---- images and coupons --------------------------------------------------------------------

    /** GET /img/name: an uploaded image, or else a small PNG of one colour taken from the name. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] uploaded;
        synchronized (store) { uploaded = store.images.get(name); }
        if (uploaded != null) { send(ex, 200, uploaded.length > 1 && uploaded[0] == (byte) 0x89 ? "image/png" : "image/jpeg", uploaded); return; }
        int hash = name.hashCode();
        send(ex, 200, "image/png", png(64, 64, 0x404040 | (hash & 0xBFBFBF)));
    }

    private void coupon(HttpExchange ex) throws IOException {
        long id = parseLong(ex.getRequestURI().getPath().substring("/cupon/".length()), -1);
        String body;
        synchronized (store) {
            JsonObject download = store.find("descargas", "id_cupon", id);
            JsonObject offer = download == null ? null : store.offer(lng(download, "id_campania"));
            body = download == null ? null : "<h1>" + (offer == null ? "" : str(offer, "nombre")) + "</h1><p>Código: <b>" + str(download, "codigo")
                    + "</b></p><p>Válido hasta " + str(download, "caducidad") + "</p>";
        }
        page(ex, body == null ? 404 : 200, "Cupón", body == null ? "<p>Cupón no encontrado</p>" : body);
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflated = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                deflated.write(0);
                for (int x = 0; x < w; x++) { deflated.write(rgb >> 16); deflated.write(rgb >> 8); deflated.write(rgb); }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- plumbing ------------------------------------------------------------------------------

    private String host(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Host");
        return header == null || header.isBlank() ? "localhost:" + port : header;
    }

    static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq), value = eq < 0 ? "" : part.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void page(HttpExchange ex, int status, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /**
     * Runs the server alone until killed: [port] [--key=K | --no-key]. With --encrypt TEXT it prints
     * the enc_request for TEXT instead (handy for curl).
     */
    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        String key = DEFAULT_ENC_KEY;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.equals("--encrypt")) { System.out.print(encrypt(args[i + 1], key)); return; }
            if (arg.equals("--no-key")) key = null;
            else if (arg.startsWith("--key=")) key = arg.substring(6);
            else port = Integer.parseInt(arg);
        }
        StubServer server = new StubServer(port, key);
        server.start();
        System.out.println("Stub server listening on " + server.baseUrl() + (key == null ? " (enc_request not checked)" : ""));
    }
}
