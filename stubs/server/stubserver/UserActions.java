// Stand-in for the app's backend, which can't be had: accounts, sessions, profile and settings actions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.*;

final class UserActions {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern YEAR = Pattern.compile("(\\d{4})\\s*$");

    private UserActions() {}

    static void register(StubServer s, Store st) {
        s.on("doLogin", false, r -> doLogin(st, r));
        s.on("doLoginBmnOnline", false, r -> doLoginBmn(st, r));
        s.on("doRegistro", false, r -> doRegistro(st, r));
        s.on("usuarioRecordarPass", false, r -> recordarPass(st, r));
        s.on("getConfigGeneral", true, r -> getConfigGeneral(r));
        s.on("setConfigGeneral", true, r -> setConfigGeneral(r));
        s.on("getPerfilUsuario", true, r -> getPerfil(st, r));
        s.on("setUsuarioImgAvatar", true, r -> setAvatar(st, r));
        s.on("getConfigPreferencias", true, r -> getPreferencias(st, r));
        s.on("setUsuarioPreferenciaSectores", true, r -> setPreferenciaSectores(st, r));
        s.on("getSectores", true, r -> getSectores(st, r));
        s.on("getCategorias", true, r -> getCategorias(st, r));
        s.on("getConfigNotificacionesWeb", true, r -> notificaciones(st, r, "notificaciones_web", "notificaciones"));
        s.on("getDispositivoConfiguracion", true, r -> notificaciones(st, r, "notificaciones_push", "notificaciones"));
        s.on("getConfigPrivacidadWeb", true, r -> privacidad(st, r));
        s.on("registroUsuarioDispositivo", true, r -> registroDispositivo(r));
        s.on("getUsuarioListas", true, r -> getListas(r));
    }

    // ---- sign-in ---------------------------------------------------------------------------------

    private static JsonObject doLogin(Store st, Req r) {
        String email = required(r, "email", "Introduce tu email"), password = r.s("password");
        JsonObject u = st.userByEmail(email);
        if (u == null || !checkPassword(u, password)) throw new ApiError("Email o contraseña incorrectos");
        return st.login(u);
    }

    /** Accepts only a live session made by the BMN page (JSESSIONID + its LLAMADA); the linked user is made on first use. */
    private static JsonObject doLoginBmn(Store st, Req r) {
        String id = r.s("idsession"), llamada = r.s("llamada");
        JsonObject s = id == null ? null : st.bmnSessions.get(id);
        if (s != null && !time(s, "expira").isAfter(LocalDateTime.now())) { st.bmnSessions.remove(id); s = null; }
        if (s == null || !str(s, "llamada").equals(llamada)) throw new ApiError("La sesión de BMN no es válida o ha caducado");
        String cliente = str(s, "usuario");
        JsonObject client = null;
        for (JsonObject c : st.all("bmn_clientes")) if (cliente.equals(str(c, "usuario"))) client = c;
        JsonObject u = null;
        for (JsonObject x : st.all("usuarios")) if (cliente.equals(str(x, "bmn_usuario"))) u = x;
        if (u == null) {
            u = st.userByEmail(str(client, "email"));
            if (u == null) u = newUser(st, str(client, "nombre"), str(client, "apellidos"), str(client, "email"));
            u.addProperty("bmn_usuario", cliente);
        }
        if (r.s("idioma") != null) u.addProperty("idioma", r.s("idioma"));
        return st.login(u);
    }

    private static JsonObject doRegistro(Store st, Req r) {
        String tipo = required(r, "tipo_registro", "Falta el tipo de registro");
        String email = r.s("email") == null ? null : r.s("email").trim();
        JsonObject u;
        switch (tipo) {
            case "normal" -> {
                if (email == null || !EMAIL.matcher(email).matches()) throw new ApiError("El email no es válido");
                String password = r.s("password");
                if (password == null || password.trim().length() < 5) throw new ApiError("La contraseña debe tener al menos 5 caracteres");
                if (st.userByEmail(email) != null) throw new ApiError("Ya existe una cuenta con ese email");
                u = newUser(st, required(r, "nombre", "Introduce tu nombre"), r.s("apellidos"), email);
                setPassword(u, password.trim());
            }
            case "fb", "gp" -> {
                String ext = required(r, "id_externo", "Falta el identificador de la cuenta externa");
                u = null;
                for (JsonObject x : st.all("usuarios")) if (ext.equals(str(x, "id_" + tipo))) u = x;
                if (u == null && email != null) u = st.userByEmail(email);
                if (u == null) u = newUser(st, r.s("nombre"), r.s("apellidos"), email);
                u.addProperty("id_" + tipo, ext);
                if (r.s("url_img_avatar") != null && nz(str(u, "imagen_avatar")).isEmpty()) u.addProperty("imagen_avatar", r.s("url_img_avatar"));
            }
            default -> throw new ApiError("Tipo de registro no válido: " + tipo);
        }
        for (String k : new String[]{"sexo", "cp", "url_img_cabecera"}) if (r.s(k) != null && !r.s(k).isBlank()) u.addProperty(k, r.s(k));
        String year = year(r.s("fecha_nacimiento"));
        if (year != null) u.addProperty("fecha_nacimiento", year);
        return st.login(u);
    }

