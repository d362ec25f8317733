/*
 * Click listener that keeps an offer and a context and, on each click, forwards the context to the
 * offer's purchase action.
 */
package com.dalrivan.model;

import android.content.Context;
import android.view.View;

final class OfertaCompraClickListener implements View.OnClickListener
{
    final Oferta oferta;
    final Context context;

    OfertaCompraClickListener(Oferta oferta, Context context) {
        this.oferta = oferta;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        oferta.toComprar(context);
    }
}
