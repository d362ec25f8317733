// Stand-in for the app's backend, which can't be had: the user's own activity (mailbox, cashback, downloads, shops, messages, ticket codes).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.*;

final class ActivityActions {
    private ActivityActions() {}

    static void register(StubServer server, Store st) {
        server.on("getUsuarioBuzon", true, r -> buzon(st, r));
        server.on("getUsuarioCashback", true, r -> cashback(st, r));
        server.on("activarCodigoTicketDatafono", true, r -> activarCodigo(st, r));
        server.on("getUsuarioDescargas", true, r -> CatalogActions.reply("descargas", r.page(mine(st, r, "descargas").stream().map(d -> descargaOut(st, d, r)).toList())));
        server.on("setPresencialCoger", true, r -> coger(st, r));
        server.on("setUsuarioDescargaEliminar", true, r -> eliminarDescarga(st, r));
        server.on("getUsuarioMisTiendasConCashback", true, r -> CatalogActions.reply("array_tiendas", r.page(shopsWithCashback(st, r))));
        server.on("getUsuarioMisTiendas", true, r -> CatalogActions.reply("array_ofertas", r.page(followedShops(st, r))));
        server.on("getUsuarioConversaciones", true, r -> conversaciones(st, r));
        server.on("getConversacion", true, r -> conversacion(st, r));
        server.on("enviarMensajeTienda", true, r -> enviar(st, r));
        server.on("setUsuarioConversacionLeida", true, r -> leida(st, r));
    }

    /** The user's rows of a list, newest (fecha) first. */
    private static List<JsonObject> mine(Store st, Req r, String list) {
        List<JsonObject> out = new ArrayList<>(st.all(list).stream().filter(o -> lng(o, "id_usuario") == r.uid()).toList());
        out.sort(Comparator.comparing((JsonObject o) -> orEmpty(str(o, "fecha"))).reversed());
        return out;
    }

    // ---- cashback and ticket codes ---------------------------------------------------------------

    private static JsonObject cashbackOut(Store st, JsonObject movement, Req r) {
        JsonObject shop = st.shop(lng(movement, "id_tienda")), campaign = st.offer(lng(movement, "id_campania")), out = new JsonObject();
        out.addProperty("id_campania", lng(movement, "id_campania"));
        out.addProperty("id_tienda", lng(movement, "id_tienda"));
        out.addProperty("nombre", campaign != null ? str(campaign, "nombre") : "Cashback en " + str(shop, "nombre_tienda"));
        out.addProperty("descripcion", campaign != null ? orEmpty(str(campaign, "descripcion")) : "");
        out.addProperty("id_cashback_euros", dbl(movement, "porcentaje"));
        out.addProperty("id_comercio", lng(shop, "id_comercio"));
        out.addProperty("nombre_tienda", str(shop, "nombre_tienda"));
        out.addProperty("beneficio", dbl(movement, "beneficio"));
        out.addProperty("fecha", str(movement, "fecha"));
        out.addProperty("imagen", r.url(str(shop, "imagen")));
        out.addProperty("encabezado", orEmpty(str(shop, "descripcion_corta")));
        return out;
    }

    private static JsonObject cashback(Store st, Req r) {
        JsonObject res = ok();
        res.addProperty("cashback_total", st.cashbackTotal(r.uid()));
        res.add("cashback", array(r.page(mine(st, r, "cashback").stream().map(m -> cashbackOut(st, m, r)).toList())));
        return res;
    }

    /** A ticket code from a shop's card terminal: usable once; credits the shop's cashback percentage of the ticket. */
    private static JsonObject activarCodigo(Store st, Req r) {
        String codigo = required(r, "codigo", "Introduce el código del ticket");
        JsonObject code = null;
        for (JsonObject candidate : st.all("codigos_ticket")) if (codigo.equalsIgnoreCase(str(candidate, "codigo"))) code = candidate;
        if (code == null) throw new ApiError("El código " + codigo + " no es válido");
        if (code.has("usado_por")) throw new ApiError("El código " + codigo + " ya se ha utilizado");
        JsonObject shop = st.shop(lng(code, "id_tienda"));
        double pct = dbl(shop, "cashback_cuantia"), beneficio = round2(dbl(code, "importe") * pct / 100);
        JsonObject campaign = null;
        for (JsonObject offer : st.all("ofertas")) if (lng(offer, "id_tienda") == lng(shop, "id_tienda") && CatalogActions.isType(offer, "cashback")) campaign = offer;
        JsonObject movement = new JsonObject();
        movement.addProperty("id", st.nextId("cashback", "id", 0));
        movement.addProperty("id_usuario", r.uid());
        movement.addProperty("id_tienda", lng(shop, "id_tienda"));
        movement.addProperty("id_campania", campaign == null ? 0 : lng(campaign, "id_campania"));
        movement.addProperty("importe", dbl(code, "importe"));
        movement.addProperty("porcentaje", pct);
        movement.addProperty("beneficio", beneficio);
        movement.addProperty("codigo", str(code, "codigo"));
        movement.addProperty("fecha", now());
        st.arr("cashback").add(movement);
        code.addProperty("usado_por", r.uid());
        code.addProperty("fecha_uso", now());
        JsonObject res = ok();
        res.addProperty("mensaje", "Código activado: " + beneficio + " € de cashback en " + str(shop, "nombre_tienda"));
        return res;
    }

