/*
 * Checks the signed-in user's three list screens, which page their rows ten at a time and open a
 * shop or an offer from a row. Helpers add older cashback movements or coupons to the stub
 * server's live lists before a screen is opened, so the seed's rows stay first and the added ones
 * fill the second page. Row taps are checked through the intent's target and extras. The coupon
 * tests also check that the delete mode is reversible, that a deletion reaches the server, and
 * that the mode stays on its own row when views are recycled.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dalrivan.adapter.DescargaAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** The user's lists: my cashback (MiCashbackActivity), my offers (MisOfertasActivity) and my shops (MisTiendasActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    @Rule
    public final Backend backend = new Backend();
    private final StubServer server = backend.server;

    @Before
    public void setUp() {
        Screens.signIn("demo@dalrivan.test", "Demo1234");
    }

    private static String daysAgo(int days) {
        // A negative value gives a future time, which is how coupons get an expiry date seven days
        // ahead.
        return LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private JsonArray seed(String list) {
        // Returns the server's live array, so anything added to it is served on the next request.
        return server.data().getAsJsonArray(list);
    }

    /** Twelve more cashback movements of 1 € each, older than the seed's, at shops 11 to 18 and four more. */
    private void moreCashback() {
        JsonArray tiendas = seed("tiendas");
        for (int i = 0; i < 12; i++) {
            // Shops 11 to 22 are used. Shops 19 to 22 are made by copying the first seeded shop
            // with a new id and name, so every movement points to an existing shop.
            long shop = 11 + i;
            if (shop > 18) {
                JsonObject copy = tiendas.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id_tienda", shop);
                copy.addProperty("nombre_tienda", "Tienda " + shop);
                tiendas.add(copy);
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", 100 + i);
            m.addProperty("id_usuario", 1001);
            m.addProperty("id_tienda", shop);
            m.addProperty("id_campania", 0);
            m.addProperty("importe", 20);
            m.addProperty("porcentaje", 5);
            m.addProperty("beneficio", 1.0);
            // Dated 20 to 31 days ago, older than the seed's movements, so they sort after them.
            m.addProperty("fecha", daysAgo(20 + i));
            seed("cashback").add(m);
        }
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    private static boolean rows(Activity a, int count) {
        return Screens.waitFor(() -> list(a).getAdapter().getItemCount() == count, 10000);
    }

    /** Scrolls the list to its end, as the user does to get the next page. */
    private static void scrollDown(Activity a) {
        Screens.waitFor(() -> list(a).getChildCount() > 0, 2000);
        list(a).scrollBy(0, 20000);
    }

    private static View row(Activity a, int position) {
        list(a).scrollToPosition(position);
        Screens.waitFor(() -> list(a).findViewHolderForAdapterPosition(position) != null, 2000);
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started() {
        Intent next = Screens.nextStarted(2000);
        assertNotNull(next);
        return next;
    }

    @Test
    public void myCashbackShowsTotalAndPagedListAndRowOpensShop() throws Exception {
        moreCashback();
        Activity a = open(MiCashbackActivity.class);

        assertTrue(rows(a, 10));
        // The twelve added movements of 1 € add 12.00 to the total shown here.
        assertEquals("19.30€", ((TextView) a.findViewById(R.id.tvAux)).getText().toString());
        assertEquals("Moda Trapería", ((TextView) row(a, 0).findViewById(R.id.tvShop)).getText().toString());
        scrollDown(a);
        // The first page has ten rows, and scrolling loads the rest: 14 movements, the seed's two
        // plus the twelve added.
        assertTrue(rows(a, 14));

        row(a, 1).findViewById(R.id.cv).performClick();
        Intent next = started();
        assertEquals(TiendaActivity.class.getName(), next.getComponent().getClassName());
        // The second row belongs to shop 11, the id the shop page receives.
        assertEquals(11L, next.getLongExtra("tiendaID", 0));
    }

    @Test
    public void myShopsArePagedAndRowOpensShop() throws Exception {
        moreCashback();
        Activity a = open(MisTiendasActivity.class);

        assertTrue(rows(a, 10));
        assertEquals("Moda Trapería", ((TextView) row(a, 0).findViewById(R.id.tvName)).getText().toString());
        scrollDown(a);
        // The list has one row per shop, not per movement, so the same data gives twelve rows here
        // against fourteen movements.
        assertTrue(rows(a, 12));

        row(a, 0).findViewById(R.id.cv).performClick();
        Intent next = started();
        assertEquals(TiendaActivity.class.getName(), next.getComponent().getClassName());
        // The first row's shop, Moda Trapería, has id 13.
        assertEquals(13L, next.getLongExtra("tiendaID", 0));
    }

    /** Eleven more coupons, older than the seed's (coupon 501 of offer 108). */
    private void moreDownloads() {
        for (int i = 0; i < 11; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id_cupon", 600 + i);
            d.addProperty("id_usuario", 1001);
            // Ids 600 to 610 alternate between offers 109 (even i) and 110. Each is dated 3 to 13
            // days ago and expires a week from now.
            d.addProperty("id_campania", i % 2 == 0 ? 109 : 110);
            d.addProperty("codigo", "C" + i);
            d.addProperty("fecha", daysAgo(3 + i));
            d.addProperty("caducidad", daysAgo(-7));
            seed("descargas").add(d);
        }
    }

    @Test
    public void myOffersArePagedAndRowOpensItsOffer() throws Exception {
        moreDownloads();
        Activity a = open(MisOfertasActivity.class);

        assertTrue(rows(a, 10));
        scrollDown(a);
        // Eleven added coupons plus the seed's one give 12 rows over two pages.
        assertTrue(rows(a, 12));

        row(a, 0).findViewById(R.id.cv).performClick();
        Intent next = started();
        assertEquals(OfertaActivity.class.getName(), next.getComponent().getClassName());
        // The newest row is the seed's coupon 501, and its intent carries offer 108, shop 11 and
        // the type "presencial".
        assertEquals(108L, next.getLongExtra("id", 0));
        assertEquals(11L, next.getLongExtra("tiendaID", 0));
        assertEquals("presencial", next.getStringExtra("tipo"));
    }

    @Test
    public void deletingAnOfferRemovesItsRowForGood() throws Exception {
        moreDownloads();
        Activity a = open(MisOfertasActivity.class);
        assertTrue(rows(a, 10));
        View row = row(a, 0);
        // The delete button starts hidden. ivEliminar shows it in place of bToShop, and
        // ivEliminarBack hides it again without deleting.
        assertEquals(View.GONE, row.findViewById(R.id.bEliminar).getVisibility());

        row.findViewById(R.id.ivEliminar).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.bEliminar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.bToShop).getVisibility());
        row.findViewById(R.id.ivEliminarBack).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.bEliminar).getVisibility());
        row.findViewById(R.id.ivEliminar).performClick();
        row.findViewById(R.id.bEliminar).performClick();

        // The list drops to nine rows. The server's coupon list, twelve long before the delete,
        // now holds eleven, so the coupon was removed on the server and not only from the screen.
        assertTrue(rows(a, 9));
        assertEquals(11, seed("descargas").size());
        Activity again = open(MisOfertasActivity.class);
        // Reopening the screen fetches the remaining eleven, and none of the first page's ten is
        // coupon 501.
        assertTrue(rows(again, 10));
        for (int i = 0; i < 10; i++) {
            assertTrue(((com.dalrivan.model.Oferta) ((DescargaAdapter) list(again).getAdapter()).getItem(i)).getCupon() != 501);
        }
    }

    @Test
    public void deleteModeStaysWithItsRowWhenTheListScrolls() throws Exception {
        moreDownloads();
        Activity a = open(MisOfertasActivity.class);
        assertTrue(rows(a, 10));
        // Delete mode is opened on the first row only.
        row(a, 0).findViewById(R.id.ivEliminar).performClick();

        for (int position = 1; position < 10; position++) {
            // Scrolling rebinds recycled row views, and each later row must still show its delete
            // button hidden, so the mode belongs to the item and not to the view.
            assertEquals(View.GONE, row(a, position).findViewById(R.id.bEliminar).getVisibility());
        }
    }
}
