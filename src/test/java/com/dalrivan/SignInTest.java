/*
 * Drives the pre-login screen through each sign-in route (email and password, a Facebook account,
 * a Google account and the BMN bank's page) and checks the screen that opens next, what the app
 * keeps locally, and the user record the stub server holds afterwards. Each test launches the
 * pre-login screen, clicks one button and then waits, for up to 15 s, on the helpers: expectNext
 * for the started screen, awaitDialog for an error message, and serverUser to find the record in
 * the server's "usuarios" list. The @Before clears the Facebook account, error and access token so
 * no test sees another test's setup.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import com.dalrivan.db.models.Categoria;
import com.dalrivan.db.models.UsuarioPerfil;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.StubServer;

/** Signing in from the pre-login screen: email and password, Facebook, Google and the BMN bank page. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Gives each test its stub server, reached through the rule's server field.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Java runs field initializers in declaration order, so backend must stay declared above this
     * line or server would be read from a null rule.
     */
    private final StubServer server = backend.server;

    @Before
    public void setUp() {
        // Clears the Facebook account, the login error and the current access token, so a Facebook
        // click only succeeds in a test that prepared an account.
        LoginManager.setAccountForLogin(null);
        LoginManager.setErrorForLogin(null);
        AccessToken.setCurrentAccessToken(null);
    }

    /** The message of the dialog on screen (not a progress dialog), or null. */
    static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is itself an AlertDialog, so it is excluded explicitly, and a dismissed
        // dialog counts as none. Without these checks a spinner or a stale dialog would pass for
        // an error message.
        return d == null || d instanceof ProgressDialog || !d.isShowing() ? null : Shadows.shadowOf(d).getMessage().toString();
    }

    static String awaitDialog() {
        // The result of waitFor is ignored, so after 15 s without a dialog this returns null and
        // the caller's assertEquals fails there.
        Screens.waitFor(() -> dialogMessage() != null, 15000);
        return dialogMessage();
    }

    /** Waits for the next screen the app opens and checks it is the one expected. */
    static Intent expectNext(Class<?> screen) {
        Intent next = Screens.nextStarted(15000);
        // Puts any dialog's text in the failure message, so a sign-in that fails shows the error
        // the app displayed.
        assertNotNull("no screen opened, dialog: " + dialogMessage(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Activity preLogin() throws Exception {
        // The pre-login screen is where every sign-in route starts.
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityPreLogin.class));
    }

    /**
     * Scans the server's live user list and returns the first record whose field matches.
     * getAsString also turns a numeric field into text, so an id can be matched as a string.
     * Records without the key are skipped, and null means no user was registered.
     */
    private JsonObject serverUser(String key, String value) {
        for (JsonElement u : server.data().getAsJsonArray("usuarios")) {
            JsonElement v = u.getAsJsonObject().get(key);
            if (v != null && value.equals(v.getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static void assertError(EditText field, int message) {
        // String.valueOf turns a missing error into "null", so a field without an error fails the
        // comparison instead of throwing.
        assertEquals(field.getContext().getString(message), String.valueOf(field.getError()));
    }

    @Test
    public void emailSignInValidatesThenLoadsSettingsAndOpensTheTour() throws Exception {
        Activity pre = preLogin();
        pre.findViewById(R.id.tvJump).performClick();
        Activity login = Screens.launch(expectNext(ActivityLogin.class));
        EditText email = login.findViewById(R.id.etEmail);
        EditText password = login.findViewById(R.id.etPassword);

        // Each click checks one rule after another: an empty email, then a malformed one, and only
        // once the email passes does the password get checked, first for empty and then for too
        // short.
        login.findViewById(R.id.bLogin).performClick();
        assertError(email, R.string.login_error_user_void);
        email.setText("demo@dalrivan");
        login.findViewById(R.id.bLogin).performClick();
        assertError(email, R.string.login_error_email_invalid);
        email.setText("demo@dalrivan.test");
        login.findViewById(R.id.bLogin).performClick();
        // A valid email clears its earlier error, and the password error takes over.
        assertNull(email.getError());
        assertError(password, R.string.login_error_pass_void);
        password.setText("Demo");
        login.findViewById(R.id.bLogin).performClick();
        assertError(password, R.string.login_error_pass_invalid);

        password.setText("Demo9999");
        // "Demo9999" passes the local checks, so it reaches the server, which refuses it. The app
        // shows the server's message and records no session.
        login.findViewById(R.id.bLogin).performClick();
        assertEquals("Email o contraseña incorrectos", awaitDialog());
        assertFalse(MiUsuario.INSTANCE.isLogged());
        // Dismissed so later calls to dialogMessage, including expectNext's failure text, don't
        // report this stale dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The keyboard's send action (imeActionId 100) on the password field signs in as the button does.
        password.setText("Demo1234");
        password.onEditorAction(100);
        expectNext(TourActivity.class);
        // A successful sign-in finishes the login screen, and the settings it loads are stored:
        // the profile's 7.3 cashback and three categories.
        assertTrue(login.isFinishing());
        assertEquals(7.3f, SQLite.select().from(UsuarioPerfil.class).querySingle().getCashback(), 0.001f);
        assertEquals(3, SQLite.select().from(Categoria.class).queryList().size());

        // The next start of the app, with the session the sign-in stored, goes past the splash to the main screen.
        MiUsuario.INSTANCE.setUsuario(new Usuario());
        // Replaces the in-memory user with an empty one, so load() has to rebuild it from what the
        // sign-in stored.
        MiUsuario.INSTANCE.load();
        Screens.launch(Screens.launcher());
        expectNext(ActivityMain.class);
    }

    @Test
    public void facebookAccountIsRegisteredAndOpensTheTour() throws Exception {
        JSONObject profile = new JSONObject().put("first_name", "Lucía").put("last_name", "Pérez")
                .put("email", "lucia.fb@dalrivan.test").put("gender", "female");
        // The profile's "female" gender is what the server later holds as "sexo" "mujer".
        LoginManager.setAccountForLogin(new AccessToken("fb-token", "app", "fb-4242", List.of("email", "user_friends"), List.of(), profile));

        preLogin().findViewById(R.id.bFacebook).performClick();

        expectNext(TourActivity.class);
        JsonObject user = serverUser("id_fb", "fb-4242");
        assertNotNull(user);
        assertEquals("lucia.fb@dalrivan.test", user.get("email").getAsString());
        assertEquals("mujer", user.get("sexo").getAsString());
        // The user id the app stores in its config is the id the server gave the new record.
        assertEquals(user.get("id_usuario").getAsLong(), MiUsuario.INSTANCE.getUsuario().getConfig().getUsuario());
    }

    @Test
    public void facebookWithoutEmailPermissionAsksForIt() throws Exception {
        // "email" is in the second permission list, not the first, so the granted permissions lack
        // it.
        LoginManager.setAccountForLogin(new AccessToken("fb-token", "app", "fb-4243", List.of("user_friends"), List.of("email"),
                new JSONObject().put("first_name", "Ana").put("email", "ana.fb@dalrivan.test")));
        Activity pre = preLogin();

        pre.findViewById(R.id.bFacebook).performClick();

        assertEquals(pre.getString(R.string.facebook_faltan_permisos), awaitDialog());
        assertNull(Screens.nextStarted(500));
        assertNull(serverUser("id_fb", "fb-4243"));
    }

    @Test
    public void googleAccountIsRegisteredAndOpensTheTour() throws Exception {
        Activity pre = preLogin();

        pre.findViewById(R.id.bGoogle).performClick();
        // The Google button starts the sign-in picker, and the test then hands back the picker's
        // result with an account, as the picker would.
        Intent picker = Screens.nextStarted(2000);
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, picker.getAction());
        Shadows.shadowOf(pre).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT,
                new GoogleSignInAccount("gp-777", "mario.gp@dalrivan.test", "Mario", "Gil", Uri.parse("http://localhost:18080/img/mario.png"))));

        // That account is registered on the server with its email and first name, and the app then
        // opens the tour.
        expectNext(TourActivity.class);
        JsonObject user = serverUser("id_gp", "gp-777");
        assertNotNull(user);
        assertEquals("mario.gp@dalrivan.test", user.get("email").getAsString());
        assertEquals("Mario", user.get("nombre").getAsString());
        assertEquals(user.get("id_usuario").getAsLong(), MiUsuario.INSTANCE.getUsuario().getConfig().getUsuario());
    }

    /** The bank's page, as its form's POST does: the Location it redirects to after a good sign-in. */
    private static String bmnRedirect(String user, String password) throws Exception {
        // Posts the bank form straight to the stub server, as the page would, to get the URL the
        // WebView would be sent to.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080/bmn").openConnection();
        // Without this the connection would follow the 302 itself, and the Location header would
        // be lost.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The values go into the body unencoded, so they must not contain characters that are
            // special in form encoding. idioma=ca is what the server later stores as the user's
            // language.
            out.write(("usuario=" + user + "&password=" + password + "&idioma=ca").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    @Test
    public void bmnPageSessionSignsInAndOpensTheTour() throws Exception {
        preLogin().findViewById(R.id.rlBMN).performClick();
        Activity bmn = Screens.launch(expectNext(ActivityBMN.class));
        WebView web = bmn.findViewById(R.id.webView);
        // The bank screen first loads the production page address from resources.
        assertEquals(bmn.getString(R.string.bmn_production), Shadows.shadowOf(web).getLastLoadedUrl());

        String back = bmnRedirect("bmncliente", "Bmn12345");
        assertTrue(back, back.startsWith("http://localhost:18080/bmn/return?JSESSIONID="));
        // Called by hand with the return URL, since no real page load happens in the test. The
        // app's WebViewClient sees the URL carrying JSESSIONID and completes the sign-in from it.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, back, null);

        expectNext(TourActivity.class);
        JsonObject user = serverUser("bmn_usuario", "bmncliente");
        assertNotNull(user);
        assertEquals("cliente.bmn@dalrivan.test", user.get("email").getAsString());
        // The language sent in the bank form ends up on the server's record.
        assertEquals("ca", user.get("idioma").getAsString());
        assertEquals(user.get("id_usuario").getAsLong(), MiUsuario.INSTANCE.getUsuario().getConfig().getUsuario());
    }
}
