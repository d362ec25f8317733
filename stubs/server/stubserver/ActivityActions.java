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

    static void register(StubServer s, Store st) {
        s.on("getUsuarioBuzon", true, r -> buzon(st, r));
        s.on("getUsuarioCashback", true, r -> cashback(st, r));
        s.on("activarCodigoTicketDatafono", true, r -> activarCodigo(st, r));
        s.on("getUsuarioDescargas", true, r -> CatalogActions.reply("descargas", r.page(mine(st, r, "descargas").stream().map(d -> descargaOut(st, d, r)).toList())));
        s.on("setPresencialCoger", true, r -> coger(st, r));
        s.on("setUsuarioDescargaEliminar", true, r -> eliminarDescarga(st, r));
        s.on("getUsuarioMisTiendasConCashback", true, r -> CatalogActions.reply("array_tiendas", r.page(shopsWithCashback(st, r))));
        s.on("getUsuarioMisTiendas", true, r -> CatalogActions.reply("array_ofertas", r.page(followedShops(st, r))));
        s.on("getUsuarioConversaciones", true, r -> conversaciones(st, r));
        s.on("getConversacion", true, r -> conversacion(st, r));
        s.on("enviarMensajeTienda", true, r -> enviar(st, r));
        s.on("setUsuarioConversacionLeida", true, r -> leida(st, r));
    }

    /** The user's rows of a list, newest (fecha) first. */
    private static List<JsonObject> mine(Store st, Req r, String list) {
        List<JsonObject> out = new ArrayList<>(st.all(list).stream().filter(o -> lng(o, "id_usuario") == r.uid()).toList());
        out.sort(Comparator.comparing((JsonObject o) -> UserActions.nz(str(o, "fecha"))).reversed());
        return out;
    }

    // ---- cashback and ticket codes ---------------------------------------------------------------

    private static JsonObject cashbackOut(Store st, JsonObject m, Req r) {
        JsonObject t = st.shop(lng(m, "id_tienda")), c = st.offer(lng(m, "id_campania")), o = new JsonObject();
        o.addProperty("id_campania", lng(m, "id_campania"));
        o.addProperty("id_tienda", lng(m, "id_tienda"));
        o.addProperty("nombre", c != null ? str(c, "nombre") : "Cashback en " + str(t, "nombre_tienda"));
        o.addProperty("descripcion", c != null ? UserActions.nz(str(c, "descripcion")) : "");
        o.addProperty("id_cashback_euros", dbl(m, "porcentaje"));
        o.addProperty("id_comercio", lng(t, "id_comercio"));
        o.addProperty("nombre_tienda", str(t, "nombre_tienda"));
        o.addProperty("beneficio", dbl(m, "beneficio"));
        o.addProperty("fecha", str(m, "fecha"));
        o.addProperty("imagen", r.url(str(t, "imagen")));
        o.addProperty("encabezado", UserActions.nz(str(t, "descripcion_corta")));
        return o;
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
        for (JsonObject c : st.all("codigos_ticket")) if (codigo.equalsIgnoreCase(str(c, "codigo"))) code = c;
        if (code == null) throw new ApiError("El código " + codigo + " no es válido");
        if (code.has("usado_por")) throw new ApiError("El código " + codigo + " ya se ha utilizado");
        JsonObject t = st.shop(lng(code, "id_tienda"));
        double pct = dbl(t, "cashback_cuantia"), beneficio = round2(dbl(code, "importe") * pct / 100);
        JsonObject campaign = null;
        for (JsonObject o : st.all("ofertas")) if (lng(o, "id_tienda") == lng(t, "id_tienda") && CatalogActions.isType(o, "cashback")) campaign = o;
        JsonObject m = new JsonObject();
        m.addProperty("id", st.nextId("cashback", "id", 0));
        m.addProperty("id_usuario", r.uid());
        m.addProperty("id_tienda", lng(t, "id_tienda"));
        m.addProperty("id_campania", campaign == null ? 0 : lng(campaign, "id_campania"));
        m.addProperty("importe", dbl(code, "importe"));
        m.addProperty("porcentaje", pct);
        m.addProperty("beneficio", beneficio);
        m.addProperty("codigo", str(code, "codigo"));
        m.addProperty("fecha", now());
        st.arr("cashback").add(m);
        code.addProperty("usado_por", r.uid());
        code.addProperty("fecha_uso", now());
        JsonObject res = ok();
        res.addProperty("mensaje", "Código activado: " + beneficio + " € de cashback en " + str(t, "nombre_tienda"));
        return res;
    }

    // ---- downloads (in-store coupons) ------------------------------------------------------------

    private static JsonObject descargaOut(Store st, JsonObject d, Req r) {
        JsonObject c = st.offer(lng(d, "id_campania"));
        JsonObject o = c == null ? new JsonObject() : st.offerOut(c, r);
        o.addProperty("tipo_elemento", "descarga");
        o.addProperty("id_cupon", lng(d, "id_cupon"));
        o.addProperty("mensaje", "Código: " + str(d, "codigo"));
        o.addProperty("caducidad", str(d, "caducidad"));
        o.addProperty("fecha", str(d, "fecha"));
        return o;
    }

    private static JsonObject coger(Store st, Req r) {
        long id = parseLong(r.s("id_campania_presencial"), -1);
        JsonObject c = st.activeOffers().stream().filter(o -> lng(o, "id_campania") == id).findFirst().orElse(null);
        if (c == null) throw new ApiError("La oferta no existe o ha caducado");
        if (!CatalogActions.isType(c, "presencial")) throw new ApiError("Esta oferta no se puede descargar");
        if (mine(st, r, "descargas").stream().anyMatch(d -> lng(d, "id_campania") == id)) throw new ApiError("Ya has descargado esta oferta");
        JsonObject d = new JsonObject();
        long cupon = st.nextId("descargas", "id_cupon", 500);
        d.addProperty("id_cupon", cupon);
        d.addProperty("id_usuario", r.uid());
        d.addProperty("id_campania", id);
        d.addProperty("codigo", token(4).toUpperCase());
        d.addProperty("fecha", now());
        d.addProperty("caducidad", str(c, "fecha_fin"));
        st.arr("descargas").add(d);
        JsonObject res = ok();
        res.addProperty("urlpassbook", "http://" + r.host + "/cupon/" + cupon);
        return res;
    }

    private static JsonObject eliminarDescarga(Store st, Req r) {
        long id = parseLong(r.s("id"), -1);
        JsonObject d = mine(st, r, "descargas").stream().filter(x -> lng(x, "id_cupon") == id).findFirst().orElse(null);
        if (d == null) throw new ApiError("La descarga no existe");
        st.arr("descargas").remove(d);
        return ok();
    }

    // ---- the user's shops --------------------------------------------------------------------------

    private static List<JsonObject> shopsWithCashback(Store st, Req r) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject m : mine(st, r, "cashback")) ids.add(lng(m, "id_tienda"));
        return ids.stream().map(st::shop).filter(t -> t != null).map(t -> st.shopOut(t, r)).toList();
    }

    private static List<JsonObject> followedShops(Store st, Req r) {
        return ids(r.user, "tiendas_seguidas").stream().map(st::shop).filter(t -> t != null).map(t -> st.shopOut(t, r)).toList();
    }

    // ---- mailbox -----------------------------------------------------------------------------------

    /** Built from the user's events: cashback earned, downloads, messages from shops, news of followed shops. */
    private static JsonObject buzon(Store st, Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : mine(st, r, "cashback")) {
            JsonObject t = st.shop(lng(m, "id_tienda")), d = new JsonObject();
            d.addProperty("tipo_campania", "cashback");
            d.addProperty("nombre", "Has conseguido " + dbl(m, "beneficio") + " € de cashback en " + str(t, "nombre_tienda"));
            d.addProperty("id_tienda", lng(t, "id_tienda"));
            d.addProperty("nombre_tienda", str(t, "nombre_tienda"));
            d.addProperty("imagen", r.url(str(t, "imagen")));
            d.addProperty("logo", r.url(str(t, "imagen")));
            d.addProperty("cashback_cuantia", dbl(m, "beneficio"));
            items.add(buzonItem(1_000_000 + lng(m, "id"), "euros", str(m, "fecha"), d));
        }
        for (JsonObject d : mine(st, r, "descargas")) items.add(buzonItem(2_000_000 + lng(d, "id_cupon"), "descarga", str(d, "fecha"), descargaOut(st, d, r)));
        for (JsonObject c : st.all("conversaciones")) {
            if (lng(c, "id_usuario") != r.uid()) continue;
            JsonObject t = st.shop(lng(c, "id_tienda"));
            for (JsonObject m : messages(c)) {
                if (!"tienda".equals(str(m, "de"))) continue;
                JsonObject d = new JsonObject();
                d.addProperty("nombre", "Nuevo mensaje de " + str(t, "nombre_tienda"));
                d.addProperty("descripcion", str(m, "texto"));
                d.addProperty("id_tienda", lng(t, "id_tienda"));
                d.addProperty("nombre_tienda", str(t, "nombre_tienda"));
                d.addProperty("logo", r.url(str(t, "imagen")));
                items.add(buzonItem(3_000_000 + lng(m, "id_mensaje"), "notificacion", str(m, "fecha"), d));
            }
        }
        List<Long> followed = ids(r.user, "tiendas_seguidas");
        for (JsonObject o : st.activeOffers()) {
            if ((CatalogActions.isType(o, "anuncio") || CatalogActions.isType(o, "cashback")) && followed.contains(lng(o, "id_tienda"))) {
                items.add(buzonItem(4_000_000 + lng(o, "id_campania"), "seguidores", str(o, "fecha"), st.offerOut(o, r)));
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> UserActions.nz(str(o, "fecha"))).reversed());
        return CatalogActions.reply("buzon", r.page(items));
    }

    private static JsonObject buzonItem(long id, String tipo, String fecha, JsonObject datos) {
        datos.addProperty("tipo_elemento", tipo);
        if (!datos.has("fecha")) datos.addProperty("fecha", fecha);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("tipo_elemento", tipo);
        o.addProperty("fecha", fecha);
        o.addProperty("fecha_amigable", friendly(time(o, "fecha")));
        o.add("datos", datos);
        return o;
    }

    // ---- conversations and messages ----------------------------------------------------------------

    static List<JsonObject> messages(JsonObject c) {
        if (!c.has("mensajes")) c.add("mensajes", new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("mensajes")) out.add(e.getAsJsonObject());
        return out;
    }

    static int unread(JsonObject c) {
        return (int) messages(c).stream().filter(m -> "tienda".equals(str(m, "de")) && lng(m, "leido") == 0).count();
    }

    private static JsonObject own(Store st, Req r, String idKey) {
        JsonObject c = st.find("conversaciones", "id_conversacion", parseLong(r.s(idKey), -1));
        return c != null && lng(c, "id_usuario") == r.uid() ? c : null;
    }

    /** A Conversacion: the party that opened it is the emisor; the shop's side uses id_tienda as its id. */
    private static JsonObject conversacionOut(Store st, JsonObject c, Req r) {
        JsonObject t = st.shop(lng(c, "id_tienda")), u = r.user;
        List<JsonObject> ms = messages(c);
        JsonObject last = ms.isEmpty() ? null : ms.get(ms.size() - 1);
        boolean shopFirst = !ms.isEmpty() && "tienda".equals(str(ms.get(0), "de"));
        String userName = (UserActions.nz(str(u, "nombre")) + " " + UserActions.nz(str(u, "apellidos"))).trim();
        Object[] shopSide = {"tienda", lng(t, "id_tienda"), str(t, "nombre_tienda"), r.url(str(t, "imagen"))};
        Object[] userSide = {"usuario", r.uid(), userName, r.url(str(u, "imagen_avatar"))};
        Object[] em = shopFirst ? shopSide : userSide, re = shopFirst ? userSide : shopSide;
        int unread = unread(c);
        JsonObject o = new JsonObject();
        o.addProperty("id_usuario", r.uid());
        o.addProperty("id_conversacion", lng(c, "id_conversacion"));
        o.addProperty("tipo_conversacion", "tiendas");
        o.addProperty("tipo_emisor", (String) em[0]);
        o.addProperty("tipo_receptor", (String) re[0]);
        o.addProperty("id_emisor", (Long) em[1]);
        o.addProperty("id_receptor", (Long) re[1]);
        o.addProperty("nombre_emisor", (String) em[2]);
        o.addProperty("nombre_receptor", (String) re[2]);
        o.addProperty("imagen_emisor", (String) em[3]);
        o.addProperty("imagen_receptor", (String) re[3]);
        o.addProperty("mensaje_texto_ultimo", last == null ? "" : str(last, "texto"));
        o.addProperty("es_imagen", 0);
        o.addProperty("ruta_imagen", "");
        o.addProperty("leido", unread == 0 ? 1 : 0);
        o.addProperty("fecha_ultimo", last == null ? str(c, "fecha") : str(last, "fecha"));
        o.addProperty("num_mensajes_no_leidos", unread);
        return o;
    }

    private static JsonObject mensajeOut(JsonObject c, JsonObject m) {
        boolean fromShop = "tienda".equals(str(m, "de"));
        long shop = lng(c, "id_tienda"), user = lng(c, "id_usuario");
        JsonObject o = new JsonObject();
        o.addProperty("id_mensaje", lng(m, "id_mensaje"));
        o.addProperty("texto", str(m, "texto"));
        o.addProperty("id_emisor", fromShop ? shop : user);
        o.addProperty("id_receptor", fromShop ? user : shop);
        o.addProperty("tipo_emisor", fromShop ? "tienda" : "usuario");
        o.addProperty("tipo_receptor", fromShop ? "usuario" : "tienda");
        o.addProperty("fecha", str(m, "fecha"));
        o.addProperty("es_imagen", 0);
        o.addProperty("ruta_imagen", "");
        return o;
    }

    private static JsonObject conversaciones(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : st.all("conversaciones")) if (lng(c, "id_usuario") == r.uid()) list.add(conversacionOut(st, c, r));
        list.sort(Comparator.comparing((JsonObject o) -> UserActions.nz(str(o, "fecha_ultimo"))).reversed());
        return CatalogActions.reply("conversacion", r.page(list));
    }

    /** The messages of one of the user's conversations, newest first. */
    private static JsonObject conversacion(Store st, Req r) {
        JsonObject c = own(st, r, "id_conversacion");
        if (c == null) throw new ApiError("La conversación no existe");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages(c)) out.add(0, mensajeOut(c, m));
        return CatalogActions.reply("mensajes", out);
    }

    /** Appends the user's message to the conversation (or to a new one with shop id_tienda_enviar). */
    private static JsonObject enviar(Store st, Req r) {
        String texto = required(r, "texto", "Escribe un mensaje");
        JsonObject c = own(st, r, "id_conversacion");
        if (c == null) {
            long shop = parseLong(r.s("id_tienda_enviar"), -1);
            if (st.shop(shop) == null) throw new ApiError("La tienda no existe");
            for (JsonObject x : st.all("conversaciones")) if (lng(x, "id_usuario") == r.uid() && lng(x, "id_tienda") == shop) c = x;
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id_conversacion", st.nextId("conversaciones", "id_conversacion", 0));
                c.addProperty("id_usuario", r.uid());
                c.addProperty("id_tienda", shop);
                c.addProperty("fecha", now());
                c.add("mensajes", new JsonArray());
                st.arr("conversaciones").add(c);
            }
        }
        long id = 0;
        for (JsonObject x : st.all("conversaciones")) for (JsonObject m : messages(x)) id = Math.max(id, lng(m, "id_mensaje"));
        JsonObject m = new JsonObject();
        m.addProperty("id_mensaje", id + 1);
        m.addProperty("de", "usuario");
        m.addProperty("texto", texto);
        m.addProperty("fecha", now());
        m.addProperty("leido", 1);
        c.getAsJsonArray("mensajes").add(m);
        if (r.s("reg_id") != null && !r.s("reg_id").isBlank()) r.user.addProperty("reg_id", r.s("reg_id"));
        JsonObject res = ok();
        res.addProperty("id_conversacion", lng(c, "id_conversacion"));
        res.addProperty("id_mensaje", id + 1);
        res.addProperty("fecha", str(m, "fecha"));
        return res;
    }

    private static JsonObject leida(Store st, Req r) {
        JsonObject c = own(st, r, "id_conversacion");
        if (c == null) throw new ApiError("La conversación no existe");
        for (JsonObject m : messages(c)) m.addProperty("leido", 1);
        return ok();
    }
}
