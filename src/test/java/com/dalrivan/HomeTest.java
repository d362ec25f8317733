/*
 * Robolectric tests drive the home and shops tabs of the main screen against the stub server, each
 * starting from the Backend rule's fresh server and blank user and signing in through
 * MainTest.startMain. Before the app starts, seeded rows in the server's JSON data are copied and
 * edited so that paged requests find more rows than one page holds; the data can also change
 * mid-test to alter the next reply. Assertions read views, started intents and GoogleMap markers,
 * which are told apart by z-index. Some tests hold the monitor of the server's "store" field to
 * delay a reply until its tab has been left.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.dalrivan.api.ApiModels;
import com.dalrivan.api.GetHomeRes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/** The home tab (sliders, sectors, cashback, cards, cashback offers) and the shops map tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * JUnit runs before() ahead of each test and after() once it ends, so every test gets a new
     * server on the same port and no signed-in user.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Initialised after backend because fields initialise in declaration order, so backend.server
     * already exists here.
     */
    private final StubServer server = backend.server;

    /** Adds copies of a seeded row under new ids, e.g. more offers or shops than one page holds. */
    private void addCopies(String list, String idKey, long firstId, int n, java.util.function.BiConsumer<JsonObject, Integer> change) {
        // The list must already exist and hold at least one row: a missing list gives null here
        // and an empty one fails at get(0).
        JsonArray rows = server.data().getAsJsonArray(list);
        JsonObject model = rows.get(0).getAsJsonObject();
        for (int i = 0; i < n; i++) {
            // A deep copy keeps edits out of the model row and the earlier copies; ids run firstId
            // to firstId+n-1, e.g. 201..208 for the eight offers below.
            JsonObject copy = model.deepCopy();
            copy.addProperty(idKey, firstId + i);
            // change runs after the id is set and gets the copy's index, so it can vary names or
            // positions per copy.
            change.accept(copy, i);
            // Rows go into the same array the server answers from, so only requests made after
            // this call see them.
            rows.add(copy);
        }
    }

    private static long sectorOf(Button button) {
        // The sector buttons carry their sector id as a Long tag; any other tag type fails the
        // cast and a null tag fails on unboxing.
        return (Long) button.getTag();
    }

    /** The shops' markers, in the order they were added; the selection is drawn above them (z-index 1). */
    private static List<Marker> shopMarkers(GoogleMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            // An exact float comparison: markers whose z-index is neither 0 nor 1 belong to
            // neither helper.
            if (m.getZIndex() == 0f) {
                markers.add(m);
            }
        }
        return markers;
    }

    private static Marker selection(GoogleMap map) {
        Marker selected = null;
        for (Marker m : map.getMarkers()) {
            if (m.getZIndex() == 1f) {
                // Fails if a second marker has z-index 1; the method returns null when none has.
                assertEquals(null, selected);
                selected = m;
            }
        }
        return selected;
    }

    @Test
    public void homeShowsSlidersSectorsCashbackCardsAndPagedOffers() throws Exception {
        // 7 seeded cashback offers plus 8: the home reply brings the first 10, scrolling the rest.
        addCopies("ofertas", "id_campania", 201, 8, (o, i) -> o.addProperty("nombre", "Copia " + i));
        // true grants the fine location permission before the launcher starts, so the home loads
        // without asking.
        ActivityMain main = MainTest.startMain(true).get();
        HomeFragment home = (HomeFragment) MainTest.shown(main);
        View view = home.getView();
        ViewPager pager = view.findViewById(R.id.pager);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // With 7 seeded offers plus 8 copies the list holds 15 in all; the first reply must fill
        // exactly 10 rows.
        assertTrue(Screens.waitFor(() -> MainTest.count(list) == 10, 10000));

        // Two slider pages; the placeholder image stays hidden because the reply carries sliders.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.ivViewPagerHide).getVisibility());
        // Lets the pager lay out its pages before getChildAt(0) is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Lo mejor de Murcia", ((TextView) pager.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        pager.getChildAt(0).findViewById(R.id.iv).performClick();
        MainTest.opened(SliderActivity.class);

        assertEquals("7.30€", ((TextView) view.findViewById(R.id.tvCashback)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rlCashback).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rlCashbackNo).getVisibility());

        view.findViewById(R.id.cvHotCashback).performClick();
        MainTest.opened(CashbackHotActivity.class);
        view.findViewById(R.id.cvOfertasDias).performClick();
        MainTest.opened(OfertasDiaActivity.class);
        view.findViewById(R.id.cvTopComercios).performClick();
        MainTest.opened(TopComerciosActivity.class);

        Button first = view.findViewById(R.id.bSector1);
        Button third = view.findViewById(R.id.bSector3);
        // Clicking the third sector opens its screen and also moves it into the first button,
        // checked below by both id and label.
        long picked = sectorOf(third);
        String name = third.getText().toString();
        third.performClick();
        Intent sector = MainTest.opened(SectorActivity.class);
        assertEquals(picked, sector.getLongExtra("sector", -1));
        assertEquals(picked, sectorOf(first));
        assertEquals(name, first.getText().toString());

        view.findViewById(R.id.bSectorMore).performClick();
        // The all-sectors screen is started for a result, so it shows up as a result request; it
        // is launched by hand and its result fed back to main.
        Intent more = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SectoresActivity.class.getName(), more.getComponent().getClassName());
        Activity sectores = Screens.launch(more);
        RecyclerView sectorList = sectores.findViewById(R.id.rv);
        int last = MainTest.count(sectorList) - 1;
        // The last row is picked so the chosen sector differs from the one already moved into the
        // first button.
        MainTest.clickRow(sectorList, last, R.id.b);
        Intent result = Shadows.shadowOf(sectores).getResultIntent();
        long chosen = result.getLongExtra("sector", -1);
        // Delivering the result makes main open that sector's screen and put it into the first
        // button, as a direct click does.
        Shadows.shadowOf(main).receiveResult(more, Activity.RESULT_OK, result);
        assertEquals(chosen, MainTest.opened(SectorActivity.class).getLongExtra("sector", -1));
        assertEquals(chosen, sectorOf(first));

        // Scrolling far past the bottom asks for the next page; 15 means the remaining 5 offers
        // arrived.
        list.scrollBy(0, 3000);
        assertTrue(Screens.waitFor(() -> MainTest.count(list) == 15, 10000));

        // Without cashback the other panel shows, the next time the home opens.
        server.data().getAsJsonArray("cashback").remove(1);
        // Index 1 is removed before index 0; removing 0 first would shift the second row down to
        // index 0.
        server.data().getAsJsonArray("cashback").remove(0);
        // Leaving for the inbox and coming back builds a new home, which asks the server again and
        // sees the changed data.
        main.findViewById(R.id.bPieBuzon).performClick();
        assertTrue(MainTest.shown(main) instanceof BuzonFragment);
        main.findViewById(R.id.bPieInicio).performClick();
        View again = MainTest.shown(main).getView();
        // The panel only switches once the new reply arrives, hence the wait rather than a direct
        // check.
        assertTrue(Screens.waitFor(() -> again.findViewById(R.id.rlCashbackNo).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, again.findViewById(R.id.rlCashback).getVisibility());
    }

    @Test
    public void mapMarksTheNearbyShopsAndPagesThroughThem() throws Exception {
        // 12 more shops with cashback around the centre: two full pages and a last one.
        addCopies("tiendas", "id_tienda", 31, 12, (t, i) -> {
            // Copies get ids 31..42 and latitudes 37.9890 up to 37.9912 in steps of 0.0002, all on
            // one longitude, so each has its own marker.
            t.addProperty("nombre_tienda", "Tienda " + i);
            t.addProperty("latitud", 37.9890 + i * 0.0002);
            t.addProperty("longitud", -1.1305);
        });
        // The shops tab is reached through its bottom button once the home is up, with location
        // already granted.
        ActivityMain main = MainTest.startMain(true).get();
        main.findViewById(R.id.bPieComercios).performClick();
        ComerciosFragment comercios = (ComerciosFragment) MainTest.shown(main);
        // getMapAsync hands the map over in a callback; the AtomicReference lets the waiting
        // thread see the value the callback set.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) comercios.getChildFragmentManager().findFragmentByTag("MAP")).getMapAsync(map::set);
        assertTrue(Screens.waitFor(() -> map.get() != null, 5000));
        ViewPager pager = comercios.getView().findViewById(R.id.pager);

        // At least 16 pages: the 12 copies plus seeded shops, arriving over several pages.
        assertTrue(Screens.waitFor(() -> pager.getAdapter().getCount() >= 16, 15000));
        // A condition that is never true makes waitFor run its full 1500 ms, so the count read
        // next is final.
        Screens.waitFor(() -> false, 1500); // any further page would have come by now
        int shops = pager.getAdapter().getCount();
        // One marker a shop, and the selection drawn over the first; none for the shop 40 km away (18).
        assertEquals(shops + 1, map.get().getMarkers().size());
        // Every marker, the selection included, must lie north of latitude 37.9.
        for (Marker m : map.get().getMarkers()) {
            assertTrue(m.getPosition().latitude > 37.9);
        }
        assertEquals(View.GONE, comercios.getView().findViewById(R.id.ivHide).getVisibility());

        List<Marker> markers = shopMarkers(map.get());
        // Relies on shop markers being added in the pager's order: clicking the fifth marker moves
        // the pager to item 4 and the selection onto it.
        map.get().clickMarker(markers.get(4));
        ShadowLooper.idleMainLooper();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(markers.get(4).getPosition(), selection(map.get()).getPosition());

        // The reverse direction: changing the page moves both the selection and the camera to that
        // shop's marker.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(markers.get(2).getPosition(), selection(map.get()).getPosition());
        assertEquals(markers.get(2).getPosition(), map.get().getCameraPosition().target);

        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager children are not kept in adapter order, so the current page is the child
            // whose left edge equals the pager's scroll offset.
            if (child.getLeft() == pager.getScrollX()) {
                page = child;
            }
        }
        assertNotNull(page);
        String name = ((TextView) page.findViewById(R.id.tvName)).getText().toString();
        page.findViewById(R.id.cv).performClick();
        long id = MainTest.opened(TiendaActivity.class).getLongExtra("tiendaID", -1);
        String named = null;
        // Looks the opened id up in the server's shops; named stays null if no row matches, which
        // fails the comparison below.
        for (JsonElement t : server.data().getAsJsonArray("tiendas")) {
            if (t.getAsJsonObject().get("id_tienda").getAsLong() == id) {
                named = t.getAsJsonObject().get("nombre_tienda").getAsString();
            }
        }
        assertEquals(name, named);
    }

    @Test
    public void leavingTheHomeBeforeItsReplyLeavesNoCallbackBehind() throws Exception {
        // Checks that a home reply arriving after its fragment is gone raises no uncaught
        // exception.
        ActivityMain main = MainTest.startMain(true).get();
        main.findViewById(R.id.bPieBuzon).performClick();
        assertTrue(MainTest.shown(main) instanceof BuzonFragment);
        // The server holds the home's reply until the tab has been left again.
        synchronized (ReflectionHelpers.getField(server, "store")) {
            main.findViewById(R.id.bPieInicio).performClick();
            assertTrue(MainTest.shown(main) instanceof HomeFragment);
            main.findViewById(R.id.bPieBuzon).performClick();
            assertTrue(MainTest.shown(main) instanceof BuzonFragment);
        }
        // After the monitor is released the delayed reply arrives during the 3000 ms wait; an
        // empty list prints "[]", so any crash appears in the failure message.
        assertEquals("[]", MainTest.crashesWhile(() -> Screens.waitFor(() -> false, 3000)).toString());
    }

    @Test
    public void aHomeReplyWithoutSlidersShowsThePlaceholder() throws Exception {
        ActivityMain main = MainTest.startMain(true).get();
        HomeFragment home = (HomeFragment) MainTest.shown(main);
        View view = home.getView();
        // Waits for the real reply first so it cannot later overwrite the reply injected below.
        assertTrue(Screens.waitFor(() -> MainTest.count(view.findViewById(R.id.recyclerView)) > 0, 10000));
        // The app's own Gson parses a reply whose slider array is null; it replaces the fragment's
        // private homeData and the UI is redrawn from it.
        GetHomeRes res = ApiModels.createGson().fromJson("{\"estado\":1,\"array_sliders\":null}", GetHomeRes.class);
        ReflectionHelpers.setField(home, "homeData", res);
        home.updateCashbackUi(null);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivViewPagerHide).getVisibility());
    }

    @Test
    public void mapLeftKeepsNoShopPageBehind() throws Exception {
        ActivityMain main = MainTest.startMain(true).get();
        View home = MainTest.shown(main).getView();
        // Waiting for the cashback panel ensures the home reply has been handled before the tab
        // changes.
        assertTrue(Screens.waitFor(() -> home.findViewById(R.id.rlCashback).getVisibility() == View.VISIBLE, 10000));
        main.findViewById(R.id.bPieComercios).performClick();
        ViewPager pager = MainTest.shown(main).getView().findViewById(R.id.pager);
        assertTrue(Screens.waitFor(() -> pager.getAdapter().getCount() > 0, 15000));
        // Lets the pager create its page fragments before the tab is left.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.bPieBuzon).performClick();
        assertTrue(MainTest.shown(main) instanceof BuzonFragment);
        // No page fragment of the shops pager may remain among the fragments the activity's
        // manager still holds; the failing class name is the message.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f.getClass().getSimpleName(), f instanceof ComercioSliderItemFragment);
        }
    }

    @Test
    public void mainScreenRecreatedAfterTheHomeWasLeftShowsTheHomeAgain() throws Exception {
        // Recreation is checked after the user has moved to the inbox, not while the home is still
        // shown.
        org.robolectric.android.controller.ActivityController<ActivityMain> controller = MainTest.startMain(true);
        View home = MainTest.shown(controller.get()).getView();
        assertTrue(Screens.waitFor(() -> ((ViewPager) home.findViewById(R.id.pager)).getChildCount() > 0, 10000));
        controller.get().findViewById(R.id.bPieBuzon).performClick();
        // recreate() destroys the activity and builds a new one from saved state; get() returns
        // that new instance, so the old home view is not used again.
        ActivityMain again = controller.recreate().get();
        View view = MainTest.shown(again).getView();
        assertTrue(Screens.waitFor(() -> ((ViewPager) view.findViewById(R.id.pager)).getChildCount() > 0, 10000));
    }
}
