/*
 * Robolectric tests of the main screen reached as on a real start: sign-in, launcher, then the
 * main activity the launcher starts once its settings load. The static helpers here (startMain,
 * shown, count, clickRow, opened, crashesWhile) are also used by HomeTest. Permission dialogs are
 * answered by hand, pausing the activity first and handing the answer to
 * Activity.dispatchRequestPermissionsResult, so tests cover both granting and refusing location.
 * Tests drive the bottom tabs, search, inbox and menu against the stub server's data, and
 * crashesWhile records uncaught exceptions while the server delays or drops a reply after its tab
 * has been left.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalrivan.adapter.BuzonAdapter;
import com.dalrivan.adapter.OfertaAdapter;
import com.dalrivan.adapter.OfertasSearchAdapter;
import com.dalrivan.api.BuzonItem;
import com.dalrivan.db.models.Sector;
import com.dalrivan.db.models.UsuarioConfig;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Oferta;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/** The main screen from the app's start with a stored session: tabs, search, inbox and menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTest {

    /**
     * Same per-test reset as in the other test classes: a new stub server and no signed-in user.
     */
    @Rule
    public final Backend backend = new Backend();
    private final StubServer server = backend.server;

    /** Signs in, starts the app from the launcher and takes the main screen it opens after loading the settings. */
    static ActivityController<ActivityMain> startMain(boolean locationAllowed) throws Exception {
        // Stores the session first, so the launcher finds a signed-in user.
        Screens.signIn("demo@dalrivan.test", "Demo1234");
        if (locationAllowed) {
            // Granted before launch, so no permission question is asked; with false the home waits
            // for an answer, as the tabs test shows.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Screens.launch(Screens.launcher());
        // The launcher starts the main screen only after its settings load, so this waits up to 15
        // s; null fails the next line.
        Intent next = Screens.nextStarted(15000);
        assertNotNull(next);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the launcher's own
        // intent.
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, next).setup();
        // Runs posted work such as pending fragment transactions before the caller looks at the
        // screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    static Fragment shown(ActivityMain main) {
        // Idles first so a tab switch just requested has taken effect; returns null while no tab
        // fragment has been added yet.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_content_frame);
    }

    static int count(RecyclerView list) {
        // 0 while the list has no adapter yet, so a wait can poll it before the first reply.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Clicks the view with the given id inside the list row at the position (laid out first). */
    static void clickRow(RecyclerView list, int position, int viewId) {
        // Scrolls to the row, idles, then forces a measure and layout at the list's current size
        // so a holder exists for that position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        // viewId 0 clicks the whole row instead of a view inside it.
        View target = viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId);
        // performClick returns true only when a click listener ran, so a view with none fails
        // here.
        assertTrue(target.performClick());
    }

    /**
     * Answers the last permission request of the screen as the system does once the user has chosen in its dialog
     * (Robolectric doesn't answer): granted or not, the result goes to Activity.dispatchRequestPermissionsResult.
     */
    static ShadowActivity.PermissionsRequest answerPermission(Activity screen, boolean granted) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertNotNull(request);
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (granted) {
                // Granting in the shadow application makes later permission checks by the app
                // succeed too.
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The answer uses the framework's own action and extra keys, matching what
        // dispatchRequestPermissionsResult reads.
        Intent answer = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The method is not public, hence the reflective call; it routes the answer to
        // onRequestPermissionsResult.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        ShadowLooper.idleMainLooper();
        return request;
    }

    static void answerLocation(ActivityController<ActivityMain> main, int code, boolean granted) {
        // The system's permission dialog pauses the screen; the answer comes before it resumes.
        main.pause();
        ShadowActivity.PermissionsRequest request = answerPermission(main.get(), granted);
        // Both the request code and the permission must match, so the answer goes to the request
        // the test expects.
        assertEquals(code, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Resuming after the answer follows the order the system uses once its dialog closes.
        main.resume();
    }

    @Test
    public void tabsSwapTheFragmentsAfterAskingForTheLocation() throws Exception {
        ActivityController<ActivityMain> controller = startMain(false);
        ActivityMain main = controller.get();
        // No tab is shown while the location question is unanswered.
        assertNull(shown(main));

        // Even when refused, the home tab opens once the question is answered.
        answerLocation(controller, PermissionRequestCodes.INSTANCE.homeLocationCode(), false);
        assertTrue(shown(main) instanceof HomeFragment);

        // Without the permission the shops tab asks again and the home stays until the answer;
        // granting opens it and highlights its label.
        main.findViewById(R.id.bPieComercios).performClick();
        assertTrue(shown(main) instanceof HomeFragment);
        answerLocation(controller, PermissionRequestCodes.INSTANCE.comerciosLocationCode(), true);
        assertTrue(shown(main) instanceof ComerciosFragment);
        assertEquals(main.getResources().getColor(R.color.colorPrimary),
                ((TextView) main.findViewById(R.id.bPieComercios)).getCurrentTextColor());

        main.findViewById(R.id.bPieBuzon).performClick();
        assertTrue(shown(main) instanceof BuzonFragment);
        main.findViewById(R.id.bPieMenu).performClick();
        assertTrue(shown(main) instanceof MenuFragment);
        // Once another tab is chosen, the shops label returns to the disabled colour.
        assertEquals(main.getResources().getColor(R.color.gris_disabled),
                ((TextView) main.findViewById(R.id.bPieComercios)).getCurrentTextColor());

        // Allowed now: no question, the tab opens at once.
        main.findViewById(R.id.bPieInicio).performClick();
        assertTrue(shown(main) instanceof HomeFragment);
        // Only one back stack entry although several tabs were opened.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    static Intent opened(Class<?> screen) {
        // Consumes the next started intent, so each call checks one screen start in turn.
        Intent next = Screens.nextStarted(1000);
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void searchListsOffersAndShopsAndOpensThem() throws Exception {
        ActivityMain main = startMain(true).get();
        EditText etSearch = main.findViewById(R.id.etSearch);
        View panel = main.findViewById(R.id.search);
        RecyclerView ofertas = main.findViewById(R.id.rvSearchOfertas);
        RecyclerView comercios = main.findViewById(R.id.rvSearchComercios);
        View full = main.findViewById(R.id.ivSearchFull);

        // Focusing the search field is what shows the search panel.
        etSearch.requestFocus();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // "peluquer" matches one offer and one shop; offers are shown first and the shop list
        // stays hidden.
        etSearch.setText("peluquer");
        assertTrue(Screens.waitFor(() -> full.getVisibility() == View.VISIBLE, 10000));
        assertEquals(1, count(ofertas));
        assertEquals("10% en peluquería", ((Oferta) ((OfertasSearchAdapter) ofertas.getAdapter()).getItem(0)).getNombre());
        assertEquals(1, count(comercios));
        assertEquals(View.VISIBLE, ofertas.getVisibility());
        assertEquals(View.GONE, comercios.getVisibility());
        // A cashback offer opens its shop.
        clickRow(ofertas, 0, 0);
        assertEquals(17L, opened(TiendaActivity.class).getLongExtra("tiendaID", -1));

        main.findViewById(R.id.bSearchComercios).performClick();
        assertEquals(View.GONE, ofertas.getVisibility());
        assertEquals(View.VISIBLE, comercios.getVisibility());
        clickRow(comercios, 0, R.id.tvTitle);
        assertEquals(17L, opened(TiendaActivity.class).getLongExtra("tiendaID", -1));

        // "a" fills each preview list with 5 entries; the full shop list then pages from 5 to 8 on
        // scrolling.
        etSearch.setText("a");
        assertTrue(Screens.waitFor(() -> count(comercios) == 5, 10000));
        assertEquals(5, count(ofertas));
        full.performClick();
        RecyclerView comerciosFull = main.findViewById(R.id.rvSearchComerciosFull);
        assertEquals(View.VISIBLE, comerciosFull.getVisibility());
        assertEquals(View.GONE, comercios.getVisibility());
        assertEquals(5, count(comerciosFull));
        ShadowLooper.idleMainLooper();
        comerciosFull.scrollBy(0, 2000);
        assertTrue(Screens.waitFor(() -> count(comerciosFull) == 8, 10000));

        main.findViewById(R.id.bSearchOfertas).performClick();
        RecyclerView ofertasFull = main.findViewById(R.id.rvSearchOfertasFull);
        assertEquals(View.VISIBLE, ofertasFull.getVisibility());
        assertEquals(View.GONE, comerciosFull.getVisibility());
        ShadowLooper.idleMainLooper();
        ofertasFull.scrollBy(0, 2000);
        assertTrue(Screens.waitFor(() -> count(ofertasFull) > 5, 10000));
        // Any other offer opens its own page.
        OfertaAdapter found = (OfertaAdapter) ofertasFull.getAdapter();
        int other = 0;
        // Steps past cashback offers to the first one of another type, which opens an offer page
        // instead of a shop.
        while (found.getItem(other).getCampagnaTipo().equals("cashback")) {
            other++;
        }
        clickRow(ofertasFull, other, R.id.cv);
        assertNotNull(opened(OfertaActivity.class).getStringExtra("oferta"));

        // Clearing the text empties both preview lists and hides the button for full results.
        etSearch.setText("");
        assertEquals(0, count(ofertas));
        assertEquals(0, count(comercios));
        assertEquals(View.GONE, full.getVisibility());

        // Back first closes the search panel and does not finish the activity.
        main.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(main.isFinishing());
    }

    /** The first inbox row that passes the test, or -1. */
    private static int findRow(BuzonAdapter adapter, java.util.function.Predicate<BuzonItem> test) {
        // Scans only the rows the adapter holds now, so later pages must already be loaded.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (test.test(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static void openRow(RecyclerView list, java.util.function.Predicate<BuzonItem> test, Class<?> screen) {
        int row = findRow((BuzonAdapter) list.getAdapter(), test);
        assertTrue(screen.getSimpleName(), row >= 0);
        // Clicks the row's card and checks that the given screen starts.
        clickRow(list, row, R.id.cv);
        opened(screen);
    }

    @Test
    public void inboxPagesAndOpensEachItemByItsType() throws Exception {
        // Six more cashback movements: with the seeded items, more than one page.
        JsonArray cashback = server.data().getAsJsonArray("cashback");
        for (int i = 0; i < 6; i++) {
            // Copies of the first cashback movement with ids 100..105 and a different fecha each,
            // pushing the inbox past one page.
            JsonObject copy = cashback.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 100 + i);
            copy.addProperty("fecha", "-" + (30 + i) + "d");
            cashback.add(copy);
        }
        ActivityMain main = startMain(true).get();
        main.findViewById(R.id.bPieBuzon).performClick();
        RecyclerView list = shown(main).getView().findViewById(R.id.recyclerView);
        // First page of exactly 10 rows; scrolling to the end loads 5 more, 15 in all.
        assertTrue(Screens.waitFor(() -> count(list) == 10, 10000));
        ShadowLooper.idleMainLooper();
        list.scrollBy(0, 5000);
        assertTrue(Screens.waitFor(() -> count(list) == 15, 10000));

        // Euro movements open the user's cashback screen, other cashback items open a shop, and
        // ads open an offer page.
        openRow(list, item -> item.getTipoElemento().equals("euros"), MiCashbackActivity.class);
        openRow(list, item -> !item.getTipoElemento().equals("euros") && item.getItem().getCampagnaTipo().equals("cashback"), TiendaActivity.class);
        openRow(list, item -> item.getItem().getCampagnaTipo().equals("anuncio"), OfertaActivity.class);
    }

    @Test
    public void menuShowsTheUserOpensEachOptionAndLogsOut() throws Exception {
        ActivityMain main = startMain(true).get();
        main.findViewById(R.id.bPieMenu).performClick();
        View menu = shown(main).getView();
        // The user name comes from the signed-in session.
        assertEquals("Demo", ((TextView) menu.findViewById(R.id.tvUserName)).getText().toString());
        RecyclerView options = menu.findViewById(R.id.recyclerView);
        // One row for each entry of the menu_options string array.
        assertEquals(main.getResources().getStringArray(R.array.menu_options).length, count(options));
        Class<?>[] screens = {ConfiguracionActivity.class, ConversacionesActivity.class, MisTiendasActivity.class,
                MiCashbackActivity.class, MisOfertasActivity.class};
        // The first five options are opened by position, in the order of the screens array.
        for (int i = 0; i < screens.length; i++) {
            clickRow(options, i, R.id.rlItem);
            opened(screens[i]);
        }
        // The second option shows an unread count of 1; the first option hides its counter.
        TextView unread = options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvNumber);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        assertEquals(View.GONE, options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNumber).getVisibility());

        menu.findViewById(R.id.ibCard).performClick();
        opened(ActivarActivity.class);
        menu.findViewById(R.id.ibCardPlus).performClick();
        opened(ActivarActivity.class);

        // The sixth option logs out: it opens login, finishes main, clears the session and empties
        // the stored settings and sector tables.
        clickRow(options, 5, R.id.rlItem);
        opened(ActivityLogin.class);
        assertTrue(main.isFinishing());
        assertFalse(MiUsuario.INSTANCE.isLogged());
        assertTrue(SQLite.select().from(UsuarioConfig.class).queryList().isEmpty());
        assertTrue(SQLite.select().from(Sector.class).queryList().isEmpty());
    }

    @Test
    public void withTheLocationRefusedSearchAndTheShopsTabStillWork() throws Exception {
        ActivityController<ActivityMain> controller = startMain(false);
        ActivityMain main = controller.get();
        // With location refused the home still opens, and search below is used without a location.
        answerLocation(controller, PermissionRequestCodes.INSTANCE.homeLocationCode(), false);
        assertTrue(shown(main) instanceof HomeFragment);

        // Searching and paging the full results go without a location.
        EditText etSearch = main.findViewById(R.id.etSearch);
        etSearch.requestFocus();
        etSearch.setText("a");
        RecyclerView ofertas = main.findViewById(R.id.rvSearchOfertas);
        assertTrue(Screens.waitFor(() -> count(ofertas) == 5, 10000));
        main.findViewById(R.id.ivSearchFull).performClick();
        RecyclerView ofertasFull = main.findViewById(R.id.rvSearchOfertasFull);
        ShadowLooper.idleMainLooper();
        ofertasFull.scrollBy(0, 2000);
        assertTrue(Screens.waitFor(() -> count(ofertasFull) > 5, 10000));
        // Back closes the search panel before the shops tab is tried.
        main.onBackPressed();

        main.findViewById(R.id.bPieComercios).performClick();
        // Refusing again still opens the shops tab.
        answerLocation(controller, PermissionRequestCodes.INSTANCE.comerciosLocationCode(), false);
        assertTrue(shown(main) instanceof ComerciosFragment);
    }

    /** What reaches an uncaught-exception handler, on the main thread or a request's, while the steps run: on a device, the app's end. */
    static java.util.List<Throwable> crashesWhile(Runnable steps) {
        // A copy-on-write list because request threads may add to it while this thread works.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Both the current thread's handler and the default one are replaced, so failures on this
        // thread and on others are caught.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler beforeDefault = Thread.getDefaultUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            // Restored in finally, so a failing step cannot leave the collecting handlers
            // installed for later tests.
            Thread.currentThread().setUncaughtExceptionHandler(before);
            Thread.setDefaultUncaughtExceptionHandler(beforeDefault);
        }
        return crashes;
    }

    @Test
    public void inboxLeftWhileItsPageFailsShowsNothingAfterwards() throws Exception {
        ActivityMain main = startMain(true).get();
        View home = shown(main).getView();
        // Waits for the home reply so that only the inbox's request is held by the lock below.
        assertTrue(Screens.waitFor(() -> home.findViewById(R.id.rlCashback).getVisibility() == View.VISIBLE, 10000));
        // The server holds the inbox's page until the tab has been left, then the network drops.
        java.util.List<Throwable> crashes = crashesWhile(() -> {
            synchronized (ReflectionHelpers.getField(server, "store")) {
                main.findViewById(R.id.bPieBuzon).performClick();
                // Runs the tab switch at once, inside the held block.
                main.getSupportFragmentManager().executePendingTransactions();
                // The 1000 ms wait gives the inbox's request time to reach the server and block.
                Screens.waitFor(() -> false, 1000);
                main.findViewById(R.id.bPieMenu).performClick();
                main.getSupportFragmentManager().executePendingTransactions();
                // The server stops while its reply is still held, so the waiting request fails
                // after release.
                server.stop();
            }
            // Gives the failure 1500 ms to reach the app after the monitor is released.
            Screens.waitFor(() -> false, 1500);
        });
        // The failed page must neither crash the app nor replace the menu tab.
        assertEquals("[]", crashes.toString());
        assertTrue(shown(main) instanceof MenuFragment);
    }
}
