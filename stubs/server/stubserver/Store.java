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
        String param(String key) { return str(pet, key); }
        long uid() { return lng(user, "id_usuario"); }
        String url(String name) { return img(name, host); }
        Double lat() { return optDbl(pet, "latitud"); }
        Double lon() { return optDbl(pet, "longitud"); }
        boolean located() { Double latitude = lat(), longitude = lon(); return latitude != null && longitude != null && (latitude != 0 || longitude != 0); }
        /** The page asked for by offset / max_resultados (strings, defaults 0 and 10); empty past the end. */
        <T> List<T> page(List<T> all) {
            int off = (int) Math.max(0, parseLong(param("offset"), 0)), max = (int) Math.max(0, parseLong(param("max_resultados"), 10));
            if (off >= all.size()) return new ArrayList<>();
            return new ArrayList<>(all.subList(off, Math.min(all.size(), off + max)));
        }
    }

    private Store(JsonObject data) {
        this.data = data;
        resolveDates(data);
        for (JsonObject user : all("usuarios")) {   // the seed carries plain passwords; only a salted hash is kept
            String password = str(user, "password");
            user.remove("password");
            if (password != null) setPassword(user, password);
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
        for (JsonObject row : all(list)) if (lng(row, key) == id) return row;
        return null;
    }

    long nextId(String list, String key, long floor) {
        long max = floor;
        for (JsonObject row : all(list)) max = Math.max(max, lng(row, key));
        return max + 1;
    }

    JsonObject shop(long id) { return find("tiendas", "id_tienda", id); }
    JsonObject offer(long id) { return find("ofertas", "id_campania", id); }

    JsonObject userByEmail(String email) {
        if (email == null || email.isBlank()) return null;
        for (JsonObject user : all("usuarios")) if (email.trim().equalsIgnoreCase(str(user, "email"))) return user;
        return null;
    }

    /** Offers running now: started (fecha) and not past fecha_fin. */
    List<JsonObject> activeOffers() {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject offer : all("ofertas")) {
            LocalDateTime from = time(offer, "fecha"), to = time(offer, "fecha_fin");
            if ((from == null || !from.isAfter(now)) && (to == null || to.isAfter(now))) out.add(offer);
        }
        return out;
    }

    double cashbackTotal(long uid) {
        double sum = 0;
        for (JsonObject movement : all("cashback")) if (lng(movement, "id_usuario") == uid) sum += dbl(movement, "beneficio");
        return round2(sum);
    }

    // ---- sessions ----------------------------------------------------------------------------

    /** Signs the user in: a new secure_usuario token; the DoLoginRes reply. */
    JsonObject login(JsonObject user) {
        String token = token(24);
        JsonObject session = new JsonObject();
        session.addProperty("id_usuario", lng(user, "id_usuario"));
        session.addProperty("expira", fmt(LocalDateTime.now().plus(sessionTtl)));
        sessions.put(token, session);
        user.addProperty("ultimo_acceso", now());
        JsonObject res = ok();
        res.addProperty("id_usuario", lng(user, "id_usuario"));
        res.addProperty("secure_usuario", token);
        return res;
    }

    /** The user of a live session, or null (unknown token; an expired one is dropped). */
    JsonObject userFor(String token) {
        JsonObject session = token == null ? null : sessions.get(token);
        if (session == null) return null;
        if (!time(session, "expira").isAfter(LocalDateTime.now())) { sessions.remove(token); return null; }
        return find("usuarios", "id_usuario", lng(session, "id_usuario"));
    }

    // ---- shared reply shapes -----------------------------------------------------------------

    static JsonObject ok() { JsonObject reply = new JsonObject(); reply.addProperty("estado", 1); return reply; }

    /** A shop as the app reads a Tienda (image names become URLs, place names filled in). */
    JsonObject shopOut(JsonObject shop, Req r) {
        JsonObject out = shop.deepCopy();
        out.addProperty("imagen", r.url(str(shop, "imagen")));
        JsonArray heads = new JsonArray();
        if (shop.has("imagen_cabecera")) for (JsonElement e : shop.getAsJsonArray("imagen_cabecera")) heads.add(imagen(r.url(e.getAsString())));
        out.add("imagen_cabecera", heads);
        JsonObject mun = find("municipios", "id_municipio", lng(shop, "id_municipio"));
        JsonObject prov = find("provincias", "id_provincia", mun == null ? lng(shop, "id_provincia") : lng(mun, "id_provincia"));
        out.addProperty("municipio_nombre", mun == null ? "" : str(mun, "nombre"));
        out.addProperty("provincia_nombre", prov == null ? "" : str(prov, "nombre"));
        if (prov != null) out.addProperty("id_provincia", lng(prov, "id_provincia"));
        if (r.located()) out.addProperty("distancia", round2(km(r.lat(), r.lon(), dbl(shop, "latitud"), dbl(shop, "longitud"))));
        return out;
    }

    /** An offer as the app reads an Oferta: the campaign plus its shop's name, place, logo and sector. */
    JsonObject offerOut(JsonObject campaign, Req r) {
        JsonObject out = campaign.deepCopy(), offerShop = shop(lng(campaign, "id_tienda"));
        out.remove("hot"); out.remove("dia");
        out.addProperty("imagen", r.url(str(campaign, "imagen")));
        JsonArray imgs = new JsonArray();
        if (campaign.has("imagenes")) for (JsonElement e : campaign.getAsJsonArray("imagenes")) imgs.add(imagen(r.url(e.getAsString())));
        else if (str(campaign, "imagen") != null) imgs.add(imagen(r.url(str(campaign, "imagen"))));
        out.add("imagenes", imgs);
        if (!out.has("tipo_elemento")) out.addProperty("tipo_elemento", "oferta");
        if (offerShop != null) {
            out.addProperty("nombre_tienda", str(offerShop, "nombre_tienda"));
            out.addProperty("id_comercio", lng(offerShop, "id_comercio"));
            out.addProperty("latitud", dbl(offerShop, "latitud"));
            out.addProperty("longitud", dbl(offerShop, "longitud"));
            out.addProperty("logo", r.url(str(offerShop, "imagen")));
            out.addProperty("id_sector", lng(offerShop, "id_sector"));
            if (!out.has("encabezado")) out.addProperty("encabezado", str(offerShop, "descripcion_corta"));
            if ("cashback".equals(str(campaign, "tipo_campania")) && !out.has("cashback_cuantia")) out.addProperty("cashback_cuantia", dbl(offerShop, "cashback_cuantia"));
        }
        if (r.located() && offerShop != null) out.addProperty("distancia", round2(km(r.lat(), r.lon(), dbl(offerShop, "latitud"), dbl(offerShop, "longitud"))));
        return out;
    }

    /** Sorts offers by their shop's distance from the request's point, when it has one. */
    void byDistance(List<JsonObject> list, Req r, Function<JsonObject, JsonObject> shopOf) {
        if (!r.located()) return;
        double latitude = r.lat(), longitude = r.lon();
        list.sort(Comparator.comparingDouble(o -> {
            JsonObject shop = shopOf.apply(o);
            return shop == null ? Double.MAX_VALUE : km(latitude, longitude, dbl(shop, "latitud"), dbl(shop, "longitud"));
        }));
    }

    static JsonObject imagen(String url) { JsonObject out = new JsonObject(); out.addProperty("imagen", url); return out; }

    static JsonArray array(List<JsonObject> list) { JsonArray out = new JsonArray(); list.forEach(out::add); return out; }

    // ---- JSON value helpers (lenient: numbers may come as strings and back) -------------------

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement value = o.get(k);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static long lng(JsonObject o, String k) { return parseLong(str(o, k), 0); }

    static double dbl(JsonObject o, String k) { Double value = optDbl(o, k); return value == null ? 0 : value; }

    static Double optDbl(JsonObject o, String k) {
        String text = str(o, k);
        if (text == null || text.isBlank()) return null;
        try { return Double.parseDouble(text.trim().replace(',', '.')); } catch (NumberFormatException e) { return null; }
    }

    static long parseLong(String text, long def) {
        if (text == null || text.isBlank()) return def;
        try { return Long.parseLong(text.trim()); } catch (NumberFormatException notLong) {
            try { return (long) Double.parseDouble(text.trim()); } catch (NumberFormatException notNumber) { return def; }
        }
    }

    static String required(Req r, String k, String mensaje) {
        String value = r.param(k);
        if (value == null || value.isBlank()) throw new ApiError(mensaje);
        return value.trim();
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsLong());
        return out;
    }

    static JsonArray idArray(List<Long> ids) { JsonArray out = new JsonArray(); ids.forEach(out::add); return out; }

    static String img(String name, String host) {
        if (name == null || name.isEmpty()) return "";
        return name.startsWith("http") ? name : "http://" + host + "/img/" + name;
    }

    static String fold(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    static String orEmpty(String s) { return s == null ? "" : s; }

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
        String text = str(o, k);
        if (text == null || text.isBlank()) return null;
        try { return LocalDateTime.parse(text, DATE); } catch (RuntimeException e) { return null; }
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
    private static void resolveDates(JsonElement element) {
        if (element.isJsonArray()) { for (JsonElement item : element.getAsJsonArray()) resolveDates(item); return; }
        if (!element.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                Matcher matcher = RELATIVE.matcher(value.getAsString());
                if (matcher.matches()) {
                    long amount = Long.parseLong(matcher.group(1).replace("+", ""));
                    LocalDateTime time = LocalDateTime.now().withNano(0);
                    time = switch (matcher.group(2)) { case "d" -> time.plusDays(amount); case "h" -> time.plusHours(amount); default -> time.plusMinutes(amount); };
                    entry.setValue(new JsonPrimitive(fmt(time)));
                }
            } else resolveDates(value);
        }
    }

    // ---- secrets -----------------------------------------------------------------------------

    static String token(int bytes) { byte[] random = new byte[bytes]; RANDOM.nextBytes(random); return HexFormat.of().formatHex(random); }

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