    // ---- downloads (in-store coupons) ------------------------------------------------------------

    private static JsonObject descargaOut(Store st, JsonObject download, Req r) {
        JsonObject campaign = st.offer(lng(download, "id_campania"));
        JsonObject out = campaign == null ? new JsonObject() : st.offerOut(campaign, r);
        out.addProperty("tipo_elemento", "descarga");
        out.addProperty("id_cupon", lng(download, "id_cupon"));
        out.addProperty("mensaje", "Código: " + str(download, "codigo"));
        out.addProperty("caducidad", str(download, "caducidad"));
        out.addProperty("fecha", str(download, "fecha"));
        return out;
    }

    private static JsonObject coger(Store st, Req r) {
        long id = parseLong(r.param("id_campania_presencial"), -1);
        JsonObject campaign = st.activeOffers().stream().filter(o -> lng(o, "id_campania") == id).findFirst().orElse(null);
        if (campaign == null) throw new ApiError("La oferta no existe o ha caducado");
        if (!CatalogActions.isType(campaign, "presencial")) throw new ApiError("Esta oferta no se puede descargar");
        if (mine(st, r, "descargas").stream().anyMatch(download -> lng(download, "id_campania") == id)) throw new ApiError("Ya has descargado esta oferta");
        JsonObject download = new JsonObject();
        long cupon = st.nextId("descargas", "id_cupon", 500);
        download.addProperty("id_cupon", cupon);
        download.addProperty("id_usuario", r.uid());
        download.addProperty("id_campania", id);
        download.addProperty("codigo", token(4).toUpperCase());
        download.addProperty("fecha", now());
        download.addProperty("caducidad", str(campaign, "fecha_fin"));
        st.arr("descargas").add(download);
        JsonObject res = ok();
        res.addProperty("urlpassbook", "http://" + r.host + "/cupon/" + cupon);
        return res;
    }

    private static JsonObject eliminarDescarga(Store st, Req r) {
        long id = parseLong(r.param("id"), -1);
        JsonObject download = mine(st, r, "descargas").stream().filter(x -> lng(x, "id_cupon") == id).findFirst().orElse(null);
        if (download == null) throw new ApiError("La descarga no existe");
        st.arr("descargas").remove(download);
        return ok();
    }

    // ---- the user's shops --------------------------------------------------------------------------

