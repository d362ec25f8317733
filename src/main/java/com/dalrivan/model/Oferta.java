/*
 * Oferta is a Gson-mapped offer model that extends Item with conditions, additional information
 * and a minimum purchase amount, and binds itself into list rows and detail-screen sections. The
 * bind overloads copy inherited Item values (name, shop, images, expiry, cashback) into each
 * adapter's view holder. The detail methods each decide from the offer's data whether their
 * section is shown or set to GONE. Share and download actions are wired as click listeners that,
 * when tapped, build a share text or start the download options screen.
 */
package com.dalrivan.model;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.dalrivan.OfertaActivityDescargaOptions;
import com.dalrivan.R;
import com.dalrivan.adapter.DescargaAdapter;
import com.dalrivan.adapter.ImagesPagerAdapter;
import com.dalrivan.adapter.OfertasSearchAdapter;
import com.dalrivan.adapter.ShopViewHolder;

import es.lanriza.library.FontUtils;
import es.lanriza.library.ScreenUtils;
import es.lanriza.library.ShareUtils;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class Oferta extends Item {

    /**
     * Gson uses this no-arg constructor, so any field absent from the JSON keeps these defaults:
     * empty strings and 0.0.
     */
    public Oferta() {
        this("", "", 0.0f);
    }

    public Oferta(String informacionAdicional,String condiciones,Float importeMinimoCompra)
    {
        this.informacion_adicional=informacionAdicional;
        this.condiciones=condiciones;
        this.importe_minimo_compra=importeMinimoCompra;
        // Both constructors pass through here, so every Oferta is tagged with element type
        // "campania".
        setElementoTipo("campania");

    }


    @SerializedName("condiciones")
    private String condiciones;
    @SerializedName("informacion_adicional")
    private String informacion_adicional;
    /**
     * Boxed Float, so a JSON null leaves this null rather than 0.0.
     */
    @SerializedName("importe_minimo_compra")
    private Float importe_minimo_compra;

    public String getCondiciones() {
        return condiciones;
    }
    public void setCondiciones(String condiciones) {
        this.condiciones = condiciones;
    }
    public Float getImporte_minimo_compra() {
        return importe_minimo_compra;
    }
    public void setImporte_minimo_compra(Float importe_minimo_compra) {
        this.importe_minimo_compra = importe_minimo_compra;
    }
    public String getInformacion_adicional() {
        return informacion_adicional;
    }
    public void setInformacion_adicional(String informacion_adicional) {
        this.informacion_adicional = informacion_adicional;
    }

    void toComprar(Context context)
    {

    }
    private void toDescarga(Context context)
    {
        // The campaign value from Item is passed to the download options screen as its only
        // offer-specific input.
        context.startActivity(OfertaActivityDescargaOptions.Companion.newIntent(context,getCampagna()));
    }
    private void toShare(Context context)
    {
        String title=context.getString(R.string.share_oferta_title);
        String subject= context.getString(R.string.app_name);
        String format = context.getString(R.string.share_oferta_text);
        // The order of these values must match the placeholders in the share_oferta_text format
        // string, because String.format fills them in sequence; the campaign value is turned into
        // a string first.
        Object[] args = {getNombre(), getTiendaNombre(), "www.store.example", getTienda(), getCampagnaTipo(), String.valueOf(getCampagna())};
        String text = String.format(format, args);
        ShareUtils.share(context,title,subject,text);
    }

    public void bind(DescargaAdapter.ViewHolder holder,int position)
    {
        bindImage(holder.getImage());
        bindImageShop(holder.getShopIcon());
        holder.getDownloadedText().setText(getMensaje());
        holder.getExpiryText().setText(getCaducidadS());
        holder.getTitleText().setText(getNombre());
        holder.getShopText().setText(getTiendaNombre());
        bindEuros(holder.getEurosText());
    }
    public void bind(ShopViewHolder holder,int position)
    {
        bindImage(holder.getImageView());
        holder.getShopName().setText(getTiendaNombre());
        // Zero or negative cashback hides the cashback block, for example 0.0 gives GONE and 2.5
        // gives VISIBLE; the cashback text is set either way.
        holder.getCashbackLayout().setVisibility(getCuantia() <= 0.0F ? View.GONE : View.VISIBLE);
        holder.getCashbackText().setText(getCashbackS());
    }
    public void bind(OfertasSearchAdapter.ViewHolder holder,int position)
    {
        holder.getTitleView().setText(getNombre());

    }

    public void bindShare(Activity activity,ImageView ivShare)
    {
        ivShare.setOnClickListener(view -> toShare(activity));
    }
    /**
     * With an empty image list nothing is touched, so llFotos keeps whatever visibility it already
     * had.
     */
    public void bindFotos(Activity activity, View llFotos, ViewPager pager, LinearLayout llButtons)
    {
        if(!getImagenes().isEmpty()) {
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A single LayoutParams instance is shared by every dot: an 8dp left margin spaces the
            // dots apart.
            buttonLayoutParams.setMargins(ScreenUtils.INSTANCE.dpToPx(activity, 8), 0, 0, 0);
            buttonLayoutParams.width= ScreenUtils.INSTANCE.dpToPx(activity, 8);
            // Height copies width so each dot is an 8dp square that the circle drawable fills.
            buttonLayoutParams.height = buttonLayoutParams.width;
            // one indicator dot per image
            for (int n=0;n<getImagenes().size();n++)
            {
                Button button = new Button(activity);
                button.setBackgroundResource(R.drawable.circle_white);
                // Dots are appended to whatever llButtons already holds, so each call adds another
                // set of dots.
                llButtons.addView(button,buttonLayoutParams);
            }
            pager.setAdapter(new ImagesPagerAdapter(activity, getImagenes()));
            llFotos.setVisibility(View.VISIBLE);
        }


    }
    /**
     * The whole section is hidden only when both the description and the conditions are empty;
     * otherwise each half is shown or hidden on its own.
     */
    public void bindOferta(Context context, LinearLayout llOferta, TextView tvOfertaCaption, TextView tvOfertaDescriptionCaption, HtmlTextView tvOfertaDescription, TextView tvOfertaCondicionesCaption, HtmlTextView tvOfertaCondiciones)
    {
        // TextUtils.isEmpty treats null and "" the same, so a missing description or missing
        // conditions counts as empty.
        if (TextUtils.isEmpty(getDescripcion()) && TextUtils.isEmpty(condiciones)) {
            llOferta.setVisibility(View.GONE);
        } else {
            FontUtils.INSTANCE.setFont(tvOfertaCaption,"GothamBook.otf");
            if (TextUtils.isEmpty(getDescripcion())) {
                tvOfertaDescriptionCaption.setVisibility(View.GONE);
                tvOfertaDescription.setVisibility(View.GONE);
            } else {
                FontUtils.INSTANCE.setFont(tvOfertaDescriptionCaption,"GothamBook.otf");
                // The HTML is rendered into the view, and HtmlHttpImageGetter loads images
                // referenced by the markup into the same view.
                tvOfertaDescription.setHtml(String.valueOf(getDescripcion()), new HtmlHttpImageGetter(tvOfertaDescription));
            }
            if (TextUtils.isEmpty(condiciones)) {
                tvOfertaCondicionesCaption.setVisibility(View.GONE);
                tvOfertaCondiciones.setVisibility(View.GONE);
            } else {
                FontUtils.INSTANCE.setFont(tvOfertaCondicionesCaption,"GothamBook.otf");
                tvOfertaCondiciones.setHtml(String.valueOf(condiciones), new HtmlHttpImageGetter(tvOfertaCondiciones));
            }
            llOferta.setVisibility(View.VISIBLE);
        }


    }
    public void bindDescarga(Context context,LinearLayout llDescarga,TextView tvDownloadCaption,TextView tvDownloadTitle,TextView tvDownloadEuros,Button bDownload)
    {
            // The literal is compared first, so a null campaign type gives false here and the
            // download section is hidden; only "presencial" shows it.
            if (!"presencial".equals(getCampagnaTipo())) {
                llDescarga.setVisibility(View.GONE);
            } else {
                FontUtils.INSTANCE.setFont(tvDownloadCaption,"GothamBook.otf");
                FontUtils.INSTANCE.setFont(tvDownloadTitle,"GothamBook.otf");
                tvDownloadTitle.setText(getNombre());
                FontUtils.INSTANCE.setFont(tvDownloadEuros,"GothamBook.otf");
                // The same euro formatting used in the download list row is reused for the detail
                // section.
                bindEuros(tvDownloadEuros);
                FontUtils.INSTANCE.setFont(bDownload,"GothamBook.otf");
                // The listener keeps the passed context and uses it later, when the button is
                // tapped.
                bDownload.setOnClickListener(view ->toDescarga(context));
                llDescarga.setVisibility(View.VISIBLE);
            }

    }
    public void bindCompra(Context context,LinearLayout llCompra,TextView tvBuyCaption,TextView tvBuyTitle,TextView tvBuyEuros,Button bBuy)
    {
            llCompra.setVisibility(View.GONE);

    }
}
