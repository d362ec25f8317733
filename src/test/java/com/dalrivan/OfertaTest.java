/*
 * Robolectric tests for the offer page, opened by ids or from the day's offers list, and for the
 * screens it leads to: download options, photo viewer and cashback info. setUp signs in and loads
 * sector settings so the shop block can name its sector. openOffer launches the page and waits
 * until the shop block is visible, which by its own comment happens once both of the page's
 * requests have answered; assertions then read the filled views. Several tests edit or count
 * entries in the stub server's JSON tree to set up data or to check what a download stored.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrivan.api.GetConfigPreferenciasPet;
import com.dalrivan.api.RequestsManager;
import com.dalrivan.model.Imagen;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** The offer page (by ids or from a list), the download of an in-store offer, the photo viewer and the cashback info. */
@RunWith(RobolectricTestRunner.class)
public class OfertaTest {

    @Rule
    public final Backend backend = new Backend();
    /**
     * Taken from the rule at construction, so backend must stay declared above it.
     */
    private final StubServer server = backend.server;

    @Before
    public void setUp() {
        Screens.signIn("demo@dalrivan.test", "Demo1234");
        // the sectors and subsectors the shop block names, stored as the app's settings load does
        new RequestsManager().getConfigPreferencias(new GetConfigPreferenciasPet()).blockingFirst();
    }

