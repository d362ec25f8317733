/*
 * Robolectric tests of the list screens opened from the home cards, plus the all-sectors picker,
 * each launched directly by intent with a fixed location after signing in. addOffers appends
 * copies of a seeded offer so a list runs past its page of 10; pages checks the first page,
 * scrolls to the end and waits for the expected total; tap finds a row by offer name and returns
 * the intent its click starts. Each list test then checks which screen its rows open, a shop's or
 * an offer's, and that a pull to refresh brings the list back to one page.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.dalrivan.adapter.OfertaAdapter;
import com.dalrivan.api.GetConfigPreferenciasPet;
import com.dalrivan.api.RequestsManager;
import com.dalrivan.model.Oferta;
import com.dalrivan.model.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import stubserver.StubServer;

/** The paged lists behind the home cards (slider, sector, hot cashback, offers of the day, top shops) and the sector picker. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The location every list screen is launched with.
     */
    private static final double LAT = 37.9838, LNG = -1.1299;

    @Rule
    public final Backend backend = new Backend();
    private final StubServer server = backend.server;

    @Before
    public void setUp() {
        // JUnit rules wrap @Before methods, so this sign-in runs after Backend has reset the user
        // and started the server.
        Screens.signIn("demo@dalrivan.test", "Demo1234");
    }

    /** Copies of a seed offer (same type, shop and flags) on the server, so the lists run past one page of 10. */
    private JsonArray addOffers(long model, int count) {
        JsonObject seed = null;
        // The last row with the given campaign id becomes the seed; if none matches, seed stays
        // null and deepCopy throws.
        for (JsonElement e : server.data().getAsJsonArray("ofertas")) {
            if (e.getAsJsonObject().get("id_campania").getAsLong() == model) seed = e.getAsJsonObject();
        }
        JsonArray ids = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject o = seed.deepCopy();
            // Copies take ids from 900 up, e.g. count 10 gives 900..909, and the same ids are
            // returned.
            o.addProperty("id_campania", 900 + i);
            o.addProperty("nombre", "Extra " + i);
            server.data().getAsJsonArray("ofertas").add(o);
            ids.add(900 + i);
        }
        return ids;
    }

    /** The first page, then the next one on scrolling to the end. */
    private static RecyclerView pages(Activity a, int total) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The first reply must hold exactly 10 rows.
        assertTrue("first page", Screens.waitFor(() -> rv.getAdapter().getItemCount() == 10, 15000));
        // Its result is ignored: it only gives the list time to lay out rows so the scroll below
        // has something to move.
        Screens.waitFor(() -> rv.getChildCount() > 0, 2000);
        // A scroll far past any content reaches the end, which asks for the next page.
        rv.scrollBy(0, 100000);
        // total counts every row after the second page; each test passes 13, its added copies plus
        // the rows the list shows from the seeded data.
        assertTrue("next page", Screens.waitFor(() -> rv.getAdapter().getItemCount() == total, 15000));
        return rv;
    }

    /** A pull to refresh starts again from the first page. */
    private static void refreshes(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefreshLayout);
        // Sets the spinner and calls onRefresh as the swipe gesture would; the screen must
        // implement the listener or the cast fails.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) a).onRefresh();
        // The spinner stopping marks the refresh as done; the list then holds only the first page
        // again.
        assertTrue("refreshed", Screens.waitFor(() -> !swipe.isRefreshing(), 15000));
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    /** Taps the row of the offer with that name (checking the row shows it) and returns the screen it opens. */
    private static Intent tap(RecyclerView rv, String nombre) {
        // Every item is cast to Oferta; if several share the name, the last one is tapped.
        List<Object> items = ((OfertaAdapter) rv.getAdapter()).getItems();
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (nombre.equals(((Oferta) items.get(i)).getNombre())) pos = i;
        }
        assertTrue(nombre + " listed", pos >= 0);
        // An effectively final copy so the lambda below can use it.
        int p = pos;
        rv.scrollToPosition(p);
        // Scrolling is asynchronous, so the holder is awaited before the row is read.
        assertTrue(Screens.waitFor(() -> rv.findViewHolderForAdapterPosition(p) != null, 3000));
        View row = rv.findViewHolderForAdapterPosition(p).itemView;
        assertEquals(nombre, ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.performClick();
        // Returns the next started intent, waiting up to 1000 ms; null if nothing started.
        return Screens.nextStarted(1000);
    }

    private static void assertOpensShop(Intent intent, long shop) {
        assertEquals(TiendaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shop, intent.getLongExtra("tiendaID", 0));
    }

    private static void assertOpensOffer(Intent intent, long campaign) {
        assertEquals(OfertaActivity.class.getName(), intent.getComponent().getClassName());
        // The offer travels as a JSON string extra; it is parsed and its campaign id compared.
        assertEquals(campaign, new Gson().fromJson(intent.getStringExtra("oferta"), Oferta.class).getCampagna());
    }

    @Test
    public void sliderPageListsItsOffers() throws Exception {
        JsonArray ids = addOffers(108, 10);
        for (JsonElement e : server.data().getAsJsonArray("sliders")) {
            // Appends the new ids to slider 1's offer list, so the slider screen pages through
            // them together with its seeded offers.
            if (e.getAsJsonObject().get("id").getAsLong() == 1) e.getAsJsonObject().getAsJsonArray("ofertas").addAll(ids);
        }
        Activity a = Screens.launch(SliderActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), LAT, LNG,
                new Slider(1, "Lo mejor de Murcia", "http://localhost:18080/img/slider-1.png")));
        assertEquals("Lo mejor de Murcia", ((TextView) a.findViewById(R.id.tvTitle2)).getText().toString());

        // The list mixes rows that open a shop and rows that open the offer itself.
        RecyclerView rv = pages(a, 13);
        assertOpensShop(tap(rv, "5% de vuelta en tus comidas"), 11);
        assertOpensOffer(tap(rv, "Lámpara nórdica"), 111);
        refreshes(a);
    }

    @Test
    public void sectorPageListsTheSectorsCashback() throws Exception {
        // blockingFirst waits for the settings request to finish before the screen starts; the
        // title and icon below are checked right after launch.
        new RequestsManager().getConfigPreferencias(new GetConfigPreferenciasPet()).blockingFirst();
        addOffers(101, 11);
        Activity a = Screens.launch(SectorActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), LAT, LNG, 1L));
        assertEquals("Restauracion", ((TextView) a.findViewById(R.id.tvTitle2)).getText().toString());
        // getCreatedFromResId tells which drawable resource the icon was inflated from.
        assertEquals(R.drawable.ic_sectores_1, Shadows.shadowOf(((android.widget.ImageView) a.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());

        RecyclerView rv = pages(a, 13);
        assertOpensShop(tap(rv, "3% en desayunos"), 12);
        refreshes(a);
    }

    @Test
    public void hotCashbackListsTheFlaggedCashback() throws Exception {
        addOffers(101, 10);
        Activity a = Screens.launch(CashbackHotActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), LAT, LNG));

        RecyclerView rv = pages(a, 13);
        assertOpensShop(tap(rv, "10% en peluquería"), 17);
        refreshes(a);
    }

    @Test
    public void offersOfTheDayListTodaysOffers() throws Exception {
        addOffers(108, 10);
        Activity a = Screens.launch(OfertasDiaActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), LAT, LNG));
        assertEquals("Ofertas del día", ((TextView) a.findViewById(R.id.tvTitle2)).getText().toString());

        RecyclerView rv = pages(a, 13);
        assertOpensOffer(tap(rv, "20% en chaquetas"), 109);
        refreshes(a);
    }

    @Test
    public void topShopsListTheirCashback() throws Exception {
        addOffers(101, 6);
        Activity a = Screens.launch(TopComerciosActivity.TopComerciosCompanion.newIntent(RuntimeEnvironment.getApplication(), LAT, LNG));
        assertEquals("Top comercios", ((TextView) a.findViewById(R.id.tvTitle2)).getText().toString());

        RecyclerView rv = pages(a, 13);
        assertOpensShop(tap(rv, "8% en moda de temporada"), 13);
        refreshes(a);
    }

    @Test
    public void allSectorsReturnsThePickedOne() throws Exception {
        new RequestsManager().getConfigPreferencias(new GetConfigPreferenciasPet()).blockingFirst();
        Activity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SectoresActivity.class));
        RecyclerView rv = a.findViewById(R.id.rv);
        // Exactly four rows, one per sector, whose button labels follow in the order asserted
        // next.
        assertTrue(Screens.waitFor(() -> rv.getChildCount() == 4, 3000));
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) names[i] = ((Button) rv.getChildAt(i).findViewById(R.id.b)).getText().toString();
        assertEquals(List.of("restauracion", "moda", "hogar", "belleza-y-salud"), List.of(names));

        // Clicking the second row finishes the picker with RESULT_OK and that sector's id, 2, in
        // the "sector" extra.
        rv.getChildAt(1).findViewById(R.id.b).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertEquals(2L, Shadows.shadowOf(a).getResultIntent().getLongExtra("sector", 0));
    }
}
