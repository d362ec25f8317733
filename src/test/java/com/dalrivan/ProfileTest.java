/*
 * Exercises the profile form and the ticket activation screen under Robolectric against a stub
 * backend whose JSON data the assertions read back. Each test first signs in as the demo user. The
 * profile tests then load the profile, general settings and preferences through the app's request
 * layer, so the form is filled from what those calls stored locally. Views are driven by setting
 * text and clicking, with short looper-idling pauses after each action. Results are checked on
 * screen, in the stub server's data and in the local tables, and the ticket tests follow which of
 * the enter, OK and KO panels is visible.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import com.dalrivan.api.GetConfigGeneralPet;
import com.dalrivan.api.GetConfigPreferenciasPet;
import com.dalrivan.api.GetPerfilUsuarioPet;
import com.dalrivan.api.RequestsManager;
import com.dalrivan.db.models.Municipio;
import com.dalrivan.db.models.Provincia;
import com.dalrivan.db.models.Sector;
import com.dalrivan.db.models.UsuarioConfig;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** The profile form (ConfiguracionActivity) and the ticket code screen (ActivarActivity). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Field initializers run in declaration order, so server must stay declared below backend; it
     * is the stub server of this test instance's rule.
     */
    @Rule
    public final Backend backend = new Backend();
    private final StubServer server = backend.server;

    @Before
    public void setUp() {
        // Runs before every test; openProfile takes the user id for the profile request from the
        // session this stores.
        Screens.signIn("demo@dalrivan.test", "Demo1234");
    }

    /**
     * The first entry of the stub server's usuarios array, which these tests treat as the demo
     * user; it is looked up on each call, so it reflects any save made since.
     */
    private JsonObject user() {
        return server.data().getAsJsonArray("usuarios").get(0).getAsJsonObject();
    }

    /** The profile, the personal data and the sectors, stored as the app's settings load stores them. */
    private Activity openProfile() throws Exception {
        // The three calls run in turn and blockingFirst waits for each first reply, so all data is
        // stored before the form is launched and reads it.
        RequestsManager requests = new RequestsManager();
        requests.getPerfilUsuario(new GetPerfilUsuarioPet(MiUsuario.INSTANCE.getUsuario().getConfig().getUsuario())).blockingFirst();
        requests.getConfigGeneral(new GetConfigGeneralPet()).blockingFirst();
        requests.getConfigPreferencias(new GetConfigPreferenciasPet()).blockingFirst();
        Activity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ConfiguracionActivity.class));
        // The municipality spinner gets its adapter only after launch, so this waits up to five
        // seconds for it before callers read the spinners.
        Screens.waitFor(() -> ((Spinner) a.findViewById(R.id.sMunicipio)).getAdapter() != null, 5000);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static CharSequence errorOf(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    private static void save(Activity a) {
        a.findViewById(R.id.bSave).performClick();
        // A condition that never holds makes waitFor idle the main looper for about 50 ms and then
        // return false, a pause that lets work posted by the click run before the assertions.
        Screens.waitFor(() -> false, 50);
    }

    private static void select(Activity a, int spinnerId, int position) {
        Spinner spinner = a.findViewById(spinnerId);
        spinner.setSelection(position);
        // The same short pause, so listeners reacting to the new selection, such as the refill of
        // municipalities, have run.
        Screens.waitFor(() -> false, 50);
    }

    @Test
    public void formShowsStoredProfileAndProvinceFillsMunicipalities() throws Exception {
        Activity a = openProfile();

        assertEquals("Demo", text(a, R.id.etName));
        assertEquals("Usuario Prueba", text(a, R.id.etSurname));
        assertEquals("600000001", text(a, R.id.etPhone));
        assertEquals("00000001R", text(a, R.id.etNIF));
        assertEquals("1990", text(a, R.id.etBirthYear));
        assertEquals("Gran Vía 1", text(a, R.id.etDireccion));
        assertEquals("30001", text(a, R.id.etZipCode));
        Spinner sex = a.findViewById(R.id.sSex);
        // Position 1 of the sex spinner is what the demo user's stored profile selects.
        assertEquals(1, sex.getSelectedItemPosition());
        Spinner provincias = a.findViewById(R.id.sProvincia);
        // Province 30 with municipality 30030, whose list holds nine entries.
        assertEquals(30, ((Provincia) provincias.getSelectedItem()).getId_provincia());
        Spinner municipios = a.findViewById(R.id.sMunicipio);
        assertEquals(30030, ((Municipio) municipios.getSelectedItem()).getId_municipio());
        assertEquals(9, municipios.getAdapter().getCount());

        // Position 1 is Alicante; changing province refills the municipality spinner with eight
        // entries and resets its selection to position 0.
        select(a, R.id.sProvincia, 1);
        assertEquals("Alicante", ((Provincia) provincias.getSelectedItem()).getNombre());
        assertEquals(8, municipios.getAdapter().getCount());
        assertEquals("Alcoy", ((Municipio) municipios.getAdapter().getItem(1)).getNombre());
        assertEquals(0, municipios.getSelectedItemPosition());

        RecyclerView sectores = a.findViewById(R.id.recyclerView);
        // All four sector rows show their switch on.
        assertEquals(4, sectores.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(((SwitchCompat) sectores.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sc)).isChecked());
        }
    }

    @Test
    public void eachInvalidFieldIsRefusedInTurn() throws Exception {
        Activity a = openProfile();
        // Computed at run time, so the too-young and adult cases stay valid in any year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Each row holds the field, a value the form must refuse, the error expected on that
        // field, and a value typed afterwards so the next save gets past this field. Rows run in
        // order, so each assumes the fields before it are already valid. The phone is corrected to
        // an empty string, so an empty phone is accepted, and a birth year ten years back is
        // refused as under 18.
        Object[][] cases = {
                {R.id.etName, "  ", R.string.login_error_name_void, "Ana"},
                {R.id.etSurname, "", R.string.login_error_surname_void, "López"},
                {R.id.etPhone, "96800", R.string.configuracion_datos_telefono_invalid, ""},
                {R.id.etNIF, "12345678A", R.string.configuracion_datos_nif_invalid, "12345678Z"},
                {R.id.etBirthYear, "", R.string.register_with_email_error_birthyear_void, "1900"},
                {R.id.etBirthYear, "1900", R.string.register_with_email_error_birthyear_old, String.valueOf(year - 10)},
                {R.id.etBirthYear, String.valueOf(year - 10), R.string.register_with_email_error_birthyear_18, "1985"},
                {R.id.etZipCode, "", R.string.register_with_email_error_zipcode_void, "999"},
                {R.id.etZipCode, "999", R.string.register_with_email_error_zipcode_invalid, "30005"},
        };
        for (Object[] c : cases) {
            int field = (Integer) c[0];
            type(a, field, (String) c[1]);
            save(a);
            // String.valueOf turns a missing error into the text null, so the mismatch shows in
            // the failure message rather than as an exception.
            assertEquals(a.getString((Integer) c[2]), String.valueOf(errorOf(a, field)));
            type(a, field, (String) c[3]);
        }
        // With every text field valid, sex position 0 is refused with a toast rather than a field
        // error.
        select(a, R.id.sSex, 0);
        save(a);
        assertEquals(a.getString(R.string.login_error_sex_void), ShadowToast.getTextOfLatestToast());
        // None of the refused saves closed the form or changed the locally stored or server-side
        // name.
        assertFalse(a.isFinishing());
        assertEquals("Demo", MiUsuario.INSTANCE.getUsuario().getConfig().getNombre());
        assertEquals("Demo", user().get("nombre").getAsString());
    }

    @Test
    public void saveSendsDataAndSectorsStoresThemAndConfirms() throws Exception {
        Activity a = openProfile();
        type(a, R.id.etName, "Ana");
        type(a, R.id.etPhone, "968123456");
        type(a, R.id.etBirthYear, "1984");
        select(a, R.id.sMunicipio, 1);   // Alcantarilla
        RecyclerView sectores = a.findViewById(R.id.recyclerView);
        sectores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sc).performClick();   // Belleza y salud off

        save(a);
        // A successful save closes the form; the request goes to the stub server, so this waits up
        // to ten seconds.
        assertTrue(Screens.waitFor(a::isFinishing, 10000));

        assertEquals(a.getString(R.string.configuracion_save_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("Ana", user().get("nombre").getAsString());
        assertEquals("968123456", user().get("telefono").getAsString());
        assertEquals("1984", user().get("fecha_nacimiento").getAsString());
        // Position 1 of the list shown for province 30, Alcantarilla, is stored as municipality
        // 30005.
        assertEquals("30005", user().get("id_municipio").getAsString());
        // Switching off the first row leaves three of the four sectors active, and sector 4 is the
        // one dropped.
        assertEquals(3, user().getAsJsonArray("sectores_activos").size());
        assertFalse(user().getAsJsonArray("sectores_activos").toString().contains("4"));
        UsuarioConfig stored = SQLite.select().from(UsuarioConfig.class).querySingle();
        assertEquals("Ana", stored.getNombre());
        assertEquals(30005, stored.getMunicipio());
        for (Sector s : SQLite.select().from(Sector.class).queryList()) {
            // Each stored sector keeps its active flag as 0 or 1, and only sector 4 was switched
            // off; the name labels a failing sector.
            assertEquals(s.getNombre(), s.getSector() == 4 ? 0 : 1, s.getActivo());
        }
        // Opened again without reloading from the server, the form shows the saved year, so saving
        // also updated what the form reads locally.
        Activity reopened = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ConfiguracionActivity.class));
        assertEquals("1984", text(reopened, R.id.etBirthYear));
    }

    @Test
    public void saveOfflineShowsConnectionNeeded() throws Exception {
        Activity a = openProfile();
        type(a, R.id.etName, "Ana");
        // Clearing the active network makes the app see no connection, so save shows a dialog and
        // sends nothing, and the server name stays Demo.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        save(a);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.connection_needed), Shadows.shadowOf(dialog).getMessage().toString());
        assertFalse(a.isFinishing());
        assertEquals("Demo", user().get("nombre").getAsString());
    }

    // ---- ticket code -------------------------------------------------------------------------------

    private static Activity openActivar() throws Exception {
        // Opens the ticket screen through the intent its FACTORY builds.
        return Screens.launch(ActivarActivity.FACTORY.createIntent(RuntimeEnvironment.getApplication()));
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Types and clicks without waiting; callers wait for the panel they expect.
     */
    private static void activate(Activity a, String code) {
        type(a, R.id.etActivateCode, code);
        a.findViewById(R.id.bActivate).performClick();
    }

    @Test
    public void validCodeShowsTheOkPanel() throws Exception {
        Activity a = openActivar();

        activate(a, "TK-1000-AAAA");

        assertTrue(Screens.waitFor(() -> shown(a, R.id.rlActivarOK), 10000));
        assertFalse(shown(a, R.id.rlActivarEnter));
        assertFalse(shown(a, R.id.rlActivarKO));
        // The server records the first ticket code as used by user id 1001.
        assertEquals(1001, server.data().getAsJsonArray("codigos_ticket").get(0).getAsJsonObject().get("usado_por").getAsInt());
    }

    @Test
    public void emptyOrUnknownCodeIsRefusedAndKoPanelLeadsBack() throws Exception {
        Activity a = openActivar();
        assertTrue(shown(a, R.id.rlActivarEnter));
        assertFalse(shown(a, R.id.rlActivarOK) || shown(a, R.id.rlActivarKO));

        // A blank code is refused locally: the field shows the hint text as its error and the
        // enter panel stays, with no request to wait for.
        activate(a, "   ");
        assertEquals(a.getString(R.string.activate_code_hint), String.valueOf(errorOf(a, R.id.etActivateCode)));
        assertTrue(shown(a, R.id.rlActivarEnter));

        activate(a, "TK-0000-NONE");
        assertTrue(Screens.waitFor(() -> shown(a, R.id.rlActivarKO), 10000));
        assertFalse(shown(a, R.id.rlActivarEnter));
        // The KO panel's button leads back to the enter panel for another try.
        a.findViewById(R.id.bActivateKO).performClick();
        assertTrue(shown(a, R.id.rlActivarEnter));
        assertFalse(shown(a, R.id.rlActivarKO));

        // A code already used also ends on the KO panel; back then returns to the enter panel
        // first, and only a second back closes the screen.
        activate(a, "TK-0999-USED");
        assertTrue(Screens.waitFor(() -> shown(a, R.id.rlActivarKO), 10000));
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(shown(a, R.id.rlActivarEnter));
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void doubleTappedActivateLeavesNoProgressOnScreen() throws Exception {
        Activity a = openActivar();
        activate(a, "TK-0000-NONE");
        // A second click while the first request is pending; once the KO panel shows, no progress
        // dialog may stay on screen, checked for up to five seconds.
        a.findViewById(R.id.bActivate).performClick();

        assertTrue(Screens.waitFor(() -> shown(a, R.id.rlActivarKO), 10000));
        assertTrue(Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 5000));
    }
}
