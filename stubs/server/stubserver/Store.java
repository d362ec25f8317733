// Stand-in for the app's backend, which can't be had: the server's state (seeded from stub-data.json) and shared helpers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** All of one server instance's data; every list lives in {@link #data} as JSON objects keyed as the app reads them. */
final class Store {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("^([+-]\\d+)([dhm])$");
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    final Map<String, JsonObject> sessions = new HashMap<>();     // secure_usuario -> {id_usuario, expira}
    final Map<String, JsonObject> bmnSessions = new HashMap<>();  // JSESSIONID -> {llamada, usuario, expira}
    final Map<String, byte[]> images = new HashMap<>();           // uploaded images by name
    Duration sessionTtl = Duration.ofDays(30);
    Duration bmnTtl = Duration.ofMinutes(15);

    /** An error reply: estado 0 with this mensaje. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        ApiError(String mensaje) { super(mensaje); }
    }

    /** One request: the decoded Pet, the signed-in user (secure actions) and the Host the app called. */
    static final class Req {
        final JsonObject pet; final String host; JsonObject user;
        Req(JsonObject pet, String host) { this.pet = pet; this.host = host; }
        String s(String k) { return str(pet, k); }
        long uid() { return lng(user, "id_usuario"); }
        String url(String name) { return img(name, host); }
        Double lat() { return optDbl(pet, "latitud"); }
        Double lon() { return optDbl(pet, "longitud"); }
        boolean located() { Double a = lat(), b = lon(); return a != null && b != null && (a != 0 || b != 0); }
        /** The page asked for by offset / max_resultados (strings, defaults 0 and 10); empty past the end. */
        <T> List<T> page(List<T> all) {
            int off = (int) Math.max(0, parseLong(s("offset"), 0)), max = (int) Math.max(0, parseLong(s("max_resultados"), 10));
            if (off >= all.size()) return new ArrayList<>();
            return new ArrayList<>(all.subList(off, Math.min(all.size(), off + max)));
        }
    }

    private Store(JsonObject data) {
        this.data = data;
        resolveDates(data);
        for (JsonObject u : all("usuarios")) {   // the seed carries plain passwords; only a salted hash is kept
            String pw = str(u, "password");
            u.remove("password");
            if (pw != null) setPassword(u, pw);
        }
    }

