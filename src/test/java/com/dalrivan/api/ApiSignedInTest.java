/*
 * Runs the signed-in API calls against the StubServer, each test starting with the demo account
 * signed in by setUp. Reply lists are reduced to ids by offers and shops, so assertions check both
 * membership and order. Several tests change server state, then read it back through later calls:
 * a ticket code, downloaded coupons, a sent message and settings. The settings test also reads the
 * local DBFlow tables. Two tests skip RequestsManager: one builds a Retrofit service over the
 * calls Gson, the other parses dates from four threads with one shared Gson.
 */
package com.dalrivan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrivan.Screens;
import com.dalrivan.db.models.Sector;
import com.dalrivan.db.models.UsuarioConfig;
import com.dalrivan.model.Conversacion;
import com.dalrivan.model.Item;
import com.dalrivan.model.Oferta;
import com.dalrivan.model.Tienda;
import com.dalrivan.model.Usuario;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import com.dalrivan.Backend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

/** The signed-in actions, through RequestsManager against the backend stand-in: lists, shop and offer, the user's things, messages, settings. */
@RunWith(RobolectricTestRunner.class)
public class ApiSignedInTest {

    @Rule
    public final Backend backend = new Backend();
    private final StubServer server = backend.server;
    private RequestsManager api;

    @Before
    public void setUp() {
        // Signing in before building RequestsManager gives every test the demo session, user 1001.
        Screens.signIn("demo@dalrivan.test", "Demo1234");
        api = new RequestsManager();
    }

    /**
     * Maps items to their campaign ids in reply order, so a reordered reply fails the assertion as
     * surely as a missing item.
     */
    private static List<Long> offers(List<? extends Item> items) {
        List<Long> ids = new ArrayList<>();
        for (Item item : items) {
            ids.add(item.getCampagna());
        }
        return ids;
    }

    /**
     * Same as offers, but for shops, keyed by shop id.
     */
    private static List<Long> shops(List<Tienda> items) {
        List<Long> ids = new ArrayList<>();
        for (Tienda item : items) {
            ids.add(item.getTienda());
        }
        return ids;
    }

    @Test
    public void homeLists() {
        GetHomeRes home = api.getHome(new GetHomePet()).blockingFirst();
        // Floats are compared with a 0.001 tolerance because cashback is a float amount.
        assertEquals(7.3f, home.getCashback(), 0.001f);
        assertEquals(2, home.getSliders().size());
        assertEquals(7, home.getOfertas_cashback().getOfertas().size());

        assertEquals(List.of(111L, 108L, 109L), offers(api.getHomeOfertasDia(new GetHomeOfertasDiaPet()).blockingFirst().getOfertas()));
        assertEquals(List.of(103L, 102L, 101L), offers(api.getHomeHotCashback(new GetHomeHotCashbackPet()).blockingFirst().getOfertas()));
        // Only the first two top shops are checked, so the list may hold more.
        assertEquals(List.of(102L, 101L), offers(api.getHomeTopComercios(new GetHomeTopComerciosPet()).blockingFirst().getOfertas()).subList(0, 2));
        assertEquals(List.of(111L, 108L, 101L), offers(api.getSliderElementos(new GetSliderElementosPet(1L, null, null, "0")).blockingFirst().getOfertas()));
    }

    @Test
    public void shopAndOffer() {
        assertEquals("La Huerta de Santa Eulalia", api.getTienda(new GetTiendaPet("11")).blockingFirst().getTienda().getNombre());
        assertEquals(List.of(108L), offers(api.getTiendaOfertas(new GetTiendaOfertasPet("11", "0")).blockingFirst().getOfertas()));
        assertEquals(List.of(101L), offers(api.getTiendaCashback(new GetTiendaCashbackPet("11")).blockingFirst().getCashbacks()));
        assertEquals(List.of(113L), offers(api.getTiendaAnuncios(new GetTiendaAnunciosPet("11")).blockingFirst().getOfertas()));
        // The offer is asked for as type "presencial" at shop 11.
        Oferta oferta = api.getOferta(new GetOfertaPet("108", "presencial", "11")).blockingFirst().getOferta();
        assertEquals("Menú degustación 2x1", oferta.getNombre());
        assertEquals(List.of(109L, 110L), offers(api.getOfertas(new GetOfertasPet(null, null, "2", "presencial", "0")).blockingFirst().getOfertas()));
        assertEquals("Café Romea", api.getTiendas(new GetTiendasPet()).blockingFirst().getTiendas().get(0).getNombre());
        assertEquals(List.of(11L), shops(api.getBusquedaPredictiva(new GetBusquedaPredictivaPet("todos", "huerta", null, null)).blockingFirst().getTiendas().getTiendas()));

        assertEquals("La tienda no existe", Screens.errorOf(api.getTienda(new GetTiendaPet("999"))));
        // Offer 108 asked for as "cashback" is not found, so the lookup depends on the type as
        // well as the id.
        assertEquals("La oferta no existe", Screens.errorOf(api.getOferta(new GetOfertaPet("108", "cashback", "11"))));
    }

