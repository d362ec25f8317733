// Stand-in for the app's backend, which can't be had: home lists, sliders, offers, shops and search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.Store.*;

final class CatalogActions {
    private CatalogActions() {}

    static void register(StubServer server, Store st) {
        server.on("getHome", true, r -> home(st, r));
        server.on("getHomeOfertasCashback", true, r -> reply("array_ofertas", r.page(cashbackOffers(st, r))));
        server.on("getHomeHotCashback", true, r -> reply("array_ofertas", r.page(hotCashback(st, r))));
        server.on("getHomeOfertasDia", true, r -> reply("array_ofertas", r.page(offers(st, r, o -> lng(o, "dia") == 1 && !isType(o, "cashback") && !isType(o, "anuncio")))));
        server.on("getHomeTopComercios", true, r -> reply("array_ofertas", r.page(topComercios(st, r))));
        server.on("getSliderElementos", true, r -> sliderElementos(st, r));
        server.on("getOfertas", true, r -> getOfertas(st, r));
        server.on("getOferta", true, r -> getOferta(st, r));
        server.on("getTienda2", true, r -> getTienda(st, r));
        server.on("getTiendaAnuncios", true, r -> shopOffers(st, r, o -> isType(o, "anuncio")));
        server.on("getTiendaCashback", true, r -> shopOffers(st, r, o -> isType(o, "cashback")));
        server.on("getTiendaOfertas", true, r -> shopOffers(st, r, o -> !isType(o, "anuncio") && !isType(o, "cashback")));
        server.on("getTiendas", true, r -> getTiendas(st, r));
        server.on("getBusquedaPredictiva", true, r -> busqueda(st, r));
    }

    static boolean isType(JsonObject o, String tipo) { return tipo.equals(str(o, "tipo_campania")); }

    static JsonObject reply(String key, List<JsonObject> list) {
        JsonObject res = ok();
        res.add(key, array(list));
        return res;
    }

    /** Running offers that pass the filter, nearest shop first when the request has a point, as the app reads them. */
    static List<JsonObject> offers(Store st, Req r, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>(st.activeOffers().stream().filter(filter).toList());
        list.sort(Comparator.comparing((JsonObject o) -> orEmpty(str(o, "fecha"))).reversed());
        st.byDistance(list, r, o -> st.shop(lng(o, "id_tienda")));
        return list.stream().map(o -> st.offerOut(o, r)).toList();
    }

    private static List<JsonObject> cashbackOffers(Store st, Req r) { return offers(st, r, o -> isType(o, "cashback")); }

    /** Hot cashback: the flagged cashback offers, highest percentage first. */
    private static List<JsonObject> hotCashback(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>(offers(st, r, o -> isType(o, "cashback") && lng(o, "hot") == 1));
        list.sort(Comparator.comparingDouble((JsonObject o) -> dbl(o, "cashback_cuantia")).reversed());
        return list;
    }

    /** Top shops: their cashback offers, ranked by how many cashback movements the shop has had, then by percentage. */
    private static List<JsonObject> topComercios(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>(offers(st, r, o -> isType(o, "cashback")));
        list.sort(Comparator.comparingLong((JsonObject o) -> st.all("cashback").stream().filter(m -> lng(m, "id_tienda") == lng(o, "id_tienda")).count())
                .thenComparingDouble(o -> dbl(o, "cashback_cuantia")).reversed());
        return list;
    }

    private static JsonObject home(Store st, Req r) {
        JsonObject res = ok();
        res.addProperty("cashback", st.cashbackTotal(r.uid()));
        JsonObject first = new JsonObject();
        first.add("array_ofertas", array(cashbackOffers(st, r).stream().limit(10).toList()));
        res.add("ofertas_cashback", first);
        JsonArray sliders = new JsonArray();
        for (JsonObject slider : st.all("sliders")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", lng(slider, "id"));
            row.addProperty("imagen", r.url(str(slider, "imagen")));
            row.addProperty("texto", str(slider, "texto"));
            sliders.add(row);
        }
        res.add("array_sliders", sliders);
        return res;
    }

    private static JsonObject sliderElementos(Store st, Req r) {
        JsonObject slider = st.find("sliders", "id", lng(r.pet, "id_slider"));
        if (slider == null) throw new ApiError("El elemento destacado no existe");
        List<Long> ids = ids(slider, "ofertas");
        return reply("array_ofertas", r.page(offers(st, r, o -> ids.contains(lng(o, "id_campania")))));
    }

    /** Offers of a sector (by their shop's id_sector) and campaign type; "0" or empty means any. */
    private static JsonObject getOfertas(Store st, Req r) {
        long sector = parseLong(r.param("sector"), 0);
        String tipo = r.param("tipo_oferta");
        return reply("array_ofertas", r.page(offers(st, r, o -> {
            JsonObject shop = st.shop(lng(o, "id_tienda"));
            return (sector == 0 || (shop != null && lng(shop, "id_sector") == sector)) && (tipo == null || tipo.isBlank() || isType(o, tipo));
        })));
    }