    private static JsonObject newUser(Store st, String nombre, String apellidos, String email) {
        JsonObject u = new JsonObject();
        u.addProperty("id_usuario", st.nextId("usuarios", "id_usuario", 1000));
        u.addProperty("email", email);
        u.addProperty("nombre", nombre == null ? "" : nombre);
        u.addProperty("apellidos", apellidos == null ? "" : apellidos);
        for (String k : new String[]{"sexo", "cp", "direccion", "telefono", "dni", "fecha_nacimiento", "imagen_avatar"}) u.addProperty(k, "");
        u.addProperty("id_provincia", 0);
        u.addProperty("id_municipio", 0);
        u.addProperty("preferencia_sexo", "ambos");
        List<Long> sectors = new ArrayList<>(), cats = new ArrayList<>();
        for (JsonObject s : st.all("sectores")) sectors.add(lng(s, "id_sector"));
        for (JsonObject c : st.all("categorias")) cats.add(lng(c, "id_categoria"));
        u.add("sectores_activos", idArray(sectors));
        u.add("categorias_activas", idArray(cats));
        u.add("tiendas_seguidas", new JsonArray());
        u.addProperty("fecha_alta", now());
        st.arr("usuarios").add(u);
        return u;
    }

    private static String year(String date) {
        if (date == null) return null;
        Matcher m = YEAR.matcher(date.trim());
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject recordarPass(Store st, Req r) {
        String email = required(r, "email", "Introduce tu email");
        JsonObject u = st.userByEmail(email);
        if (u == null) throw new ApiError("No hay ninguna cuenta con el email " + email);
        JsonObject rec = new JsonObject();
        rec.addProperty("id_usuario", lng(u, "id_usuario"));
        rec.addProperty("token", token(16));
        rec.addProperty("fecha", now());
        st.arr("recordatorios").add(rec);
        JsonObject res = ok();
        res.addProperty("mensaje", "Te hemos enviado un email a " + str(u, "email") + " con las instrucciones para cambiar tu contraseña.");
        return res;
    }

    // ---- personal data and profile ---------------------------------------------------------------

    private static JsonObject getConfigGeneral(Req r) {
        JsonObject u = r.user, c = new JsonObject();
        c.addProperty("id_usuario", r.uid());
        for (String k : new String[]{"nombre", "apellidos", "cp", "sexo", "direccion", "fecha_nacimiento"}) c.addProperty(k, nz(str(u, k)));
        c.addProperty("id_provincia", lng(u, "id_provincia"));
        c.addProperty("id_municipio", lng(u, "id_municipio"));
        c.addProperty("telefono_contacto", nz(str(u, "telefono")));
        JsonObject res = ok();
        res.add("usuario", c);
        return res;
    }

    private static JsonObject setConfigGeneral(Req r) {
        JsonObject u = r.user;
        if (r.s("nombre") != null && r.s("nombre").isBlank()) throw new ApiError("El nombre no puede quedar vacío");
        for (String k : new String[]{"nombre", "apellidos", "telefono", "dni", "sexo", "direccion", "cp", "id_provincia", "id_municipio"}) {
            if (r.s(k) != null) u.addProperty(k, r.s(k).trim());
        }
        String year = year(r.s("fecha_nacimiento"));
        if (year != null) u.addProperty("fecha_nacimiento", year);
        JsonObject res = ok();
        res.addProperty("mensaje", "Datos guardados");
        return res;
    }

    private static JsonObject getPerfil(Store st, Req r) {
        long id = r.s("id_usuario_get") == null ? r.uid() : lng(r.pet, "id_usuario_get");
        JsonObject u = st.find("usuarios", "id_usuario", id);
        if (u == null) throw new ApiError("El usuario no existe");
        long descargas = st.all("descargas").stream().filter(d -> lng(d, "id_usuario") == id).count();
        long movimientos = st.all("cashback").stream().filter(m -> lng(m, "id_usuario") == id).count();
        int unread = 0;
        for (JsonObject c : st.all("conversaciones")) if (lng(c, "id_usuario") == id) unread += ActivityActions.unread(c);
        double total = st.cashbackTotal(id);
        JsonObject p = new JsonObject();
        p.addProperty("id_usuario", id);
        p.addProperty("blogger", 0);
        p.addProperty("dni", nz(str(u, "dni")));
        p.addProperty("num_seguidores", 0);
        p.addProperty("imagen_avatar", r.url(str(u, "imagen_avatar")));
        p.addProperty("num_seguidos", 0);
        p.addProperty("num_tiendas_seguidas", ids(u, "tiendas_seguidas").size());
        p.addProperty("sigue_usuario", 0);
        p.addProperty("compras", Math.min(127, movimientos));
        p.addProperty("codigos", Math.min(127, st.all("codigos_ticket").stream().filter(c -> lng(c, "usado_por") == id).count()));
        p.addProperty("sorteos", 0);
        p.addProperty("euros", total > 0 ? 1 : 0);
        p.addProperty("descargas", Math.min(127, descargas));
        p.addProperty("cuantia", total);
        p.addProperty("cashback_activo", total > 0 ? 1 : 0);
        p.addProperty("num_mensajes_sin_leer", unread);
        JsonObject res = ok();
        res.add("usuario", p);
        return res;
    }

    /** Stores the uploaded image (base64 JPEG/PNG in `file`) and answers the URL it is served from. */
    private static JsonObject setAvatar(Store st, Req r) {
        byte[] img;
        try { img = Base64.getMimeDecoder().decode(required(r, "file", "No se ha recibido ninguna imagen")); } catch (IllegalArgumentException e) { img = new byte[0]; }
        boolean jpeg = img.length > 3 && img[0] == (byte) 0xFF && img[1] == (byte) 0xD8, png = img.length > 8 && img[0] == (byte) 0x89 && img[1] == 'P';
        if (!jpeg && !png) throw new ApiError("La imagen no es válida");
        String name = "avatar-" + r.uid() + "-" + token(4) + (png ? ".png" : ".jpg");
        String old = str(r.user, "imagen_avatar");
        if (old != null) st.images.remove(old);
        st.images.put(name, img);
        r.user.addProperty("imagen_avatar", name);
        JsonObject res = ok();
        res.addProperty("imagen_url", r.url(name));
        return res;
    }

    // ---- preferences and settings lists ----------------------------------------------------------

    private static JsonArray sectors(Store st, Req r, boolean withSub) {
        List<Long> active = ids(r.user, "sectores_activos");
        JsonArray out = new JsonArray();
        for (JsonObject s : st.all("sectores")) {
            JsonObject o = s.deepCopy();
            o.addProperty("activa", active.contains(lng(s, "id_sector")) ? 1 : 0);
            JsonArray subs = new JsonArray();
            if (withSub && s.has("subsectores")) for (JsonElement e : s.getAsJsonArray("subsectores")) {
                JsonObject sub = e.getAsJsonObject().deepCopy();
                sub.addProperty("id_sector", lng(s, "id_sector"));
                subs.add(sub);
            }
            o.add("subsectores", subs);
            out.add(o);
        }
        return out;
    }

    private static JsonObject getPreferencias(Store st, Req r) {
        List<Long> active = ids(r.user, "categorias_activas");
        JsonArray cats = new JsonArray();
        for (JsonObject c : st.all("categorias")) {
            JsonObject o = new JsonObject();
            o.addProperty("id_categoria", lng(c, "id_categoria"));
            o.addProperty("activa", active.contains(lng(c, "id_categoria")) ? 1 : 0);
            cats.add(o);
        }
        JsonObject res = ok();
        res.addProperty("preferencia_sexo", str(r.user, "preferencia_sexo") == null ? "ambos" : str(r.user, "preferencia_sexo"));
        res.add("categorias", cats);
        res.add("sectores", sectors(st, r, true));
        return res;
    }

    /** Writes `activa` per id_sector from array_sectores; sectors not sent keep their state. */
    private static JsonObject setPreferenciaSectores(Store st, Req r) {
        if (!r.pet.has("array_sectores") || !r.pet.get("array_sectores").isJsonArray()) throw new ApiError("Falta la lista de sectores");
        List<Long> active = ids(r.user, "sectores_activos");
        for (JsonElement e : r.pet.getAsJsonArray("array_sectores")) {
            JsonObject s = e.getAsJsonObject();
            long id = lng(s, "id_sector");
            if (st.find("sectores", "id_sector", id) == null) throw new ApiError("El sector " + id + " no existe");
            String a = str(s, "activa");
            boolean on = a != null && (a.equals("true") || parseLong(a, 0) != 0);
            active.remove(id);
            if (on) active.add(id);
        }
        r.user.add("sectores_activos", idArray(active));
        JsonObject res = ok();
        res.addProperty("mensaje", "Preferencias guardadas");
        return res;
    }

    private static JsonObject getSectores(Store st, Req r) {
        JsonObject res = ok();
        boolean show = !r.pet.has("mostrar_sectores") || lng(r.pet, "mostrar_sectores") != 0;
        res.add("sectores", show ? sectors(st, r, !r.pet.has("mostrar_subsectores") || lng(r.pet, "mostrar_subsectores") != 0) : new JsonArray());
        return res;
    }

    /** Categories of the asked level; num_elementos counts the shops in the category or its children. */
    private static JsonObject getCategorias(Store st, Req r) {
        long nivel = r.pet.has("nivel") ? lng(r.pet, "nivel") : 1;
        JsonArray out = new JsonArray();
        for (JsonObject c : st.all("categorias")) {
            if (lng(c, "nivel") != nivel) continue;
            long id = lng(c, "id_categoria");
            long n = st.all("tiendas").stream().filter(t -> {
                JsonObject tc = st.find("categorias", "id_categoria", lng(t, "id_categoria"));
                return tc != null && (lng(tc, "id_categoria") == id || lng(tc, "id_categoria_padre") == id);
            }).count();
            JsonObject o = c.deepCopy();
            o.addProperty("num_elementos", n);
            out.add(o);
        }
        JsonObject res = ok();
        res.add("categorias", out);
        return res;
    }

    /** Notification kinds with the user's state: on unless the user switched the kind off. */
    private static JsonObject notificaciones(Store st, Req r, String list, String key) {
        List<Long> off = ids(r.user, "avisos_desactivados");
        boolean push = list.equals("notificaciones_push");
        JsonArray out = new JsonArray();
        for (JsonObject n : st.all(list)) {
            JsonObject o = n.deepCopy();
            boolean on = !off.contains(lng(n, "id_tipo"));
            if (push) o.addProperty("estado", on ? 1 : 0);
            else { o.addProperty("activa", on ? 1 : 0); o.addProperty("estado", on ? "1" : "0"); o.addProperty("nombre_estado", on ? "Activada" : "Desactivada"); }
            out.add(o);
        }
        JsonObject res = ok();
        res.add(key, out);
        return res;
    }

    private static JsonObject privacidad(Store st, Req r) {
        JsonObject levels = r.user.has("privacidad") ? r.user.getAsJsonObject("privacidad") : new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonObject p : st.all("privacidad")) {
            JsonObject o = p.deepCopy();
            String id = str(p, "id_permiso");
            if (levels.has(id)) o.addProperty("nivel", lng(levels, id));
            out.add(o);
        }
        JsonObject res = ok();
        res.add("privacidad", out);
        return res;
    }

    private static JsonObject registroDispositivo(Req r) {
        r.user.addProperty("dispositivos", lng(r.user, "dispositivos") + 1);
        r.user.addProperty("dispositivo_registrado", now());
        return ok();
    }

    /** The user's lists (here: the shops they follow); the app reads only estado. */
    private static JsonObject getListas(Req r) {
        long id = r.s("id_usuario_listas") == null ? r.uid() : lng(r.pet, "id_usuario_listas");
        if (id != r.uid()) throw new ApiError("Solo puedes ver tus propias listas");
        JsonObject res = ok();
        res.add("listas", idArray(r.page(ids(r.user, "tiendas_seguidas"))));
        return res;
    }

    static String nz(String s) { return s == null ? "" : s; }
}