    @Test
    public void cashbackAndTicketCodes() {
        assertEquals(2, api.getUsuarioCashback(new GetUsuarioCashbackPet()).blockingFirst().getCashbacks().size());

        Res activated = api.activarCodigoTicketDatafono(new ActivarCodigoTicketDatafonoPet("TK-1000-AAAA")).blockingFirst();

        // The message is passed as the assertion text, so a failure shows what the server actually
        // answered.
        assertTrue(activated.getMessage(), activated.getMessage().startsWith("Código activado: 2.0 €"));
        GetUsuarioCashbackRes cashback = api.getUsuarioCashback(new GetUsuarioCashbackPet()).blockingFirst();
        // Worked numbers: the home cashback of 7.3 plus the 2.0 € code gives 9.3, and the entries
        // grow from 2 to 3.
        assertEquals(9.3f, cashback.getCashback(), 0.001f);
        assertEquals(3, cashback.getCashbacks().size());
        // A ticket code can be activated only once.
        assertEquals("El código TK-1000-AAAA ya se ha utilizado",
                Screens.errorOf(api.activarCodigoTicketDatafono(new ActivarCodigoTicketDatafonoPet("TK-1000-AAAA"))));
    }

    @Test
    public void downloadsAndTheUsersShops() {
        assertEquals(List.of(11L, 13L), shops(api.getUsuarioMisTiendas(new GetUsuarioMisTiendasPet()).blockingFirst().getTiendas()));
        assertEquals(2, api.getUsuarioMisTiendasConCashback(new GetUsuarioMisTiendasConCashbackPet()).blockingFirst().getTiendas().size());
        assertTrue(api.getUsuarioBuzon(new GetUsuarioBuzonPet()).blockingFirst().getItems().size() >= 4);

        String passbook = api.setPresencialCoger(new SetPresencialCogerPet("109")).blockingFirst().getUrlpassbook();

        // Taking offer 109 in store returns a passbook URL under the server's "cupon/" path.
        assertTrue(passbook, passbook.startsWith(server.baseUrl() + "cupon/"));
        List<Oferta> descargas = api.getUsuarioDescargas(new GetUsuarioDescargasPet()).blockingFirst().getDescargas();
        // Downloads come newest first, so the offer just taken, 109, precedes 108.
        assertEquals(List.of(109L, 108L), offers(descargas));
        assertEquals("Ya has descargado esta oferta", Screens.errorOf(api.setPresencialCoger(new SetPresencialCogerPet("109"))));
        // Deletion is keyed by the coupon id of the first download, not by its campaign id;
        // afterwards only 108 remains.
        api.setUsuarioDescargaEliminar(new SetUsuarioDescargaEliminarPet(String.valueOf(descargas.get(0).getCupon()))).blockingFirst();
        assertEquals(List.of(108L), offers(api.getUsuarioDescargas(new GetUsuarioDescargasPet()).blockingFirst().getDescargas()));
    }

    @Test
    public void messages() {
        Conversacion conversacion = api.getUsuarioConversaciones(new GetUsuarioConversacionesPet()).blockingFirst().getConversaciones().get(0);
        assertEquals(1, conversacion.getNum_mensajes_no_leidos());
        assertEquals(3, api.getConversacion(new GetConversacionPet("1")).blockingFirst().getMensajes().size());

        EnviarMensajeTiendaRes sent = api.enviarMensajeTienda(new EnviarMensajeTiendaPet("1", "¿Abrís el domingo?", "11")).blockingFirst();
        api.setUsuarioConversacionLeida(new SetUsuarioConversacionLeidaPet("1")).blockingFirst();

        // The new message gets id 4, the next after the three already in conversation 1.
        assertEquals(Long.valueOf(4), sent.getId_mensaje());
        // Messages come newest first, so the one just sent is at index 0.
        assertEquals("¿Abrís el domingo?", api.getConversacion(new GetConversacionPet("1")).blockingFirst().getMensajes().get(0).getTexto());
        // Marking the conversation read drops its unread count from 1 to 0.
        assertEquals(0, api.getUsuarioConversaciones(new GetUsuarioConversacionesPet()).blockingFirst().getConversaciones().get(0).getNum_mensajes_no_leidos());
        assertEquals("La conversación no existe", Screens.errorOf(api.getConversacion(new GetConversacionPet("99"))));
    }

