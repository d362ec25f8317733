package com.dalrivan.db.models;

import c.c.b.e_2;
import c.c.b.g;
import c.f.i;

import com.google.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.f.b_2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Serialized names differ from field names: sector uses id_sector and activo uses activa. Renaming
 * a field does not change its serialized name, but editing an annotation value does.
 */
public final class Sector extends b_2 {
    @c_2(a = "id_sector")
    private long sector;
    @c_2(a = "nombre")
    private String nombre;
    @c_2(a = "nombre_seo")
    private String nombreSeo;
    @c_2(a = "orden")
    private byte orden;
    @c_2(a = "activa")
    private byte activo;
    private List<SubSector> subsectores;
    public static final Sector.Companion Companion = new Sector.Companion((e_2)null);

    public final long getSector() {
        return this.sector;
    }

    public final void setSector(long sector) {
        this.sector = sector;
    }

    public final String getNombre() {
        return this.nombre;
    }

    public final void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public final String getNombreSeo() {
        return this.nombreSeo;
    }

    public final void setNombreSeo(String nombreSeo) {
        this.nombreSeo = nombreSeo;
    }

    public final byte getOrden() {
        return this.orden;
    }

    public final void setOrden(byte orden) {
        this.orden = orden;
    }

    public final byte getActivo() {
        return this.activo;
    }

    public final void setActivo(byte activo) {
        this.activo = activo;
    }

    public final List<SubSector> getSubsectores() {
        return this.subsectores;
    }

    public final void setSubsectores(List<SubSector> subsectores) {
        g.b(subsectores, "<set-?>");
        this.subsectores = subsectores;
    }

    /**
     * Returns null when nombreSeo is null, otherwise the result of i.b on it.
     */
    public final String getName() {
        String seo = this.nombreSeo;
        return seo != null ? i.b(seo) : null;
    }

    public Sector(long sector, String nombre, String nombreSeo, byte orden, byte activo, List<SubSector> subsectores) {
        super();
        g.b(subsectores, "subsectores");
        this.sector = sector;
        this.nombre = nombre;
        this.nombreSeo = nombreSeo;
        this.orden = orden;
        this.activo = activo;
        this.subsectores = subsectores;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Sector(long sector, String nombre, String nombreSeo, byte orden, byte activo, List subsectores, int mask, e_2 marker) {
        this((mask & 1) != 0 ? 0L : sector, (mask & 2) != 0 ? (String)null : nombre,
                (mask & 4) != 0 ? (String)null : nombreSeo, (mask & 8) != 0 ? (byte)0 : orden,
                (mask & 16) != 0 ? (byte)0 : activo, (mask & 32) != 0 ? (List)(new LinkedList()) : subsectores);
    }

    public Sector() {
        this(0L, (String)null, (String)null, (byte)0, (byte)0, (List)null, 63, (e_2)null);
    }

    public static final class Companion {
        /**
         * Matches on the sector column against sectorId.
         */
        public final Sector get(long sectorId) {
            return (Sector)q.a(new com.raizlabs.android.dbflow.e.a.a.a_2[0]).a(Sector.class)
                    .a(new p[]{(p)Sector_Table.sector.a(Long.valueOf(sectorId))}).d();
        }

        /**
         * Both truncate steps run before the null check, so a null list still ends with SubSector
         * and Sector truncated. SubSector.truncate runs twice, once here and once inside
         * this.truncate.
         */
        public final void save(List<Sector> sectors) {
            SubSector.Companion.truncate();
            this.truncate();
            if (sectors != null) {
                Iterator sectorIterator = ((Iterable)sectors).iterator();

                while(sectorIterator.hasNext()) {
                    Sector s = (Sector)sectorIterator.next();
                    // Each sector is saved before its own subsectores.
                    s.save();
                    Iterator subIterator = s.getSubsectores().iterator();

                    while(subIterator.hasNext()) {
                        SubSector ss = (SubSector)subIterator.next();
                        ss.save();
                    }
                }
            }

        }

        /**
         * Writes only activo, matched by the sector id. Other columns and subsectores are left as
         * they are, and a sector with no stored row matches nothing. A null list does nothing.
         */
        public final void update(List<Sector> sectors) {
            if (sectors != null) {
                Iterator sectorIterator = ((Iterable)sectors).iterator();

                while(sectorIterator.hasNext()) {
                    Sector s = (Sector)sectorIterator.next();
                    q.a(Sector.class).a((p)Sector_Table.activo.b(Byte.valueOf(s.getActivo())))
                            .a(new p[]{(p)Sector_Table.sector.a(Long.valueOf(s.getSector()))}).g();
                }
            }

        }

        public final void truncate() {
            // SubSector is truncated before Sector on every call.
            SubSector.Companion.truncate();
            q.b(Sector.class).g();
        }

        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }
    }
}
