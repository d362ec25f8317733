package com.dalrivan.model;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.picasso.Picasso;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.dalrivan.R;
import com.dalrivan.adapter.ConversacionAdapter;

import java.util.Date;

/**
 * One conversation as seen by the user id_usuario. The counterpart is the emisor unless the user
 * is the emisor, in which case it is the receptor. The display name and image follow that rule.
 */
public final class Conversacion {

    private Long id_usuario;
    private Long id_conversacion;
    private String tipo_conversacion;
    private String tipo_emisor;
    private String tipo_receptor;
    private Long id_emisor;
    private Long id_receptor;
    private String nombre_emisor;
    private String nombre_receptor;
    private String imagen_emisor;
    private String imagen_receptor;
    private String mensaje_texto_ultimo;
    private Byte es_imagen;
    private String ruta_imagen;
    private Byte leido;
    private Date fecha_ultimo;
    private int num_mensajes_no_leidos;

    public Conversacion() {
        // Defaults: Longs and Bytes 0, strings empty, fecha_ultimo null, count 0.
        this(0L, 0L, "", "", "", 0L, 0L, "", "", "", "", "", (byte) 0, "", (byte) 0, null, 0);
    }

    public Conversacion(Long id_usuario, Long id_conversacion, String tipo_conversacion, String tipo_emisor, String tipo_receptor, Long id_emisor, Long id_receptor, String nombre_emisor, String nombre_receptor, String imagen_emisor, String imagen_receptor, String mensaje_texto_ultimo, Byte es_imagen, String ruta_imagen, Byte leido, Date fecha_ultimo, int num_mensajes_no_leidos) {
        this.id_usuario = id_usuario;
        this.id_conversacion = id_conversacion;
        this.tipo_conversacion = tipo_conversacion;
        this.tipo_emisor = tipo_emisor;
        this.tipo_receptor = tipo_receptor;
        this.id_emisor = id_emisor;
        this.id_receptor = id_receptor;
        this.nombre_emisor = nombre_emisor;
        this.nombre_receptor = nombre_receptor;
        this.imagen_emisor = imagen_emisor;
        this.imagen_receptor = imagen_receptor;
        this.mensaje_texto_ultimo = mensaje_texto_ultimo;
        this.es_imagen = es_imagen;
        this.ruta_imagen = ruta_imagen;
        this.leido = leido;
        this.fecha_ultimo = fecha_ultimo;
        this.num_mensajes_no_leidos = num_mensajes_no_leidos;
    }

    private final void bindName(TextView tvNombre) {
        tvNombre.setText(getName());
    }

    /**
     * Each branch sets background, name colour and badge visibility. A reused holder therefore
     * never keeps the other state's look.
     */
    private final void bindNumber(TextView tvNombre, RelativeLayout rlNum, RelativeLayout rlNumber, TextView tvNumber) {
        // Zero or a negative count is shown as fully read.
        if (this.num_mensajes_no_leidos <= 0) {
            rlNum.setBackgroundColor(ContextCompat.getColor(tvNombre.getContext(), android.R.color.white));
            tvNombre.setTextColor(ContextCompat.getColor(tvNombre.getContext(), R.color.colorPrimary));
            rlNumber.setVisibility(View.GONE);
            return;
        }
        rlNum.setBackgroundColor(ContextCompat.getColor(tvNombre.getContext(), R.color.colorPrimary));
        tvNombre.setTextColor(ContextCompat.getColor(tvNombre.getContext(), android.R.color.white));
        // The count is shown as a plain decimal with no upper cap, e.g. 150 shows "150".
        tvNumber.setText(String.valueOf(this.num_mensajes_no_leidos));
        rlNumber.setVisibility(View.VISIBLE);
    }

    /**
     * bindNumber runs after bindName and overwrites the name's text colour. Swapping them would
     * not change the result, because bindName only sets text.
     */
    public final void bind(ConversacionAdapter.ViewHolder holder, int position) {
        bindImage(holder.getIvImagen());
        bindName(holder.getTvNombre());
        bindNumber(holder.getTvNombre(), holder.getRlNum(), holder.getRlNumber(), holder.getTvNumber());
    }