    @Test
    public void settingsAreSentAndKeptLocally() {
        api.getConfigGeneral(new GetConfigGeneralPet()).blockingFirst();
        api.getConfigPreferencias(new GetConfigPreferenciasPet()).blockingFirst();
        // A mutable list holding a single sector 2 with activo 0, the only sector this update
        // sends.
        List<Sector> off = new ArrayList<>(List.of(new Sector(2, null, null, (byte) 0, (byte) 0, new ArrayList<>())));

        api.setConfigGeneral(new SetConfigGeneralPet("Ana", "López", "600111222", "00000001R", "1985", "mujer", "Calle Mayor 30", 30, 30201, 30016)).blockingFirst();
        api.setUsuarioPreferenciaSectores(new SetUsuarioPreferenciaSectoresPet(off)).blockingFirst();

        UsuarioConfig stored = SQLite.select().from(UsuarioConfig.class).querySingle();
        assertEquals("Ana", stored.getNombre());
        // Municipio is the last of the three numeric arguments, 30016.
        assertEquals(30016, stored.getMunicipio());
        assertEquals(1001L, stored.getUsuario());
        assertEquals(0, Sector.get(2).getActivo());
        // Sector 1 was not sent in the update and keeps activo 1, so only listed sectors change.
        assertEquals(1, Sector.get(1).getActivo());
        assertEquals("Ana", api.getConfigGeneral(new GetConfigGeneralPet()).blockingFirst().getUsuarioConfig().getNombre());
        List<Sector> remote = api.getConfigPreferencias(new GetConfigPreferenciasPet()).blockingFirst().getSectores();
        // The server also reports the switched-off sector as inactive.
        assertEquals(0, remote.get(1).getActivo());
        // A name made only of a space counts as empty and is refused.
        assertEquals("El nombre no puede quedar vacío", Screens.errorOf(api.setConfigGeneral(new SetConfigGeneralPet(" ", "López",
                "600111222", "00000001R", "1985", "mujer", "Calle Mayor 30", 30, 30201, 30016))));
    }

    @Test
    public void homeReplyThroughItsOwnAdapter() throws Exception {
        // The Gson for calls parses the home reply through GetHomeResDeserializer.
        ApiRequests service = new retrofit2.Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(ApiModels.createGsonCalls())).build().create(ApiRequests.class);
        String json = ApiModels.createGson().toJson(new GetHomePet());
        // Passes the JSON encrypted with StubServer's default key, the plain JSON and the literal
        // "APP001". execute runs the call synchronously, and body() is the reply as parsed by the
        // calls Gson.
        GetHomeRes home = service.getHome(StubServer.encrypt(json, StubServer.DEFAULT_ENC_KEY), json, "APP001").execute().body();
        assertEquals(7.3f, home.getCashback(), 0.001f);
        assertEquals(2, home.getSliders().size());
        assertEquals(7, home.getOfertas_cashback().getOfertas().size());
    }

    @Test
    public void datesParsedOnSeveralThreadsAtOnce() throws Exception {
        // Replies are parsed on the io threads, several at a time.
        com.google.gson.Gson gson = ApiModels.createGson();
        // Four threads share one Gson instance, so any shared date-parsing state would be hit
        // concurrently.
        java.util.concurrent.ExecutorService threads = java.util.concurrent.Executors.newFixedThreadPool(4);
        List<java.util.concurrent.Future<Boolean>> runs = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Each thread gets a distinct date. For example, t=0 gives "2024-01-10 10:30:00" and
            // t=3 gives "2024-04-13 13:30:00", so a result leaking from another thread shows as a
            // mismatch.
            String text = "2024-0" + (t + 1) + "-1" + t + " 1" + t + ":30:00";
            // The expected value comes from a fresh SimpleDateFormat on the test thread, so Gson
            // must read this same pattern.
            java.util.Date expected = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
            runs.add(threads.submit(() -> {
                // 2000 parses per thread make interleaving likely. The loop returns false at the
                // first wrong result.
                for (int i = 0; i < 2000; i++) {
                    if (!expected.equals(gson.fromJson("\"" + text + "\"", java.util.Date.class))) return false;
                }
                return true;
            }));
        }
        for (java.util.concurrent.Future<Boolean> run : runs) {
            // get waits for each run and rethrows a parse exception wrapped in ExecutionException,
            // so errors fail the test as well as wrong dates.
            assertTrue(run.get());
        }
        threads.shutdown();
    }
}