    private static List<JsonObject> shopsWithCashback(Store st, Req r) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject movement : mine(st, r, "cashback")) ids.add(lng(movement, "id_tienda"));
        return ids.stream().map(st::shop).filter(t -> t != null).map(t -> st.shopOut(t, r)).toList();
    }

    private static List<JsonObject> followedShops(Store st, Req r) {
        return ids(r.user, "tiendas_seguidas").stream().map(st::shop).filter(t -> t != null).map(t -> st.shopOut(t, r)).toList();
    }

    // ---- mailbox -----------------------------------------------------------------------------------

    /** Built from the user's events: cashback earned, downloads, messages from shops, news of followed shops. */
    private static JsonObject buzon(Store st, Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject movement : mine(st, r, "cashback")) {
            JsonObject shop = st.shop(lng(movement, "id_tienda")), datos = new JsonObject();
            datos.addProperty("tipo_campania", "cashback");
            datos.addProperty("nombre", "Has conseguido " + dbl(movement, "beneficio") + " € de cashback en " + str(shop, "nombre_tienda"));
            datos.addProperty("id_tienda", lng(shop, "id_tienda"));
            datos.addProperty("nombre_tienda", str(shop, "nombre_tienda"));
            datos.addProperty("imagen", r.url(str(shop, "imagen")));
            datos.addProperty("logo", r.url(str(shop, "imagen")));
            datos.addProperty("cashback_cuantia", dbl(movement, "beneficio"));
            items.add(buzonItem(1_000_000 + lng(movement, "id"), "euros", str(movement, "fecha"), datos));
        }
        for (JsonObject download : mine(st, r, "descargas")) items.add(buzonItem(2_000_000 + lng(download, "id_cupon"), "descarga", str(download, "fecha"), descargaOut(st, download, r)));
        for (JsonObject conversation : st.all("conversaciones")) {
            if (lng(conversation, "id_usuario") != r.uid()) continue;
            JsonObject shop = st.shop(lng(conversation, "id_tienda"));
            for (JsonObject message : messages(conversation)) {
                if (!"tienda".equals(str(message, "de"))) continue;
                JsonObject datos = new JsonObject();
                datos.addProperty("nombre", "Nuevo mensaje de " + str(shop, "nombre_tienda"));
                datos.addProperty("descripcion", str(message, "texto"));
                datos.addProperty("id_tienda", lng(shop, "id_tienda"));
                datos.addProperty("nombre_tienda", str(shop, "nombre_tienda"));
                datos.addProperty("logo", r.url(str(shop, "imagen")));
                items.add(buzonItem(3_000_000 + lng(message, "id_mensaje"), "notificacion", str(message, "fecha"), datos));
            }
        }
        List<Long> followed = ids(r.user, "tiendas_seguidas");
        for (JsonObject o : st.activeOffers()) {
            if ((CatalogActions.isType(o, "anuncio") || CatalogActions.isType(o, "cashback")) && followed.contains(lng(o, "id_tienda"))) {
                items.add(buzonItem(4_000_000 + lng(o, "id_campania"), "seguidores", str(o, "fecha"), st.offerOut(o, r)));
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> orEmpty(str(o, "fecha"))).reversed());
        return CatalogActions.reply("buzon", r.page(items));
    }

    private static JsonObject buzonItem(long id, String tipo, String fecha, JsonObject datos) {
        datos.addProperty("tipo_elemento", tipo);
        if (!datos.has("fecha")) datos.addProperty("fecha", fecha);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("tipo_elemento", tipo);
        item.addProperty("fecha", fecha);
        item.addProperty("fecha_amigable", friendly(time(item, "fecha")));
        item.add("datos", datos);
        return item;
    }

    // ---- conversations and messages ----------------------------------------------------------------

    static List<JsonObject> messages(JsonObject conversation) {
        if (!conversation.has("mensajes")) conversation.add("mensajes", new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : conversation.getAsJsonArray("mensajes")) out.add(e.getAsJsonObject());
        return out;
    }

    static int unread(JsonObject conversation) {
        return (int) messages(conversation).stream().filter(message -> "tienda".equals(str(message, "de")) && lng(message, "leido") == 0).count();
    }

    private static JsonObject own(Store st, Req r, String idKey) {
        JsonObject conversation = st.find("conversaciones", "id_conversacion", parseLong(r.param(idKey), -1));
        return conversation != null && lng(conversation, "id_usuario") == r.uid() ? conversation : null;
    }

    /** A Conversacion: the party that opened it is the emisor; the shop's side uses id_tienda as its id. */
    private static JsonObject conversacionOut(Store st, JsonObject conversation, Req r) {
        JsonObject shop = st.shop(lng(conversation, "id_tienda")), user = r.user;
        List<JsonObject> history = messages(conversation);
        JsonObject last = history.isEmpty() ? null : history.get(history.size() - 1);
        boolean shopFirst = !history.isEmpty() && "tienda".equals(str(history.get(0), "de"));
        String userName = (orEmpty(str(user, "nombre")) + " " + orEmpty(str(user, "apellidos"))).trim();
        Object[] shopSide = {"tienda", lng(shop, "id_tienda"), str(shop, "nombre_tienda"), r.url(str(shop, "imagen"))};
        Object[] userSide = {"usuario", r.uid(), userName, r.url(str(user, "imagen_avatar"))};
        Object[] emisor = shopFirst ? shopSide : userSide, receptor = shopFirst ? userSide : shopSide;
        int unread = unread(conversation);
        JsonObject out = new JsonObject();
        out.addProperty("id_usuario", r.uid());
        out.addProperty("id_conversacion", lng(conversation, "id_conversacion"));
        out.addProperty("tipo_conversacion", "tiendas");
        out.addProperty("tipo_emisor", (String) emisor[0]);
        out.addProperty("tipo_receptor", (String) receptor[0]);
        out.addProperty("id_emisor", (Long) emisor[1]);
        out.addProperty("id_receptor", (Long) receptor[1]);
        out.addProperty("nombre_emisor", (String) emisor[2]);
        out.addProperty("nombre_receptor", (String) receptor[2]);
        out.addProperty("imagen_emisor", (String) emisor[3]);
        out.addProperty("imagen_receptor", (String) receptor[3]);
        out.addProperty("mensaje_texto_ultimo", last == null ? "" : str(last, "texto"));
        out.addProperty("es_imagen", 0);
        out.addProperty("ruta_imagen", "");
        out.addProperty("leido", unread == 0 ? 1 : 0);
        out.addProperty("fecha_ultimo", last == null ? str(conversation, "fecha") : str(last, "fecha"));
        out.addProperty("num_mensajes_no_leidos", unread);
        return out;
    }

    private static JsonObject mensajeOut(JsonObject conversation, JsonObject message) {
        boolean fromShop = "tienda".equals(str(message, "de"));
        long shop = lng(conversation, "id_tienda"), user = lng(conversation, "id_usuario");
        JsonObject out = new JsonObject();
        out.addProperty("id_mensaje", lng(message, "id_mensaje"));
        out.addProperty("texto", str(message, "texto"));
        out.addProperty("id_emisor", fromShop ? shop : user);
        out.addProperty("id_receptor", fromShop ? user : shop);
        out.addProperty("tipo_emisor", fromShop ? "tienda" : "usuario");
        out.addProperty("tipo_receptor", fromShop ? "usuario" : "tienda");
        out.addProperty("fecha", str(message, "fecha"));
        out.addProperty("es_imagen", 0);
        out.addProperty("ruta_imagen", "");
        return out;
    }

    private static JsonObject conversaciones(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject conversation : st.all("conversaciones")) if (lng(conversation, "id_usuario") == r.uid()) list.add(conversacionOut(st, conversation, r));
        list.sort(Comparator.comparing((JsonObject o) -> orEmpty(str(o, "fecha_ultimo"))).reversed());
        return CatalogActions.reply("conversacion", r.page(list));
    }

    /** The messages of one of the user's conversations, newest first. */
    private static JsonObject conversacion(Store st, Req r) {
        JsonObject conversation = own(st, r, "id_conversacion");
        if (conversation == null) throw new ApiError("La conversación no existe");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject message : messages(conversation)) out.add(0, mensajeOut(conversation, message));
        return CatalogActions.reply("mensajes", out);
    }

    /** Appends the user's message to the conversation (or to a new one with shop id_tienda_enviar). */
    private static JsonObject enviar(Store st, Req r) {
        String texto = required(r, "texto", "Escribe un mensaje");
        JsonObject conversation = own(st, r, "id_conversacion");
        if (conversation == null) {
            long shop = parseLong(r.param("id_tienda_enviar"), -1);
            if (st.shop(shop) == null) throw new ApiError("La tienda no existe");
            for (JsonObject row : st.all("conversaciones")) if (lng(row, "id_usuario") == r.uid() && lng(row, "id_tienda") == shop) conversation = row;
            if (conversation == null) {
                conversation = new JsonObject();
                conversation.addProperty("id_conversacion", st.nextId("conversaciones", "id_conversacion", 0));
                conversation.addProperty("id_usuario", r.uid());
                conversation.addProperty("id_tienda", shop);
                conversation.addProperty("fecha", now());
                conversation.add("mensajes", new JsonArray());
                st.arr("conversaciones").add(conversation);
            }
        }
        long id = 0;
        for (JsonObject row : st.all("conversaciones")) for (JsonObject message : messages(row)) id = Math.max(id, lng(message, "id_mensaje"));
        JsonObject message = new JsonObject();
        message.addProperty("id_mensaje", id + 1);
        message.addProperty("de", "usuario");
        message.addProperty("texto", texto);
        message.addProperty("fecha", now());
        message.addProperty("leido", 1);
        conversation.getAsJsonArray("mensajes").add(message);
        if (r.param("reg_id") != null && !r.param("reg_id").isBlank()) r.user.addProperty("reg_id", r.param("reg_id"));
        JsonObject res = ok();
        res.addProperty("id_conversacion", lng(conversation, "id_conversacion"));
        res.addProperty("id_mensaje", id + 1);
        res.addProperty("fecha", str(message, "fecha"));
        return res;
    }

    private static JsonObject leida(Store st, Req r) {
        JsonObject conversation = own(st, r, "id_conversacion");
        if (conversation == null) throw new ApiError("La conversación no existe");
        for (JsonObject message : messages(conversation)) message.addProperty("leido", 1);
        return ok();
    }
}