    private static JsonObject getOferta(Store st, Req r) {
        JsonObject offer = st.offer(parseLong(r.param("id_campania"), -1));
        String tipo = r.param("tipo_campania"), tienda = r.param("id_tienda");
        if (offer == null || (tipo != null && !tipo.isBlank() && !isType(offer, tipo))
                || (tienda != null && parseLong(tienda, 0) != 0 && parseLong(tienda, 0) != lng(offer, "id_tienda"))) {
            throw new ApiError("La oferta no existe");
        }
        JsonObject res = ok();
        res.add("array_oferta", st.offerOut(offer, r));
        return res;
    }

    private static JsonObject shopOrFail(Store st, Req r) {
        JsonObject shop = st.shop(parseLong(r.param("id_tienda"), -1));
        if (shop == null) throw new ApiError("La tienda no existe");
        return shop;
    }

    private static JsonObject getTienda(Store st, Req r) {
        JsonObject res = ok();
        res.add("array_tienda", st.shopOut(shopOrFail(st, r), r));
        return res;
    }

    /** One shop's offers of a family, newest first. */
    private static JsonObject shopOffers(Store st, Req r, Predicate<JsonObject> filter) {
        long id = lng(shopOrFail(st, r), "id_tienda");
        List<JsonObject> list = new ArrayList<>(st.activeOffers().stream().filter(o -> lng(o, "id_tienda") == id && filter.test(o)).toList());
        list.sort(Comparator.comparing((JsonObject o) -> orEmpty(str(o, "fecha"))).reversed());
        return reply("array_ofertas", r.page(list.stream().map(o -> st.offerOut(o, r)).toList()));
    }

    /**
     * Shops filtered by concashback (1 = with cashback), sector, id_provincia and, when latitud/longitud
     * are given, by maxima_distancia (km); orden "cercania" sorts by distance, anything else by name.
     */
    private static JsonObject getTiendas(Store st, Req r) {
        long sector = parseLong(r.param("sector"), 0), provincia = parseLong(r.param("id_provincia"), 0);
        boolean conCashback = parseLong(r.param("concashback"), 0) == 1;
        Double maxKm = optDbl(r.pet, "maxima_distancia");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : st.all("tiendas")) {
            JsonObject out = st.shopOut(shop, r);
            if (conCashback && dbl(shop, "cashback_cuantia") <= 0) continue;
            if (sector != 0 && lng(shop, "id_sector") != sector) continue;
            if (provincia != 0 && lng(out, "id_provincia") != provincia) continue;
            if (r.located() && maxKm != null && dbl(out, "distancia") > maxKm) continue;
            list.add(out);
        }
        if ("cercania".equals(r.param("orden")) && r.located()) list.sort(Comparator.comparingDouble(o -> dbl(o, "distancia")));
        else list.sort(Comparator.comparing(o -> fold(str(o, "nombre_tienda"))));
        return reply("array_tiendas", r.page(list));
    }

    /** Text search (accents and case ignored) over offers and shops, limited by tipo_elemento todos/descuentos/tiendas. */
    private static JsonObject busqueda(Store st, Req r) {
        String query = fold(r.param("busqueda")).trim(), tipo = r.param("tipo_elemento") == null ? "todos" : r.param("tipo_elemento");
        if (!List.of("todos", "descuentos", "tiendas").contains(tipo)) throw new ApiError("Tipo de búsqueda no válido: " + tipo);
        JsonObject res = ok();
        if (!tipo.equals("tiendas")) {
            List<JsonObject> found = query.isEmpty() ? List.of() : offers(st, r, o -> {
                JsonObject shop = st.shop(lng(o, "id_tienda"));
                return matches(query, str(o, "nombre"), str(o, "descripcion"), shop == null ? null : str(shop, "nombre_tienda"));
            });
            JsonObject locales = new JsonObject();
            locales.add("array_ofertas", array(r.page(found)));
            res.add("locales", locales);
        }
        if (!tipo.equals("descuentos")) {
            List<JsonObject> found = new ArrayList<>();
            if (!query.isEmpty()) for (JsonObject shop : st.all("tiendas")) {
                if (matches(query, str(shop, "nombre_tienda"), str(shop, "descripcion_corta"))) found.add(st.shopOut(shop, r));
            }
            if (r.located()) found.sort(Comparator.comparingDouble(o -> dbl(o, "distancia")));
            JsonObject tiendas = new JsonObject();
            tiendas.add("array_tiendas", array(r.page(found)));
            res.add("tiendas", tiendas);
        }
        return res;
    }

    private static boolean matches(String query, String... fields) {
        for (String field : fields) if (fold(field).contains(query)) return true;
        return false;
    }
}
