/*
 * Tests the stored session kept by MiUsuario and the local DBFlow tables that the screens read,
 * with no server calls. signIn builds a login reply and a config row by hand, and restart mimics
 * an app start by emptying the user and loading the stored session. setUp empties the shared user
 * before each test, and tearDown destroys DBFlow's state after it. The other tests save rows
 * through the models' companions and check them with direct queries.
 */
package com.dalrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrivan.api.DoLoginRes;
import com.dalrivan.db.models.Municipio;
import com.dalrivan.db.models.Provincia;
import com.dalrivan.db.models.Sector;
import com.dalrivan.db.models.SectorCache;
import com.dalrivan.db.models.SectorCache_Table;
import com.dalrivan.db.models.Sector_Table;
import com.dalrivan.db.models.SubSector;
import com.dalrivan.db.models.SubSector_Table;
import com.dalrivan.db.models.UsuarioConfig;
import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Join;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import es.lanriza.library.SharedPrefs;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored session (restored at start, refused when tampered with) and the local tables the screens read. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        // MiUsuario.INSTANCE is a shared singleton, so each test starts from an empty user.
        MiUsuario.INSTANCE.setUsuario(new Usuario());
    }

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    /**
     * Logs in with id 1001 and its token, then saves a config row for the same id named Demo.
     */
    private static void signIn() {
        DoLoginRes res = new DoLoginRes();
        res.setIdUsuario(1001);
        res.setSecureUsuario("token-1001");
        MiUsuario.INSTANCE.login(res);
        UsuarioConfig config = new UsuarioConfig();
        config.setUsuario(1001);
        config.setNombre("Demo");
        UsuarioConfig.Companion.save(config);
    }

    /** What the next start of the app does: an empty user, then the stored session. */
    private static void restart() {
        MiUsuario.INSTANCE.setUsuario(new Usuario());
        MiUsuario.INSTANCE.load();
    }

    private static List<String> names(List<Sector> sectors) {
        List<String> names = new ArrayList<>();
        for (Sector s : sectors) {
            names.add(s.getNombre());
        }
        return names;
    }

    private static Sector sector(long id, String nombre, int orden, SubSector... subs) {
        // The second text is the lowercase name; the order and the active flag 1 are stored as
        // bytes, and the subsectors go into a mutable list.
        return new Sector(id, nombre, nombre.toLowerCase(), (byte) orden, (byte) 1, new ArrayList<>(Arrays.asList(subs)));
    }

    @Test
    public void storedSessionIsRestoredAtStart() {
        signIn();
        restart();

        assertTrue(MiUsuario.INSTANCE.isLogged());
        assertEquals("token-1001", MiUsuario.INSTANCE.getUsuario().getSecure());
        assertEquals(1001L, MiUsuario.INSTANCE.getUsuario().getConfig().getUsuario());
        assertEquals("Demo", MiUsuario.INSTANCE.getUsuario().getConfig().getNombre());
    }

    @Test
    public void tamperedTokenIsRejectedAndTheUserDataErased() {
        signIn();
        Sector.Companion.save(List.of(sector(1, "Moda", 1)));
        // After this stored usu.data entry is replaced, restarting must log the user out, set
        // usu.usu to an empty string, and empty the user and sector tables.
        SharedPrefs.putEncryptedString("usu.data", "forged");
        restart();

        assertFalse(MiUsuario.INSTANCE.isLogged());
        assertEquals("", SharedPrefs.getDecryptedString("usu.usu", null));
        assertTrue(SQLite.select().from(UsuarioConfig.class).queryList().isEmpty());
        assertTrue(SQLite.select().from(Sector.class).queryList().isEmpty());
    }

    @Test
    public void savingSectorsReplacesThemWithTheirSubsectors() {
        Sector.Companion.save(List.of(sector(1, "Moda", 1, new SubSector(11, "Ropa", 1))));
        // The second save replaces the first: only Hogar is left, sector 1's subsector goes with
        // it, and two subsectors remain.
        Sector.Companion.save(List.of(sector(2, "Hogar", 2, new SubSector(21, "Muebles", 2), new SubSector(22, "Deco", 2))));

        assertEquals(List.of("Hogar"), names(SQLite.select().from(Sector.class).queryList()));
        assertEquals("Hogar", Sector.Companion.get(2).getNombre());
        List<SubSector> subs = SQLite.select().from(SubSector.class).where(SubSector_Table.sectorPadre.eq(2L)).queryList();
        assertEquals(2, subs.size());
        assertEquals(2, SQLite.select().from(SubSector.class).queryList().size());
    }

    /** The home screen's sector buttons: the last used sectors first, the rest by their order. */
    @Test
    public void homeSectorsPutTheLastUsedFirst() {
        Sector.Companion.save(List.of(sector(1, "Restauración", 1), sector(2, "Moda", 2), sector(3, "Hogar", 3),
                sector(4, "Belleza", 4), sector(5, "Ocio", 5)));
        SectorCache.Companion.updateTime(3);
        // The short sleep gives the two cache times different values, so sector 5 counts as the
        // latest used.
        Screens.sleep(5);
        SectorCache.Companion.updateTime(5);

        // Worked order: sectors with cache times come newest first, 5 Ocio and then 3 Hogar.
        // SQLite sorts NULL lowest, so sectors without a cache row follow by orden, 1 and then 2.
        // The limit of 4 then drops Belleza.
        List<Sector> list = SQLite.select().from(Sector.class)
                .join(SectorCache.class, Join.JoinType.LEFT_OUTER)
                .on(SectorCache_Table.sector_id.withTable().eq(Sector_Table.sector.withTable()))
                .orderBy(SectorCache_Table.time, false)
                .orderBy(Sector_Table.orden, true)
                .limit(4)
                .queryList();

        assertEquals(List.of("Ocio", "Hogar", "Restauración", "Moda"), names(list));
        assertEquals(5L, list.get(0).getSector());
    }

    @Test
    public void provincesAndTheirMunicipalitiesComeSortedAfterThePlaceholder() {
        // Zeta is added with two municipalities, the one saved first sorting after the other by
        // name.
        new Provincia(99, "Zeta", 1).save();
        new Municipio(99002, "Beta", 99).save();
        new Municipio(99001, "Alfa", 99).save();

        List<String> provincias = new ArrayList<>();
        for (Provincia p : Provincia.get("Provincia")) {
            provincias.add(p.getNombre());
        }
        List<String> municipios = new ArrayList<>();
        for (Municipio m : Municipio.get(99, "Municipio")) {
            municipios.add(m.getNombre());
        }

        // The placeholder passed in comes first, then the names in sorted order; the
        // municipalities come back as Alfa and Beta despite their insertion order.
        assertEquals("Provincia", provincias.get(0));
        List<String> sorted = new ArrayList<>(provincias.subList(1, provincias.size()));
        java.util.Collections.sort(sorted);
        assertEquals(sorted, provincias.subList(1, provincias.size()));
        assertTrue(provincias.contains("Zeta"));
        assertEquals(List.of("Municipio", "Alfa", "Beta"), municipios);
    }

    /** A row read with only some of its columns (or with NULLs) loads, its texts empty. */
    @Test
    public void storedUserReadWithSomeColumnsLoadsWithEmptyTexts() {
        signIn();
        // Only the usuario column is read, and nombre then loads as an empty string, not null.
        UsuarioConfig config = SQLite.select(com.dalrivan.db.models.UsuarioConfig_Table.usuario).from(UsuarioConfig.class).querySingle();
        assertEquals(1001L, config.getUsuario());
        assertEquals("", config.getNombre());
    }
}