    /**
     * Builds the intent OfertaActivity reads: offer type, offer id and shop id; a shop id of 0
     * makes the page finish at once, as offerWithoutIdsCloses checks.
     */
    static Intent byIds(String tipo, long id, long tienda) {
        return new Intent(RuntimeEnvironment.getApplication(), OfertaActivity.class)
                .putExtra("tipo", tipo).putExtra("id", id).putExtra("tiendaID", tienda);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Looks only at this view's own visibility, not at whether its parents are shown.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The offer page once both of its requests have answered (the shop block is shown). */
    static Activity openOffer(Intent intent) throws Exception {
        Activity a = Screens.launch(intent);
        // The long wait covers both network calls, and the message names the failure if the shop
        // block never shows.
        assertTrue("shop block shown", Screens.waitFor(() -> shown(a, R.id.llComercio), 15000));
        return a;
    }

    static GoogleMap mapOf(AppCompatActivity a) {
        // The page adds its map fragment under the tag "MAP"; without it there is no map to check.
        SupportMapFragment fragment = (SupportMapFragment) a.getSupportFragmentManager().findFragmentByTag("MAP");
        assertNotNull("map added", fragment);
        // A one-element array holds the result because the callback lambda cannot assign a local
        // variable; the wait then gives the asynchronous callback time to fire.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        assertTrue(Screens.waitFor(() -> map[0] != null, 5000));
        return map[0];
    }

    /**
     * Counts download records whose id_usuario is 1001 and whose id_campania matches, so tests can
     * check that exactly one record exists after a download, or that a refused one added none.
     */
    private int downloadsOf(long campaign) {
        int n = 0;
        for (JsonElement e : server.data().getAsJsonArray("descargas")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id_usuario").getAsLong() == 1001 && d.get("id_campania").getAsLong() == campaign) n++;
        }
        return n;
    }

    @Test
    public void offerOpenedByIdsShowsTheOfferAndItsShop() throws Exception {
        Activity a = openOffer(byIds("presencial", 108, 11));

        assertEquals("Dos menús al precio de uno, de lunes a jueves.", text(a, R.id.tvOfertaDescription));
        assertEquals("Reserva previa.", text(a, R.id.tvOfertaCondiciones));
        assertEquals("Menú degustación 2x1", text(a, R.id.tvDownloadTitle));
        assertEquals("La Huerta de Santa Eulalia", text(a, R.id.tvComercioTitle));
        assertEquals("Restaurantes", text(a, R.id.tvComercioSector));
        assertEquals("Arroces, verduras de la huerta y tapas en el barrio de Santa Eulalia.", text(a, R.id.tvComercioDescripcion));
        assertEquals("L-D 13:00-16:00 y 20:00-23:30", text(a, R.id.tvHorarioSemanal));
        // Street and town are joined by a newline.
        assertEquals("Plaza de Santa Eulalia 3\nMurcia", text(a, R.id.tvComercioDireccion));
        assertTrue(shown(a, R.id.llCashback));
        assertEquals("Te devuelve 5%", text(a, R.id.tvCashbackCashback));

        List<Marker> markers = mapOf((AppCompatActivity) a).getMarkers();
        assertEquals(1, markers.size());
        // Coordinates are doubles, so they are compared within 1e-4 degrees.
        assertEquals(37.985, markers.get(0).getPosition().latitude, 1e-4);
        assertEquals(-1.128, markers.get(0).getPosition().longitude, 1e-4);
        assertEquals("La Huerta de Santa Eulalia", markers.get(0).getTitle());

        a.findViewById(R.id.ivShare).performClick();
        // The started intent carries the share intent in EXTRA_INTENT; the link ends with shop,
        // type and offer id in that order, here 11, presencial and 108 from byIds.
        Intent share = Screens.nextStarted(1000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Mira esta oferta: Menú degustación 2x1 en La Huerta de Santa Eulalia."));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/11/presencial/108"));

        // two photos, one dot each, the first lit; a tap opens the viewer at that photo
        LinearLayout dots = a.findViewById(R.id.llButtons);
        // Two photos give two dots.
        assertEquals(2, dots.getChildCount());
        ViewPager pager = a.findViewById(R.id.pager);
        // The pager creates its pages after layout, so the wait is needed before the first page's
        // image can be clicked.
        assertTrue(Screens.waitFor(() -> pager.getChildCount() > 0, 3000));
        pager.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent viewer = Screens.nextStarted(1000);
        assertEquals(ImagesActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping page 0 passes positionIni 0, and the imagenes string also names the second
        // photo, so the whole list is passed, not only the tapped one.
        assertEquals(0, viewer.getIntExtra("positionIni", -1));
        assertTrue(viewer.getStringExtra("imagenes").contains("oferta-108-b.png"));
    }

    /** Long shop descriptions fold to four lines; read more unfolds them. */
    @Test
    public void longShopDescriptionUnfoldsWithReadMore() throws Exception {
        // Twelve paragraphs make the description far longer than four lines.
        StringBuilder html = new StringBuilder();
        for (int i = 1; i <= 12; i++) html.append("<p>Línea ").append(i).append(" de la descripción.</p>");
        // Only shop 11's record changes, and before launch, so the page loads the long text.
        for (JsonElement e : server.data().getAsJsonArray("tiendas")) {
            if (e.getAsJsonObject().get("id_tienda").getAsLong() == 11) e.getAsJsonObject().addProperty("descripcion_amplia", html.toString());
        }
        Activity a = openOffer(byIds("presencial", 108, 11));
        TextView description = a.findViewById(R.id.tvComercioDescripcion);
        TextView more = a.findViewById(R.id.tvComercioLeerMas);
        // The line count is only known after layout, hence the wait.
        assertTrue(Screens.waitFor(() -> description.getLineCount() > 4, 3000));
        assertEquals(4, description.getMaxLines());
        assertTrue(more.getVisibility() == View.VISIBLE);

        more.performClick();
        // Idling the main looper for a second lets work posted by the click run before the checks.
        Shadows.shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Unfolded, maxLines must equal the real line count and the label switches to the
        // read-less string.
        assertEquals(description.getLineCount(), description.getMaxLines());
        assertEquals(a.getString(R.string.action_read_less), more.getText().toString());
    }

    @Test
    public void offerOpenedFromAListShowsItAndShares() throws Exception {
        // The list opens at fixed coordinates; the wait needs both adapter items and attached
        // child views, because only attached rows are searched below.
        Activity list = Screens.launch(OfertasDiaActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), 37.9838, -1.1299));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0, 15000));
        int row = -1;
        // Only rows currently laid out are scanned, so the wanted offer must be among them.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if ("20% en chaquetas".equals(((TextView) rv.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) row = i;
        }
        rv.getChildAt(row).performClick();
        Intent intent = Screens.nextStarted(1000);
        assertEquals(OfertaActivity.class.getName(), intent.getComponent().getClassName());

        Activity a = openOffer(intent);
        assertEquals("Solo esta semana.", text(a, R.id.tvOfertaDescription));
        assertEquals("Un cupón por cliente.", text(a, R.id.tvOfertaCondiciones));
        assertEquals("Moda Trapería", text(a, R.id.tvComercioTitle));

        a.findViewById(R.id.ivShare).performClick();
        Intent chooser = Screens.nextStarted(1000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Mira esta oferta: 20% en chaquetas en Moda Trapería."));
        // Shop 13, type presencial and offer 109 end the link, the same ids that
        // byIds("presencial", 109, 13) uses in downloadOptionsTakeTheOffer.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/13/presencial/109"));
    }

    @Test
    public void offerWithoutIdsCloses() throws Exception {
        // Offer 108 with shop id 0, which must close the page.
        Activity a = Screens.launch(byIds("presencial", 108, 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadOptionsTakeTheOffer() throws Exception {
        Activity offer = openOffer(byIds("presencial", 109, 13));
        // The download block shows for offer 109.
        assertTrue(shown(offer, R.id.llDescarga));
        offer.findViewById(R.id.bDownload).performClick();
        Intent intent = Screens.nextStarted(1000);
        assertEquals(OfertaActivityDescargaOptions.class.getName(), intent.getComponent().getClassName());
        // The options screen gets the offer id as the long extra "id".
        assertEquals(109, intent.getLongExtra("id", 0));

        // the first option takes the offer and opens its passbook link
        Activity options = Screens.launch(intent);
        options.findViewById(R.id.tvOpt1).performClick();
        // Option 1 must finish the screen after the download, with a toast and then a VIEW intent
        // to a coupon URL on the stub server.
        assertTrue(Screens.waitFor(options::isFinishing, 15000));
        assertEquals("Oferta descargada", ShadowToast.getTextOfLatestToast());
        Intent passbook = Screens.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, passbook.getAction());
        // The coupon path must be /cupon/ followed by digits only.
        assertTrue(passbook.getDataString().matches("http://localhost:18080/cupon/\\d+"));
        assertEquals(1, downloadsOf(109));

        // the second takes it with no link
        ShadowToast.reset();
        // Toasts were reset just above, so the toast checked below can only come from this
        // download of offer 110.
        Activity second = Screens.launch(OfertaActivityDescargaOptions.Companion.newIntent(RuntimeEnvironment.getApplication(), 110));
        second.findViewById(R.id.tvOpt2).performClick();
        assertTrue(Screens.waitFor(second::isFinishing, 15000));
        assertEquals("Oferta descargada", ShadowToast.getTextOfLatestToast());
        // Unlike option 1, option 2 must start no activity within the short wait.
        assertNull(Screens.nextStarted(300));
        assertEquals(1, downloadsOf(110));
    }

    @Test
    public void downloadErrorShowsTheServersMessageAndStays() throws Exception {
        // the demo user already holds offer 108
        Activity options = Screens.launch(OfertaActivityDescargaOptions.Companion.newIntent(RuntimeEnvironment.getApplication(), 108));
        // The server refuses a second download of 108, and its message must appear in an alert
        // dialog.
        options.findViewById(R.id.tvOpt1).performClick();
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ya has descargado esta oferta", Shadows.shadowOf(dialog).getMessage().toString());
        // On that error the options screen stays open, shows no toast and adds no record, so the
        // count stays at 1.
        assertFalse(options.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloadsOf(108));
    }

    @Test
    public void photoViewerPagesWithOneDotEach() throws Exception {
        // Three images, opened at index 1.
        Activity a = Screens.launch(ImagesActivity.ImagesNavigator.newIntent(RuntimeEnvironment.getApplication(),
                List.of(image("oferta-108.png"), image("oferta-108-b.png"), image("oferta-109.png")), 1));
        LinearLayout dots = a.findViewById(R.id.llButtons);
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(3, dots.getChildCount());
        assertEquals(3, pager.getAdapter().getCount());
        // The pager starts at the given position, and that dot is the lit one.
        assertEquals(1, pager.getCurrentItem());
        assertLit(dots, 1);

        // Changing pages must move the lit dot, forward and back.
        pager.setCurrentItem(2);
        assertLit(dots, 2);
        pager.setCurrentItem(0);
        assertLit(dots, 0);
    }

    /**
     * Builds an Imagen pointing at the stub server's image path for name.
     */
    private static Imagen image(String name) {
        Imagen image = new Imagen();
        image.setImagen("http://localhost:18080/img/" + name);
        return image;
    }

    /**
     * The dot at lit must use circle_blue and every other dot circle_white; the shadow reports
     * which drawable resource each background was created from.
     */
    private static void assertLit(LinearLayout dots, int lit) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertEquals("dot " + i, i == lit ? R.drawable.circle_blue : R.drawable.circle_white,
                    Shadows.shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void cashbackInfoShowsTheShopsCashbackAndCloses() throws Exception {
        Activity offer = openOffer(byIds("presencial", 108, 11));
        // bCashbackInfo on the offer page opens CashbackActivity.
        offer.findViewById(R.id.bCashbackInfo).performClick();
        Intent intent = Screens.nextStarted(1000);
        assertEquals(CashbackActivity.class.getName(), intent.getComponent().getClassName());

        Activity info = Screens.launch(intent);
        // The info screen repeats offer 108's shop and its 5% rate and adds the payment
        // conditions.
        assertEquals("La Huerta de Santa Eulalia", text(info, R.id.tvShop));
        assertEquals("Te devuelve 5%", text(info, R.id.tvCashbackCashback));
        assertEquals("Paga con tu tarjeta BMN. Mínimo 10 €.", text(info, R.id.tvCondiciones));
        // On the info screen the same id is the "Cerrar" button, and clicking it must finish the
        // screen.
        assertEquals("Cerrar", text(info, R.id.bCashbackInfo));
        info.findViewById(R.id.bCashbackInfo).performClick();
        assertTrue(info.isFinishing());
    }
}
