package com.dalrivan.model;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dalrivan.adapter.MensajeAdapter;

import es.lanriza.library.DateFormatter;

import java.util.Date;

/**
 * One chat message. ultimo and nuevodia are not constructor parameters: both start false and must
 * be set by the caller before bind. They decide whether the date and day header appear.
 */
public final class Mensaje {

    private Long id_mensaje;
    private String texto;
    private Long id_emisor;
    private Long id_receptor;
    private String tipo_emisor;
    private String tipo_receptor;
    private Date fecha;
    private Byte es_imagen;
    private String ruta_imagen;
    private boolean ultimo;
    private boolean nuevodia;

    public final Byte getEs_imagen() {
        return this.es_imagen;
    }

    public final Date getFecha() {
        return this.fecha;
    }

    public final Long getId_emisor() {
        return this.id_emisor;
    }

    public final Long getId_mensaje() {
        return this.id_mensaje;
    }

    public final Long getId_receptor() {
        return this.id_receptor;
    }

    /**
     * This is re-evaluated on every call against the current MiUsuario user id. A null id_emisor
     * never matches that boxed value, so such messages count as the other party's.
     */
    public final boolean getMio() {
        return Intrinsics.areEqual(this.id_emisor, Long.valueOf(MiUsuario.INSTANCE.getUsuario().getConfig().getUsuario()));
    }

    public final boolean getNuevodia() {
        return this.nuevodia;
    }

    public final String getRuta_imagen() {
        return this.ruta_imagen;
    }

    public final String getTexto() {
        return this.texto;
    }

    public final String getTipo_emisor() {
        return this.tipo_emisor;
    }

    public final String getTipo_receptor() {
        return this.tipo_receptor;
    }

    public final boolean getUltimo() {
        return this.ultimo;
    }

    public final void setEs_imagen(Byte es_imagen) {
        this.es_imagen = es_imagen;
    }

    public final void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public final void setId_emisor(Long id_emisor) {
        this.id_emisor = id_emisor;
    }

    public final void setId_mensaje(Long id_mensaje) {
        this.id_mensaje = id_mensaje;
    }

    public final void setId_receptor(Long id_receptor) {
        this.id_receptor = id_receptor;
    }

    public final void setNuevodia(boolean nuevodia) {
        this.nuevodia = nuevodia;
    }

    public final void setRuta_imagen(String ruta_imagen) {
        this.ruta_imagen = ruta_imagen;
    }

    public final void setTexto(String texto) {
        this.texto = texto;
    }

    public final void setTipo_emisor(String tipo_emisor) {
        this.tipo_emisor = tipo_emisor;
    }

    public final void setTipo_receptor(String tipo_receptor) {
        this.tipo_receptor = tipo_receptor;
    }

    public final void setUltimo(boolean ultimo) {
        this.ultimo = ultimo;
    }

    public Mensaje(Long id_mensaje, String texto, Long id_emisor, Long id_receptor, String tipo_emisor, String tipo_receptor, Date fecha, Byte es_imagen, String ruta_imagen) {
        this.id_mensaje = id_mensaje;
        this.texto = texto;
        this.id_emisor = id_emisor;
        this.id_receptor = id_receptor;
        this.tipo_emisor = tipo_emisor;
        this.tipo_receptor = tipo_receptor;
        this.fecha = fecha;
        this.es_imagen = es_imagen;
        this.ruta_imagen = ruta_imagen;
    }

    /** A text message: es_imagen and ruta_imagen stay null. */
    public Mensaje(Long id_mensaje, String texto, Long id_emisor, Long id_receptor, String tipo_emisor, String tipo_receptor, Date fecha) {
        this(id_mensaje, texto, id_emisor, id_receptor, tipo_emisor, tipo_receptor, fecha, null, null);
    }

    /**
     * Every path sets the visibility of both the own and the other-party views. A reused holder
     * therefore never shows leftovers from a previous message.
     */
    public final void bind(MensajeAdapter.ViewHolder holder, int position) {
        // The day header appears only when nuevodia is set, and its text comes from fecha via
        // formatDay.
        if (this.nuevodia) {
            holder.getTvDia().setText(DateFormatter.INSTANCE.formatDay(this.fecha));
            holder.getTvDia().setVisibility(View.VISIBLE);
        } else {
            holder.getTvDia().setVisibility(View.GONE);
        }
        // Other party's message: its text is always shown, but its date and indicator only on the
        // ultimo message. Every own-side view is hidden.
        if (!getMio()) {
            holder.getTvDeOtroTexto().setText(this.texto);
            holder.getTvDeOtroTexto().setVisibility(View.VISIBLE);
            if (this.ultimo) {
                holder.getIndicadorDeOtro().setVisibility(View.VISIBLE);
                holder.getTvDeOtroFecha().setVisibility(View.VISIBLE);
                holder.getTvDeOtroFecha().setText(DateFormatter.INSTANCE.format(holder.getTvDeOtroFecha().getContext(), this.fecha));
            } else {
                holder.getIndicadorDeOtro().setVisibility(View.GONE);
                holder.getTvDeOtroFecha().setVisibility(View.GONE);
            }
            holder.getIndicadorMio().setVisibility(View.GONE);
            holder.getTvMioTexto().setVisibility(View.GONE);
            holder.getTvMioFecha().setVisibility(View.GONE);
            return;
        }
        holder.getIndicadorDeOtro().setVisibility(View.GONE);
        holder.getTvDeOtroTexto().setVisibility(View.GONE);
        holder.getTvDeOtroFecha().setVisibility(View.GONE);
        holder.getTvMioTexto().setText(this.texto);
        holder.getTvMioTexto().setVisibility(View.VISIBLE);
        // The own date is made visible here but hidden again below when ultimo is false. Net
        // effect: the date shows only on the last message.
        holder.getTvMioFecha().setVisibility(View.VISIBLE);
        if (this.ultimo) {
            holder.getIndicadorMio().setVisibility(View.VISIBLE);
            holder.getTvMioFecha().setVisibility(View.VISIBLE);
            holder.getTvMioFecha().setText(DateFormatter.INSTANCE.format(holder.getTvDeOtroFecha().getContext(), this.fecha));
            return;
        }
        holder.getIndicadorMio().setVisibility(View.GONE);
        holder.getTvMioFecha().setVisibility(View.GONE);
    }
}
