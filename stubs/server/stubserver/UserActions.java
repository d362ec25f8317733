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

    static void register(StubServer server, Store st) {
        server.on("doLogin", false, r -> doLogin(st, r));
        server.on("doLoginBmnOnline", false, r -> doLoginBmn(st, r));
        server.on("doRegistro", false, r -> doRegistro(st, r));
        server.on("usuarioRecordarPass", false, r -> recordarPass(st, r));
        server.on("getConfigGeneral", true, r -> getConfigGeneral(r));
        server.on("setConfigGeneral", true, r -> setConfigGeneral(r));
        server.on("getPerfilUsuario", true, r -> getPerfil(st, r));
        server.on("setUsuarioImgAvatar", true, r -> setAvatar(st, r));
        server.on("getConfigPreferencias", true, r -> getPreferencias(st, r));
        server.on("setUsuarioPreferenciaSectores", true, r -> setPreferenciaSectores(st, r));
        server.on("getSectores", true, r -> getSectores(st, r));
        server.on("getCategorias", true, r -> getCategorias(st, r));
        server.on("getConfigNotificacionesWeb", true, r -> notificaciones(st, r, "notificaciones_web", "notificaciones"));
        server.on("getDispositivoConfiguracion", true, r -> notificaciones(st, r, "notificaciones_push", "notificaciones"));
        server.on("getConfigPrivacidadWeb", true, r -> privacidad(st, r));
        server.on("registroUsuarioDispositivo", true, r -> registroDispositivo(r));
        server.on("getUsuarioListas", true, r -> getListas(r));
    }

    // ---- sign-in ---------------------------------------------------------------------------------

    private static JsonObject doLogin(Store st, Req r) {
        String email = required(r, "email", "Introduce tu email"), password = r.param("password");
        JsonObject user = st.userByEmail(email);
        if (user == null || !checkPassword(user, password)) throw new ApiError("Email o contraseña incorrectos");
        return st.login(user);
    }

    /** Accepts only a live session made by the BMN page (JSESSIONID + its LLAMADA); the linked user is made on first use. */
    private static JsonObject doLoginBmn(Store st, Req r) {
        String sessionId = r.param("idsession"), llamada = r.param("llamada");
        JsonObject session = sessionId == null ? null : st.bmnSessions.get(sessionId);
        if (session != null && !time(session, "expira").isAfter(LocalDateTime.now())) { st.bmnSessions.remove(sessionId); session = null; }
        if (session == null || !str(session, "llamada").equals(llamada)) throw new ApiError("La sesión de BMN no es válida o ha caducado");
        String cliente = str(session, "usuario");
        JsonObject client = null;
        for (JsonObject candidate : st.all("bmn_clientes")) if (cliente.equals(str(candidate, "usuario"))) client = candidate;
        JsonObject user = null;
        for (JsonObject row : st.all("usuarios")) if (cliente.equals(str(row, "bmn_usuario"))) user = row;
        if (user == null) {
            user = st.userByEmail(str(client, "email"));
            if (user == null) user = newUser(st, str(client, "nombre"), str(client, "apellidos"), str(client, "email"));
            user.addProperty("bmn_usuario", cliente);
        }
        if (r.param("idioma") != null) user.addProperty("idioma", r.param("idioma"));
        return st.login(user);
    }

    private static JsonObject doRegistro(Store st, Req r) {
        String tipo = required(r, "tipo_registro", "Falta el tipo de registro");
        String email = r.param("email") == null ? null : r.param("email").trim();
        JsonObject user;
        switch (tipo) {
            case "normal" -> {
                if (email == null || !EMAIL.matcher(email).matches()) throw new ApiError("El email no es válido");
                String password = r.param("password");
                if (password == null || password.trim().length() < 5) throw new ApiError("La contraseña debe tener al menos 5 caracteres");
                if (st.userByEmail(email) != null) throw new ApiError("Ya existe una cuenta con ese email");
                user = newUser(st, required(r, "nombre", "Introduce tu nombre"), r.param("apellidos"), email);
                setPassword(user, password.trim());
            }
            case "fb", "gp" -> {
                String ext = required(r, "id_externo", "Falta el identificador de la cuenta externa");
                user = null;
                for (JsonObject row : st.all("usuarios")) if (ext.equals(str(row, "id_" + tipo))) user = row;
                if (user == null && email != null) user = st.userByEmail(email);
                if (user == null) user = newUser(st, r.param("nombre"), r.param("apellidos"), email);
                user.addProperty("id_" + tipo, ext);
                if (r.param("url_img_avatar") != null && orEmpty(str(user, "imagen_avatar")).isEmpty()) user.addProperty("imagen_avatar", r.param("url_img_avatar"));
            }
            default -> throw new ApiError("Tipo de registro no válido: " + tipo);
        }
        for (String key : new String[]{"sexo", "cp", "url_img_cabecera"}) if (r.param(key) != null && !r.param(key).isBlank()) user.addProperty(key, r.param(key));
        String year = year(r.param("fecha_nacimiento"));
        if (year != null) user.addProperty("fecha_nacimiento", year);
        return st.login(user);
    }

    private static JsonObject newUser(Store st, String nombre, String apellidos, String email) {
        JsonObject user = new JsonObject();
        user.addProperty("id_usuario", st.nextId("usuarios", "id_usuario", 1000));
        user.addProperty("email", email);
        user.addProperty("nombre", nombre == null ? "" : nombre);
        user.addProperty("apellidos", apellidos == null ? "" : apellidos);
        for (String key : new String[]{"sexo", "cp", "direccion", "telefono", "dni", "fecha_nacimiento", "imagen_avatar"}) user.addProperty(key, "");
        user.addProperty("id_provincia", 0);
        user.addProperty("id_municipio", 0);
        user.addProperty("preferencia_sexo", "ambos");
        List<Long> sectors = new ArrayList<>(), categories = new ArrayList<>();
        for (JsonObject sector : st.all("sectores")) sectors.add(lng(sector, "id_sector"));
        for (JsonObject category : st.all("categorias")) categories.add(lng(category, "id_categoria"));
        user.add("sectores_activos", idArray(sectors));
        user.add("categorias_activas", idArray(categories));
        user.add("tiendas_seguidas", new JsonArray());
        user.addProperty("fecha_alta", now());
        st.arr("usuarios").add(user);
        return user;
    }

    private static String year(String date) {
        if (date == null) return null;
        Matcher m = YEAR.matcher(date.trim());
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject recordarPass(Store st, Req r) {
        String email = required(r, "email", "Introduce tu email");
        JsonObject user = st.userByEmail(email);
        if (user == null) throw new ApiError("No hay ninguna cuenta con el email " + email);
        JsonObject reminder = new JsonObject();
        reminder.addProperty("id_usuario", lng(user, "id_usuario"));
        reminder.addProperty("token", token(16));
        reminder.addProperty("fecha", now());
        st.arr("recordatorios").add(reminder);
        JsonObject res = ok();
        res.addProperty("mensaje", "Te hemos enviado un email a " + str(user, "email") + " con las instrucciones para cambiar tu contraseña.");
        return res;
    }

    // ---- personal data and profile ---------------------------------------------------------------

    private static JsonObject getConfigGeneral(Req r) {
        JsonObject user = r.user, config = new JsonObject();
        config.addProperty("id_usuario", r.uid());
        for (String key : new String[]{"nombre", "apellidos", "cp", "sexo", "direccion", "fecha_nacimiento"}) config.addProperty(key, orEmpty(str(user, key)));
        config.addProperty("id_provincia", lng(user, "id_provincia"));
        config.addProperty("id_municipio", lng(user, "id_municipio"));
        config.addProperty("telefono_contacto", orEmpty(str(user, "telefono")));
        JsonObject res = ok();
        res.add("usuario", config);
        return res;
    }

    private static JsonObject setConfigGeneral(Req r) {
        JsonObject user = r.user;
        if (r.param("nombre") != null && r.param("nombre").isBlank()) throw new ApiError("El nombre no puede quedar vacío");
        for (String key : new String[]{"nombre", "apellidos", "telefono", "dni", "sexo", "direccion", "cp", "id_provincia", "id_municipio"}) {
            if (r.param(key) != null) user.addProperty(key, r.param(key).trim());
        }
        String year = year(r.param("fecha_nacimiento"));
        if (year != null) user.addProperty("fecha_nacimiento", year);
        JsonObject res = ok();
        res.addProperty("mensaje", "Datos guardados");
        return res;
    }

    private static JsonObject getPerfil(Store st, Req r) {
        long id = r.param("id_usuario_get") == null ? r.uid() : lng(r.pet, "id_usuario_get");
        JsonObject user = st.find("usuarios", "id_usuario", id);
        if (user == null) throw new ApiError("El usuario no existe");
        long descargas = st.all("descargas").stream().filter(d -> lng(d, "id_usuario") == id).count();
        long movimientos = st.all("cashback").stream().filter(m -> lng(m, "id_usuario") == id).count();
        int unread = 0;
        for (JsonObject conversation : st.all("conversaciones")) if (lng(conversation, "id_usuario") == id) unread += ActivityActions.unread(conversation);
        double total = st.cashbackTotal(id);
        JsonObject profile = new JsonObject();
        profile.addProperty("id_usuario", id);
        profile.addProperty("blogger", 0);
        profile.addProperty("dni", orEmpty(str(user, "dni")));
        profile.addProperty("num_seguidores", 0);
        profile.addProperty("imagen_avatar", r.url(str(user, "imagen_avatar")));
        profile.addProperty("num_seguidos", 0);
        profile.addProperty("num_tiendas_seguidas", ids(user, "tiendas_seguidas").size());
        profile.addProperty("sigue_usuario", 0);
        profile.addProperty("compras", Math.min(127, movimientos));
        profile.addProperty("codigos", Math.min(127, st.all("codigos_ticket").stream().filter(code -> lng(code, "usado_por") == id).count()));
        profile.addProperty("sorteos", 0);
        profile.addProperty("euros", total > 0 ? 1 : 0);
        profile.addProperty("descargas", Math.min(127, descargas));
        profile.addProperty("cuantia", total);
        profile.addProperty("cashback_activo", total > 0 ? 1 : 0);
        profile.addProperty("num_mensajes_sin_leer", unread);
        JsonObject res = ok();
        res.add("usuario", profile);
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
        for (JsonObject sector : st.all("sectores")) {
            JsonObject copy = sector.deepCopy();
            copy.addProperty("activa", active.contains(lng(sector, "id_sector")) ? 1 : 0);
            JsonArray subs = new JsonArray();
            if (withSub && sector.has("subsectores")) for (JsonElement e : sector.getAsJsonArray("subsectores")) {
                JsonObject sub = e.getAsJsonObject().deepCopy();
                sub.addProperty("id_sector", lng(sector, "id_sector"));
                subs.add(sub);
            }
            copy.add("subsectores", subs);
            out.add(copy);
        }
        return out;
    }

    private static JsonObject getPreferencias(Store st, Req r) {
        List<Long> active = ids(r.user, "categorias_activas");
        JsonArray categories = new JsonArray();
        for (JsonObject category : st.all("categorias")) {
            JsonObject row = new JsonObject();
            row.addProperty("id_categoria", lng(category, "id_categoria"));
            row.addProperty("activa", active.contains(lng(category, "id_categoria")) ? 1 : 0);
            categories.add(row);
        }
        JsonObject res = ok();
        res.addProperty("preferencia_sexo", str(r.user, "preferencia_sexo") == null ? "ambos" : str(r.user, "preferencia_sexo"));
        res.add("categorias", categories);
        res.add("sectores", sectors(st, r, true));
        return res;
    }

    /** Writes `activa` per id_sector from array_sectores; sectors not sent keep their state. */
    private static JsonObject setPreferenciaSectores(Store st, Req r) {
        if (!r.pet.has("array_sectores") || !r.pet.get("array_sectores").isJsonArray()) throw new ApiError("Falta la lista de sectores");
        List<Long> active = ids(r.user, "sectores_activos");
        for (JsonElement e : r.pet.getAsJsonArray("array_sectores")) {
            JsonObject sector = e.getAsJsonObject();
            long id = lng(sector, "id_sector");
            if (st.find("sectores", "id_sector", id) == null) throw new ApiError("El sector " + id + " no existe");
            String activa = str(sector, "activa");
            boolean on = activa != null && (activa.equals("true") || parseLong(activa, 0) != 0);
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
        for (JsonObject category : st.all("categorias")) {
            if (lng(category, "nivel") != nivel) continue;
            long id = lng(category, "id_categoria");
            long shops = st.all("tiendas").stream().filter(t -> {
                JsonObject shopCategory = st.find("categorias", "id_categoria", lng(t, "id_categoria"));
                return shopCategory != null && (lng(shopCategory, "id_categoria") == id || lng(shopCategory, "id_categoria_padre") == id);
            }).count();
            JsonObject copy = category.deepCopy();
            copy.addProperty("num_elementos", shops);
            out.add(copy);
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
        for (JsonObject kind : st.all(list)) {
            JsonObject copy = kind.deepCopy();
            boolean on = !off.contains(lng(kind, "id_tipo"));
            if (push) copy.addProperty("estado", on ? 1 : 0);
            else { copy.addProperty("activa", on ? 1 : 0); copy.addProperty("estado", on ? "1" : "0"); copy.addProperty("nombre_estado", on ? "Activada" : "Desactivada"); }
            out.add(copy);
        }
        JsonObject res = ok();
        res.add(key, out);
        return res;
    }

    private static JsonObject privacidad(Store st, Req r) {
        JsonObject levels = r.user.has("privacidad") ? r.user.getAsJsonObject("privacidad") : new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonObject permiso : st.all("privacidad")) {
            JsonObject copy = permiso.deepCopy();
            String id = str(permiso, "id_permiso");
            if (levels.has(id)) copy.addProperty("nivel", lng(levels, id));
            out.add(copy);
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
        long id = r.param("id_usuario_listas") == null ? r.uid() : lng(r.pet, "id_usuario_listas");
        if (id != r.uid()) throw new ApiError("Solo puedes ver tus propias listas");
        JsonObject res = ok();
        res.add("listas", idArray(r.page(ids(r.user, "tiendas_seguidas"))));
        return res;
    }
}
