/*
 * Holds one cashback record that Gson fills from JSON through the SerializedName keys, and writes
 * its values into two kinds of list row holders. The congratulation row shows the date, the earned
 * amount in euros from cuantia, the shop image and the shop name. The cashback row shows the
 * header, the shop name and a percentage built from the cashback field, not from cuantia.
 */
package com.dalrivan.model

import com.google.gson.annotations.SerializedName
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.dalrivan.R
import com.dalrivan.adapter.CashbackViewHolder
import com.dalrivan.adapter.CongratulationViewHolder
import com.dalrivan.contracts.PriceFormatter
import com.squareup.picasso.Picasso
import es.lanriza.library.DateFormatter
import java.util.Date

class Cashback(
        @SerializedName("id_campania") var oferta : Long = 0,
        @SerializedName("id_tienda") var tienda : Long = 0,
        @SerializedName("nombre") var nombre : String = "",
        @SerializedName("descripcion") var descripcion : String = "",
        @SerializedName("id_cashback_euros", alternate = arrayOf("cuantia")) var cashback : Float = 0f,

        @SerializedName("id_comercio") var comercio : Long = 0,
        @SerializedName("nombre_tienda") var tiendaNombre : String? = null,
        @SerializedName("beneficio") var cuantia : Float? = 0f,
        @SerializedName("fecha") var fecha : Date?,

        @SerializedName("imagen") var imagen: String,

        @SerializedName("encabezado") var encabezado : String
) {
    fun bind(holder: CongratulationViewHolder, position : Int) {
        // A null fecha gives empty text, so a reused holder does not keep an older date.
        holder.dateView?.text = if (fecha != null) DateFormatter.toShortDate(fecha!!) else ""
        holder.congratulationView?.text = holder.congratulationView?.context?.getString(R.string.cashback_congratulation, PriceFormatter.formatEuro(cuantia))
        // The image is loaded only when the holder has a shop image view, and is rounded, then
        // fitted and center-cropped to that view.
        holder.shopImage?.let { Picasso.with(it.context).load(imagen).transform(RoundedTransformationBuilder().build()).fit().centerCrop().into(it) }
        holder.shopView?.text = tiendaNombre
    }

    fun bind(holder: CashbackViewHolder) {
        holder.infoView?.text = encabezado
        holder.shopView?.text = tiendaNombre
        holder.cashbackView?.text = holder.cashbackView?.context?.getString(R.string.tienda_returns_cashback, porcentajeS)
    }

    /**
     * Formats cashback, not cuantia, as a percentage for the cashback row's text.
     */
    val porcentajeS get() = PriceFormatter.formatPercent(cashback)
}
