/*
 * Opens the shop page for seeded shops and checks what it shows and what its buttons start: the
 * shop's data, the photo pager's dots, the lists of ads, cashback campaigns and offers, the map
 * fragment and its marker, and the contact, navigation, web and share buttons. The offer list is
 * paged, and the header expands a map panel that back collapses before it closes the page. Each
 * test signs in and loads the config preferences in setUp. Some tests edit the stub server's data
 * before openShop, so the app fetches the changed shop or offers. installDialerAndMaps registers
 * outside apps so the intents the buttons start resolve.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrivan.api.GetConfigPreferenciasPet;
import com.dalrivan.api.RequestsManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import stubserver.StubServer;

/** The shop page: the shop with its ads, cashback and paged offers, its actions, and the map panel. */
@RunWith(RobolectricTestRunner.class)
public class TiendaTest {

    @Rule
    public final Backend backend = new Backend();
    private final StubServer server = backend.server;

    @Before
    public void setUp() {
        Screens.signIn("demo@dalrivan.test", "Demo1234");
        // blockingFirst waits for the first result, so the preferences request has finished before
        // any shop is opened.
        new RequestsManager().getConfigPreferencias(new GetConfigPreferenciasPet()).blockingFirst();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both count as hidden.
        return v.getVisibility() == View.VISIBLE;
    }