    public final void bindImage(ImageView iv) {
        // Intrinsics.areEqual compares the boxed ids by value and treats two nulls as equal. If
        // both ids are null, the receptor's image is used.
        String imagen = Intrinsics.areEqual(this.id_usuario, this.id_emisor) ? this.imagen_receptor : this.imagen_emisor;
        if (imagen == null) {
            // A null image path reaches the loader as an empty string rather than null.
            imagen = "";
        }
        Picasso.with(iv.getContext()).load(imagen).transform(new RoundedTransformationBuilder().build()).fit().centerCrop().into(iv);
    }

    public final Byte getEs_imagen() {
        return this.es_imagen;
    }

    public final Date getFecha_ultimo() {
        return this.fecha_ultimo;
    }

    public final Long getId_conversacion() {
        return this.id_conversacion;
    }

    public final Long getId_emisor() {
        return this.id_emisor;
    }

    public final Long getId_receptor() {
        return this.id_receptor;
    }

    public final Long getId_usuario() {
        return this.id_usuario;
    }

    public final String getImagen_emisor() {
        return this.imagen_emisor;
    }

    public final String getImagen_receptor() {
        return this.imagen_receptor;
    }

    public final Byte getLeido() {
        return this.leido;
    }

    public final String getMensaje_texto_ultimo() {
        return this.mensaje_texto_ultimo;
    }

    public final String getName() {
        // This uses the same counterpart choice as bindImage, so the name and image always refer
        // to the same person. The result is never null.
        String nombre = Intrinsics.areEqual(this.id_usuario, this.id_emisor) ? this.nombre_receptor : this.nombre_emisor;
        if (nombre == null) {
            nombre = "";
        }
        return nombre;
    }

    public final String getNombre_emisor() {
        return this.nombre_emisor;
    }

    public final String getNombre_receptor() {
        return this.nombre_receptor;
    }

    public final int getNum_mensajes_no_leidos() {
        return this.num_mensajes_no_leidos;
    }

    public final String getRuta_imagen() {
        return this.ruta_imagen;
    }

    public final String getTipo_conversacion() {
        return this.tipo_conversacion;
    }

    public final String getTipo_emisor() {
        return this.tipo_emisor;
    }

    public final String getTipo_receptor() {
        return this.tipo_receptor;
    }

    public final void setEs_imagen(Byte es_imagen) {
        this.es_imagen = es_imagen;
    }

    public final void setFecha_ultimo(Date fecha_ultimo) {
        this.fecha_ultimo = fecha_ultimo;
    }

    public final void setId_conversacion(Long id_conversacion) {
        this.id_conversacion = id_conversacion;
    }

    public final void setId_emisor(Long id_emisor) {
        this.id_emisor = id_emisor;
    }

    public final void setId_receptor(Long id_receptor) {
        this.id_receptor = id_receptor;
    }

    public final void setId_usuario(Long id_usuario) {
        this.id_usuario = id_usuario;
    }

    public final void setImagen_emisor(String imagen_emisor) {
        this.imagen_emisor = imagen_emisor;
    }

    public final void setImagen_receptor(String imagen_receptor) {
        this.imagen_receptor = imagen_receptor;
    }

    public final void setLeido(Byte leido) {
        this.leido = leido;
    }

    public final void setMensaje_texto_ultimo(String mensaje_texto_ultimo) {
        this.mensaje_texto_ultimo = mensaje_texto_ultimo;
    }

    public final void setNombre_emisor(String nombre_emisor) {
        this.nombre_emisor = nombre_emisor;
    }

    public final void setNombre_receptor(String nombre_receptor) {
        this.nombre_receptor = nombre_receptor;
    }

    public final void setNum_mensajes_no_leidos(int num_mensajes_no_leidos) {
        this.num_mensajes_no_leidos = num_mensajes_no_leidos;
    }

    public final void setRuta_imagen(String ruta_imagen) {
        this.ruta_imagen = ruta_imagen;
    }

    public final void setTipo_conversacion(String tipo_conversacion) {
        this.tipo_conversacion = tipo_conversacion;
    }

    public final void setTipo_emisor(String tipo_emisor) {
        this.tipo_emisor = tipo_emisor;
    }

    public final void setTipo_receptor(String tipo_receptor) {
        this.tipo_receptor = tipo_receptor;
    }
}
