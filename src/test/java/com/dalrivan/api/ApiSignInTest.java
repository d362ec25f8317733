/*
 * Checks sign-in, registration, the BMN bank-page sign-in, password reminders and refused sessions
 * through RequestsManager. Each call returns an observable. The test either blocks on it with
 * blockingFirst to read the reply, or hands it to Screens.errorOf to read the server's error text.
 * The Backend rule supplies the StubServer, and setUp builds a fresh RequestsManager before each
 * test. Signed-in state is read back from MiUsuario.INSTANCE, the encrypted shared preferences and
 * follow-up calls that need the session.
 */
package com.dalrivan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrivan.Screens;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import es.lanriza.library.SharedPrefs;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import com.dalrivan.Backend;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

/** Sign-in, registration and the session, through RequestsManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiSignInTest {

    /**
     * The one message the client gives both for a session past its lifetime and for a token the
     * server never issued.
     */
    private static final String SESSION_REFUSED = "Tu sesión ha caducado o no es válida. Vuelve a iniciar sesión.";

    @Rule
    public final Backend backend = new Backend();
    /**
     * Fields initialise in declaration order, so backend must stay declared above this line or
     * server would read a null rule.
     */
    private final StubServer server = backend.server;
    private RequestsManager api;

    @Before
    public void setUp() {
        api = new RequestsManager();
    }

    @Test
    public void signInStoresTheSession() {
        DoLoginRes res = api.doLogin(new DoLoginPet("demo@dalrivan.test", "Demo1234")).blockingFirst();

        assertEquals(1001L, res.getIdUsuario());
        assertTrue(MiUsuario.INSTANCE.isLogged());
        assertEquals(res.getSecureUsuario(), MiUsuario.INSTANCE.getUsuario().getSecure());
        assertEquals(1001L, MiUsuario.INSTANCE.getUsuario().getConfig().getUsuario());
        // The secure token is also persisted and can be read back decrypted under the key
        // "usu.usu".
        assertEquals(res.getSecureUsuario(), SharedPrefs.getDecryptedString("usu.usu", null));
        // A later call that succeeds and returns the demo name shows the stored session is sent on
        // subsequent requests.
        assertEquals("Demo", api.getConfigGeneral(new GetConfigGeneralPet()).blockingFirst().getUsuarioConfig().getNombre());
    }

    @Test
    public void wrongPasswordComesBackWithTheServerMessage() {
        // A failed login yields the server's message instead of an exception, and leaves the
        // client signed out.
        assertEquals("Email o contraseña incorrectos", Screens.errorOf(api.doLogin(new DoLoginPet("demo@dalrivan.test", "wrong"))));
        assertFalse(MiUsuario.INSTANCE.isLogged());
    }

    @Test
    public void registerSignsTheNewAccountInOnceOnly() {
        DoLoginRes res = api.doRegistro(new DoRegistroPet("Ana", "López", "ana@dalrivan.test", "Ana12345", "normal",
                null, null, null, "mujer", "30001", "1990")).blockingFirst();

        assertNotEquals(1001L, res.getIdUsuario());
        assertEquals(res.getSecureUsuario(), MiUsuario.INSTANCE.getUsuario().getSecure());
        assertEquals("Ana", api.getConfigGeneral(new GetConfigGeneralPet()).blockingFirst().getUsuarioConfig().getNombre());
        // Logging in with the credentials just registered returns the same id, so registration
        // stored them and signed in as that account.
        assertEquals(res.getIdUsuario(), api.doLogin(new DoLoginPet("ana@dalrivan.test", "Ana12345")).blockingFirst().getIdUsuario());
        // Registering the same email again is refused, even with other surname and password.
        assertEquals("Ya existe una cuenta con ese email", Screens.errorOf(api.doRegistro(new DoRegistroPet("Ana", "", "ana@dalrivan.test",
                "Otra12345", "normal", null, null, null, "mujer", "30001", "1990"))));
    }

    /** The BMN route: the bank's page hands back JSESSIONID and LLAMADA, which sign the client in. */
    @Test
    public void bmnSignInTakesTheSessionOfTheBankPage() throws Exception {
        HttpURLConnection page = (HttpURLConnection) URI.create(server.baseUrl() + "bmn").toURL().openConnection();
        // Redirects are not followed so the 302 and its Location header stay readable.
        page.setInstanceFollowRedirects(false);
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write("usuario=bmncliente&password=Bmn12345&idioma=es".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, page.getResponseCode());
        Map<String, String> query = new HashMap<>();
        // The Location query is split into key=value pairs at "&" and then at "=", giving
        // JSESSIONID, LLAMADA and IDIOMA.
        for (String pair : URI.create(page.getHeaderField("Location")).getQuery().split("&")) {
            query.put(pair.split("=")[0], pair.split("=")[1]);
        }

        DoLoginRes res = api.doLoginBmnOnline(new DoLoginBmnOnlinePet(query.get("JSESSIONID"), query.get("LLAMADA"), query.get("IDIOMA"))).blockingFirst();

        assertEquals(res.getSecureUsuario(), MiUsuario.INSTANCE.getUsuario().getSecure());
        assertEquals("Cliente", api.getConfigGeneral(new GetConfigGeneralPet()).blockingFirst().getUsuarioConfig().getNombre());
        // Reusing the JSESSIONID with a different LLAMADA is refused, so both values must match
        // the bank page's pair.
        assertEquals("La sesión de BMN no es válida o ha caducado",
                Screens.errorOf(api.doLoginBmnOnline(new DoLoginBmnOnlinePet(query.get("JSESSIONID"), "other", "es"))));
    }

    @Test
    public void rememberPasswordAnswersWithTheServerMessage() {
        Res res = api.api(new UsuarioRecordarPassPet("demo@dalrivan.test")).blockingFirst();

        assertTrue(res.getMessage().contains("demo@dalrivan.test"));
        assertEquals("No hay ninguna cuenta con el email nadie@dalrivan.test",
                Screens.errorOf(api.api(new UsuarioRecordarPassPet("nadie@dalrivan.test"))));
    }

    @Test
    public void expiredOrUnknownSessionComesBackWithTheServerMessage() {
        // A zero lifetime makes every session issued from here on expire at once, so the sign-in
        // below succeeds but its first use fails.
        server.setSessionTtl(Duration.ZERO);
        Screens.signIn("demo@dalrivan.test", "Demo1234");
        assertEquals(SESSION_REFUSED, Screens.errorOf(api.getConfigGeneral(new GetConfigGeneralPet())));

        // Installs a token the server never issued, to show an unknown session gets the same
        // message as an expired one.
        MiUsuario.INSTANCE.login("no-such-session");
        assertEquals(SESSION_REFUSED, Screens.errorOf(api.getHome(new GetHomePet())));
    }
}