    private static Activity openShop(long id) throws Exception {
        // The page loads the shop asynchronously. Waiting for llComercio to show makes sure the
        // shop's data has arrived before any test reads it.
        Activity a = Screens.launch(TiendaActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), id));
        assertTrue("shop shown", Screens.waitFor(() -> shown(a.findViewById(R.id.llComercio)), 15000));
        return a;
    }

    /** A phone app, Google Maps and a browser, as on a device, so the call, navigation and web buttons have somewhere to go. */
    private static void installDialerAndMaps() {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dial");
        // addActivityIfNotPresent keeps a second call within one test from adding a duplicate.
        pm.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        // An implicit intent from startActivity carries CATEGORY_DEFAULT, so every filter here
        // must declare it to match.
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, dial);
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        pm.addActivityIfNotPresent(maps);
        IntentFilter nav = new IntentFilter(Intent.ACTION_VIEW);
        nav.addCategory(Intent.CATEGORY_DEFAULT);
        nav.addDataScheme("google.navigation");
        pm.addIntentFilterForActivity(maps, nav);
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // The browser filter covers http and https only, so a link stored without a scheme still
        // has no app to open it.
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
    }

    private void addOffers(long shop, int count) {
        // Copies offer 110 as a template. If several match, the last wins, and if none exists
        // model stays null and deepCopy throws.
        JsonObject model = null;
        for (JsonElement e : server.data().getAsJsonArray("ofertas")) {
            if (e.getAsJsonObject().get("id_campania").getAsLong() == 110) model = e.getAsJsonObject();
        }
        for (int i = 0; i < count; i++) {
            JsonObject o = model.deepCopy();
            // New ids start at 900, so count 13 gives 900 to 912 with names "Oferta 0" to "Oferta
            // 12", all on the given shop.
            o.addProperty("id_campania", 900 + i);
            o.addProperty("id_tienda", shop);
            o.addProperty("nombre", "Oferta " + i);
            // Added to the server's live list, so the next request for offers returns them.
            server.data().getAsJsonArray("ofertas").add(o);
        }
    }

    @Test
    public void shopPageShowsTheShopItsAdsCashbackAndOffers() throws Exception {
        installDialerAndMaps();
        Activity a = openShop(11);

        assertEquals("La Huerta de Santa Eulalia", text(a, R.id.tvName));
        assertEquals("Arroces, verduras de la huerta y tapas en el barrio de Santa Eulalia.", text(a, R.id.tvComercioDescripcion));
        assertEquals("L-D 13:00-16:00 y 20:00-23:30", text(a, R.id.tvHorarioSemanal));
        assertEquals("968000011", text(a, R.id.tvContactoTelefono));
        assertEquals("Plaza de Santa Eulalia 3\nMurcia", text(a, R.id.tvMapaDireccion));

        // photos: one dot each, the page's dot lit
        LinearLayout dots = a.findViewById(R.id.llButtons);
        // One dot per photo: two photos, two dots. After moving the pager to page 1, the second
        // dot gets the solid circle and the first the translucent one.
        assertEquals(2, dots.getChildCount());
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals(R.drawable.circle_white, Shadows.shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_white_trans, Shadows.shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        // the ad, the cashback campaign and the in-store offer, each in its list
        RecyclerView news = a.findViewById(R.id.rvNoticias);
        RecyclerView cashbacks = a.findViewById(R.id.rvCashbacks);
        RecyclerView offers = a.findViewById(R.id.recyclerView);
        // The ad and cashback lists are counted at once, but the offer list arrives later, so its
        // count is waited on.
        assertEquals(1, news.getAdapter().getItemCount());
        assertEquals(1, cashbacks.getAdapter().getItemCount());
        assertTrue(Screens.waitFor(() -> offers.getAdapter().getItemCount() == 1, 5000));
        assertTrue(shown(a.findViewById(R.id.llOfertas)));
        // A matching adapter count doesn't mean rows are laid out, and getChildAt(0) below needs
        // the bound row views.
        Screens.waitFor(() -> news.getChildCount() > 0 && cashbacks.getChildCount() > 0 && offers.getChildCount() > 0, 3000);
        assertEquals("Nueva carta de otoño", ((TextView) news.getChildAt(0).findViewById(R.id.tvInfo)).getText().toString());
        assertEquals("Menú degustación 2x1", ((TextView) offers.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        // the map with the shop's marker
        SupportMapFragment fragment = (SupportMapFragment) ((AppCompatActivity) a).getSupportFragmentManager().findFragmentByTag("MAP");
        assertNotNull(fragment);
        // The map fragment sits inside the flMapaMap frame and is found by its "MAP" tag.
        assertEquals(R.id.flMapaMap, ((View) fragment.getView().getParent()).getId());
        GoogleMap[] map = new GoogleMap[1];
        // A lambda can't assign a local variable, so the callback stores the map in a one-element
        // array.
        fragment.getMapAsync(m -> map[0] = m);
        assertTrue(Screens.waitFor(() -> map[0] != null, 5000));
        List<Marker> markers = map[0].getMarkers();
        assertEquals(1, markers.size());
        assertEquals("La Huerta de Santa Eulalia", markers.get(0).getTitle());

        // contact: twitter and youtube are empty, so hidden
        assertFalse(shown(a.findViewById(R.id.ibContactoTweeter)));
        assertFalse(shown(a.findViewById(R.id.ibContactoYoutube)));
        assertTrue(shown(a.findViewById(R.id.ibContactoInstagram)));
        // Each nextStarted call takes one started intent, so the clicks and checks have to stay
        // paired in this order.
        a.findViewById(R.id.bContactoCall).performClick();
        Intent call = Screens.nextStarted(500);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and places no
        // call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:968000011", call.getDataString());
        a.findViewById(R.id.ibContactoWeb).performClick();
        assertEquals("http://huerta.example", Screens.nextStarted(500).getDataString());
        a.findViewById(R.id.ibMapaNavigate).performClick();
        Intent nav = Screens.nextStarted(500);
        assertEquals("com.google.android.apps.maps", nav.getPackage());
        // The navigation intent targets the maps package explicitly. The pattern accepts any
        // further digits after 37.98 and -1.12.
        assertTrue(nav.getDataString(), nav.getDataString().matches("google\\.navigation:q=37\\.98\\d+,-1\\.12\\d+"));
        a.findViewById(R.id.ivShare).performClick();
        // The share button starts a chooser, and the intent being shared travels inside it as
        // EXTRA_INTENT.
        Intent send = Screens.nextStarted(500).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text includes the shop's name, its town and a store link ending in the shop's
        // id, 11.
        assertEquals("Mira este comercio: La Huerta de Santa Eulalia (Murcia). http://www.store.example/tienda/11",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // rows: the ad opens its offer page; the cashback card the shop, its info button the cashback info
        news.getChildAt(0).performClick();
        assertEquals(OfertaActivity.class.getName(), Screens.nextStarted(500).getComponent().getClassName());
        cashbacks.getChildAt(0).findViewById(R.id.bCashbackInfo).performClick();
        assertEquals(CashbackActivity.class.getName(), Screens.nextStarted(500).getComponent().getClassName());
        cashbacks.getChildAt(0).performClick();
        Intent shop = Screens.nextStarted(500);
        assertEquals(TiendaActivity.class.getName(), shop.getComponent().getClassName());
        // The cashback card opens its own shop again, passing id 11 in the "tiendaID" extra.
        assertEquals(11, shop.getLongExtra("tiendaID", 0));
    }

    @Test
    public void shopOffersArePaged() throws Exception {
        // Thirteen copies of offer 110 are added to shop 12.
        addOffers(12, 13);
        Activity a = openShop(12);
        RecyclerView offers = a.findViewById(R.id.recyclerView);
        // The first page holds ten offers. Scrolling far past the end asks for the next page,
        // which brings the remaining three, for 13 in total.
        assertTrue(Screens.waitFor(() -> offers.getAdapter().getItemCount() == 10, 5000));

        Screens.waitFor(() -> offers.getChildCount() > 0, 2000);
        offers.scrollBy(0, 100000);
        assertTrue("next page", Screens.waitFor(() -> offers.getAdapter().getItemCount() == 13, 5000));
    }

    @Test
    public void headerExpandsTheMapAndBackCollapsesItFirst() throws Exception {
        Activity a = openShop(11);
        View page = a.findViewById(R.id.ns);
        // The toolbar click expands the map panel by sliding the page down.
        a.findViewById(R.id.toolbar).performClick();
        // The test's looper is paused, so idling it for a second lets the animation run to the end
        // before translationY is read.
        Shadows.shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.getTranslationY() > 0);

        // The first back only collapses the map and leaves the page open. The second back finishes
        // the page.
        a.onBackPressed();
        Shadows.shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, page.getTranslationY(), 0f);
        assertFalse(a.isFinishing());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shopWithoutIdCloses() throws Exception {
        // Id 0 means no shop, and the page finishes at once.
        Activity a = Screens.launch(TiendaActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shopWithNoPicturesAndALinkNoAppOpensStillShows() throws Exception {
        // No picture at all, and a web link stored without its scheme, which no app on the device opens.
        installDialerAndMaps();
        // With this, starting an intent that no activity resolves fails as it would on a device,
        // instead of simply being recorded.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Index 1 of the seeded shops is shop 12, the one opened below.
        JsonObject shop = server.data().getAsJsonArray("tiendas").get(1).getAsJsonObject();
        shop.remove("imagen");
        shop.remove("imagen_cabecera");
        shop.addProperty("web", "romea.example");
        Activity a = openShop(12);

        assertEquals("Café Romea", text(a, R.id.tvName));
        // With both images removed, the photo area is hidden.
        assertFalse(shown(a.findViewById(R.id.llFotos)));
        a.findViewById(R.id.ibContactoWeb).performClick();
        // The link "romea.example" has no http or https scheme, so nothing opens, and the page
        // survives the click.
        assertEquals(null, Screens.nextStarted(500));
        assertFalse(a.isFinishing());
    }
}