    /** A fresh copy of the seed: from the class path (stub-data.json at its root), else stubs/server/stub-data.json. */
    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/stub-data.json")) {
            String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of(System.getProperty("stub.data", "stubs/server/stub-data.json")));
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stub-data.json not found", e);
        }
    }

    // ---- lists -------------------------------------------------------------------------------

    JsonArray arr(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(name)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String list, String key, long id) {
        for (JsonObject o : all(list)) if (lng(o, key) == id) return o;
        return null;
    }

    long nextId(String list, String key, long floor) {
        long max = floor;
        for (JsonObject o : all(list)) max = Math.max(max, lng(o, key));
        return max + 1;
    }

    JsonObject shop(long id) { return find("tiendas", "id_tienda", id); }
    JsonObject offer(long id) { return find("ofertas", "id_campania", id); }

    JsonObject userByEmail(String email) {
        if (email == null || email.isBlank()) return null;
        for (JsonObject u : all("usuarios")) if (email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    /** Offers running now: started (fecha) and not past fecha_fin. */
    List<JsonObject> activeOffers() {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all("ofertas")) {
            LocalDateTime from = time(o, "fecha"), to = time(o, "fecha_fin");
            if ((from == null || !from.isAfter(now)) && (to == null || to.isAfter(now))) out.add(o);
        }
        return out;
    }

    double cashbackTotal(long uid) {
        double sum = 0;
        for (JsonObject m : all("cashback")) if (lng(m, "id_usuario") == uid) sum += dbl(m, "beneficio");
        return round2(sum);
    }

    // ---- sessions ----------------------------------------------------------------------------

    /** Signs the user in: a new secure_usuario token; the DoLoginRes reply. */
    JsonObject login(JsonObject user) {
        String token = token(24);
        JsonObject s = new JsonObject();
        s.addProperty("id_usuario", lng(user, "id_usuario"));
        s.addProperty("expira", fmt(LocalDateTime.now().plus(sessionTtl)));
        sessions.put(token, s);
        user.addProperty("ultimo_acceso", now());
        JsonObject res = ok();
        res.addProperty("id_usuario", lng(user, "id_usuario"));
        res.addProperty("secure_usuario", token);
        return res;
    }

    /** The user of a live session, or null (unknown token; an expired one is dropped). */
    JsonObject userFor(String token) {
        JsonObject s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (!time(s, "expira").isAfter(LocalDateTime.now())) { sessions.remove(token); return null; }
        return find("usuarios", "id_usuario", lng(s, "id_usuario"));
    }

    // ---- shared reply shapes -----------------------------------------------------------------

    static JsonObject ok() { JsonObject o = new JsonObject(); o.addProperty("estado", 1); return o; }

    /** A shop as the app reads a Tienda (image names become URLs, place names filled in). */
    JsonObject shopOut(JsonObject t, Req r) {
        JsonObject o = t.deepCopy();
        o.addProperty("imagen", r.url(str(t, "imagen")));
        JsonArray heads = new JsonArray();
        if (t.has("imagen_cabecera")) for (JsonElement e : t.getAsJsonArray("imagen_cabecera")) heads.add(imagen(r.url(e.getAsString())));
        o.add("imagen_cabecera", heads);
        JsonObject mun = find("municipios", "id_municipio", lng(t, "id_municipio"));
        JsonObject prov = find("provincias", "id_provincia", mun == null ? lng(t, "id_provincia") : lng(mun, "id_provincia"));
        o.addProperty("municipio_nombre", mun == null ? "" : str(mun, "nombre"));
        o.addProperty("provincia_nombre", prov == null ? "" : str(prov, "nombre"));
        if (prov != null) o.addProperty("id_provincia", lng(prov, "id_provincia"));
        if (r.located()) o.addProperty("distancia", round2(km(r.lat(), r.lon(), dbl(t, "latitud"), dbl(t, "longitud"))));
        return o;
    }

    /** An offer as the app reads an Oferta: the campaign plus its shop's name, place, logo and sector. */
    JsonObject offerOut(JsonObject c, Req r) {
        JsonObject o = c.deepCopy(), t = shop(lng(c, "id_tienda"));
        o.remove("hot"); o.remove("dia");
        o.addProperty("imagen", r.url(str(c, "imagen")));
        JsonArray imgs = new JsonArray();
        if (c.has("imagenes")) for (JsonElement e : c.getAsJsonArray("imagenes")) imgs.add(imagen(r.url(e.getAsString())));
        else if (str(c, "imagen") != null) imgs.add(imagen(r.url(str(c, "imagen"))));
        o.add("imagenes", imgs);
        if (!o.has("tipo_elemento")) o.addProperty("tipo_elemento", "oferta");
        if (t != null) {
            o.addProperty("nombre_tienda", str(t, "nombre_tienda"));
            o.addProperty("id_comercio", lng(t, "id_comercio"));
            o.addProperty("latitud", dbl(t, "latitud"));
            o.addProperty("longitud", dbl(t, "longitud"));
            o.addProperty("logo", r.url(str(t, "imagen")));
            o.addProperty("id_sector", lng(t, "id_sector"));
            if (!o.has("encabezado")) o.addProperty("encabezado", str(t, "descripcion_corta"));
            if ("cashback".equals(str(c, "tipo_campania")) && !o.has("cashback_cuantia")) o.addProperty("cashback_cuantia", dbl(t, "cashback_cuantia"));
        }
        if (r.located() && t != null) o.addProperty("distancia", round2(km(r.lat(), r.lon(), dbl(t, "latitud"), dbl(t, "longitud"))));
        return o;
    }

    /** Sorts offers by their shop's distance from the request's point, when it has one. */
    void byDistance(List<JsonObject> list, Req r, Function<JsonObject, JsonObject> shopOf) {
        if (!r.located()) return;
        double la = r.lat(), lo = r.lon();
        list.sort(Comparator.comparingDouble(o -> {
            JsonObject t = shopOf.apply(o);
            return t == null ? Double.MAX_VALUE : km(la, lo, dbl(t, "latitud"), dbl(t, "longitud"));
        }));
    }

    static JsonObject imagen(String url) { JsonObject o = new JsonObject(); o.addProperty("imagen", url); return o; }

    static JsonArray array(List<JsonObject> list) { JsonArray a = new JsonArray(); list.forEach(a::add); return a; }

    // ---- JSON value helpers (lenient: numbers may come as strings and back) -------------------

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k) { return parseLong(str(o, k), 0); }

    static double dbl(JsonObject o, String k) { Double d = optDbl(o, k); return d == null ? 0 : d; }

    static Double optDbl(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null || s.isBlank()) return null;
        try { return Double.parseDouble(s.trim().replace(',', '.')); } catch (NumberFormatException e) { return null; }
    }

    static long parseLong(String s, long def) {
        if (s == null || s.isBlank()) return def;
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) {
            try { return (long) Double.parseDouble(s.trim()); } catch (NumberFormatException e2) { return def; }
        }
    }

    static String required(Req r, String k, String mensaje) {
        String v = r.s(k);
        if (v == null || v.isBlank()) throw new ApiError(mensaje);
        return v.trim();
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsLong());
        return out;
    }

    static JsonArray idArray(List<Long> ids) { JsonArray a = new JsonArray(); ids.forEach(a::add); return a; }

    static String img(String name, String host) {
        if (name == null || name.isEmpty()) return "";
        return name.startsWith("http") ? name : "http://" + host + "/img/" + name;
    }

    static String fold(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    static double round2(double d) { return Math.round(d * 100) / 100.0; }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- dates -------------------------------------------------------------------------------

    static String now() { return fmt(LocalDateTime.now()); }
    static String fmt(LocalDateTime t) { return t.format(DATE); }

    static LocalDateTime time(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null || s.isBlank()) return null;
        try { return LocalDateTime.parse(s, DATE); } catch (RuntimeException e) { return null; }
    }

    /** Display text for a date: "Hoy", "Ayer", "Hace 3 días" or dd/MM/yyyy. */
    static String friendly(LocalDateTime t) {
        if (t == null) return "";
        long days = java.time.temporal.ChronoUnit.DAYS.between(t.toLocalDate(), LocalDateTime.now().toLocalDate());
        if (days <= 0) return "Hoy";
        if (days == 1) return "Ayer";
        if (days < 7) return "Hace " + days + " días";
        return t.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** Seed dates may be written relative to now ("+30d", "-2h", "-15m"); they become "yyyy-MM-dd HH:mm:ss". */
    private static void resolveDates(JsonElement e) {
        if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) resolveDates(x); return; }
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                Matcher m = RELATIVE.matcher(v.getAsString());
                if (m.matches()) {
                    long n = Long.parseLong(m.group(1).replace("+", ""));
                    LocalDateTime t = LocalDateTime.now().withNano(0);
                    t = switch (m.group(2)) { case "d" -> t.plusDays(n); case "h" -> t.plusHours(n); default -> t.plusMinutes(n); };
                    en.setValue(new JsonPrimitive(fmt(t)));
                }
            } else resolveDates(v);
        }
    }

    // ---- secrets -----------------------------------------------------------------------------

    static String token(int bytes) { byte[] b = new byte[bytes]; RANDOM.nextBytes(b); return HexFormat.of().formatHex(b); }

    static void setPassword(JsonObject user, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        user.addProperty("password_salt", Base64.getEncoder().encodeToString(salt));
        user.addProperty("password_hash", hash(password, salt));
    }

    static boolean checkPassword(JsonObject user, String password) {
        String salt = str(user, "password_salt"), hash = str(user, "password_hash");
        if (salt == null || hash == null || password == null) return false;
        return java.security.MessageDigest.isEqual(hash.getBytes(), hash(password, Base64.getDecoder().decode(salt)).getBytes());
    }

    private static String hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
