/*
 * Represents one sector parsed from JSON by Gson and stored through DBFlow, along with its
 * in-memory list of SubSector objects. The Companion replaces the stored sectors and their
 * subsectors together, updates only the active flag of existing rows, loads one sector by id and
 * clears the tables. Subsectors are always deleted before sectors, and on save each sector is
 * stored before its own subsectors.
 */
package com.dalrivan.db.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.LinkedList;
import java.util.List;

public final class Sector extends BaseModel {
    /**
     * The JSON key differs from the field name, so id_sector in the data fills sector, and the key
     * "activa" likewise fills activo.
     */
    @SerializedName("id_sector")
    private long sector;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("nombre_seo")
    private String nombreSeo;
    @SerializedName("orden")
    private byte orden;
    @SerializedName("activa")
    private byte activo;
    private List<SubSector> subsectores;
    public static final Sector.Companion Companion = new Sector.Companion();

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
        Intrinsics.checkParameterIsNotNull(subsectores, "<set-?>");
        this.subsectores = subsectores;
    }

    /**
     * Returns null when nombreSeo is null, otherwise nombreSeo capitalized.
     */
    public final String getName() {
        String seo = this.nombreSeo;
        // capitalize upper-cases only the first character, so "zona norte" gives "Zona norte".
        return seo != null ? StringsKt.capitalize(seo) : null;
    }

    public Sector(long sector, String nombre, String nombreSeo, byte orden, byte activo, List<SubSector> subsectores) {
        super();
        Intrinsics.checkParameterIsNotNull(subsectores, "subsectores");
        this.sector = sector;
        this.nombre = nombre;
        this.nombreSeo = nombreSeo;
        this.orden = orden;
        this.activo = activo;
        this.subsectores = subsectores;
    }

    public Sector() {
        // Starts with an empty LinkedList, so code that walks subsectores on a fresh Sector sees
        // no entries instead of a null.
        this(0L, null, null, (byte)0, (byte)0, new LinkedList<>());
    }

    public static final class Companion {
        public final Sector get(long sectorId) {
            // querySingle gives null when no sector has this id.
            return SQLite.select().from(Sector.class)
                    .where(Sector_Table.sector.is(sectorId)).querySingle();
        }

        public final void save(List<Sector> sectors) {
            // Empties both tables before saving, so afterwards only the passed sectors and their
            // subsectors remain, and a null list just leaves both tables empty.
            SubSector.Companion.truncate();
            this.truncate();
            if (sectors != null) {
                for (Sector sector : sectors) {
                    sector.save();
                    for (SubSector subSector : sector.getSubsectores()) {
                        subSector.save();
                    }
                }
            }

        }

        public final void update(List<Sector> sectors) {
            if (sectors != null) {
                for (Sector sector : sectors) {
                    // Changes only activo on the row with the same id. A sector with no stored row
                    // changes nothing and is not inserted, and a null list does nothing.
                    SQLite.update(Sector.class).set(Sector_Table.activo.eq(sector.getActivo()))
                            .where(Sector_Table.sector.is(sector.getSector())).execute();
                }
            }

        }

        public final void truncate() {
            // Subsectors are deleted first, then every Sector row.
            SubSector.Companion.truncate();
            SQLite.delete(Sector.class).execute();
        }

        private Companion() {
        }
    }

    // Static forms of the Companion members, for Kotlin callers that call them on the class.
    public static void truncate() {
        Companion.truncate();
    }

    public static Sector get(long sectorId) {
        return Companion.get(sectorId);
    }
}
