/*
 * Starts the app from its launcher entry in two states and checks where it goes. Without a stored
 * session, timing checks show the splash stays up for at least two seconds and then hands over to
 * the pre-login screen. With a session that Screens.signIn stores first, the start loads the
 * user's settings into the local DBFlow tables before opening the main screen, and the test
 * compares those tables with the stub server's demo account.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.dalrivan.db.models.Categoria;
import com.dalrivan.db.models.NotificacionWeb;
import com.dalrivan.db.models.Permisos;
import com.dalrivan.db.models.Sector;
import com.dalrivan.db.models.Sector_Table;
import com.dalrivan.db.models.SubSector;
import com.dalrivan.db.models.UsuarioConfig;
import com.dalrivan.db.models.UsuarioPerfil;
import com.dalrivan.model.Usuario;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import stubserver.StubServer;

/** The app's start from the launcher: the splash, then the pre-login screen or, with a session, the settings load and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final Backend backend = new Backend();
    private final StubServer server = backend.server;

    @Test
    public void withoutSessionTheSplashLeadsToPreLogin() throws Exception {
        // Taken before the launch, so the measured splash time includes the launch itself.
        long before = System.currentTimeMillis();
        Activity splash = Screens.launch(Screens.launcher());
        assertEquals(ActivityLaunch.class, splash.getClass());
        // Only meaningful when the launch itself took well under the splash time (a slow first start may not).
        if (System.currentTimeMillis() - before < 1500) {
            // peekNextStartedActivity only looks and doesn't consume, so the nextStarted call
            // below still sees the intent.
            assertNull("left the splash at once", Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }

        Intent next = Screens.nextStarted(10000);
        long shown = System.currentTimeMillis() - before;
        assertNotNull(next);
        assertEquals(ActivityPreLogin.class.getName(), next.getComponent().getClassName());
        // The lower bound is the splash's minimum time. Only a lower bound is checked, because a
        // slow run can take longer.
        assertTrue("splash shown " + shown + " ms", shown >= 2000);
        // The splash finishes itself after handing over, so pressing back can't return to it.
        assertTrue(Screens.waitFor(splash::isFinishing, 2000));

        // Following the pre-login screen for 3 s shows that it stays put, and its tvJump link to
        // the email login is visible.
        Activity reached = Screens.follow(Screens.launch(next), 3000);
        assertEquals(ActivityPreLogin.class, reached.getClass());
        assertEquals(View.VISIBLE, reached.findViewById(R.id.tvJump).getVisibility());
    }

    @Test
    public void withSessionTheSplashLoadsTheSettingsThenOpensMain() throws Exception {
        // Signing in before the launch leaves the stored session that sends the splash down the
        // settings path.
        Screens.signIn("demo@dalrivan.test", "Demo1234");

        Screens.launch(Screens.launcher());
        Intent next = Screens.nextStarted(15000);

        assertNotNull(next);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        // The demo account's settings: user 1001, name "Demo" and municipality 30030.
        UsuarioConfig config = SQLite.select().from(UsuarioConfig.class).querySingle();
        assertEquals(1001L, config.getUsuario());
        assertEquals("Demo", config.getNombre());
        assertEquals(30030, config.getMunicipio());
        UsuarioPerfil perfil = SQLite.select().from(UsuarioPerfil.class).querySingle();
        assertEquals(7.3f, perfil.getCashback(), 0.001f);
        assertEquals(2, perfil.getCompras());
        assertEquals(1, perfil.getDescargas());
        // Sorted by orden ascending, so index 0 is the sector with the lowest orden.
        List<Sector> sectors = SQLite.select().from(Sector.class).orderBy(Sector_Table.orden, true).queryList();
        assertEquals(4, sectors.size());
        assertEquals("Restauración", sectors.get(0).getNombre());
        // The rest of the settings load: 8 subsectors, 3 categories, 3 web notifications and 2
        // permission rows.
        assertEquals(8, SQLite.select().from(SubSector.class).queryList().size());
        assertEquals(3, SQLite.select().from(Categoria.class).queryList().size());
        assertEquals(3, SQLite.select().from(NotificacionWeb.class).queryList().size());
        assertEquals(2, SQLite.select().from(Permisos.class).queryList().size());
    }
}
