/*
 * Holds the views of a sector list row: a card, a sector image, info, shop and date texts, and a
 * shop image. The constructor sets a font asset on the three texts and makes the card view (id cv)
 * route clicks to onClick, which passes them to the listener with the row's adapter position.
 */
package com.dalrivan.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivan.R;
import com.dalrivan.contracts.ViewCallbacks;

import es.lanriza.library.FontUtils;

public final class SectorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CardView cardView;
    private ImageView sectorImage;
    private TextView infoView;
    private ImageView shopImage;
    private TextView shopView;
    private TextView dateView;

    private ViewCallbacks.PositionClickListener listener;

    public SectorViewHolder(final View v, final ViewCallbacks.PositionClickListener listener) {
        super(v);
        this.listener = listener;
        // The card is cast to CardView, so the layout's cv view must be a CardView or construction
        // throws ClassCastException.
        this.cardView = (CardView) v.findViewById(R.id.cv);
        this.sectorImage = (ImageView) v.findViewById(R.id.ivSector);
        this.infoView = (TextView) v.findViewById(R.id.tvInfo);
        FontUtils.setFont(this.infoView, "GothamBook.otf");
        this.shopImage = (ImageView) v.findViewById(R.id.ivShop);
        this.shopView = (TextView) v.findViewById(R.id.tvShop);
        FontUtils.setFont(this.shopView, "GothamBook.otf");
        this.dateView = (TextView) v.findViewById(R.id.tvDate);
        FontUtils.setFont(this.dateView, "GothamBook.otf");
        // The same cv view is looked up a second time to attach the click listener; a layout
        // without it gives a row that never reports clicks.
        final View viewById = v.findViewById(R.id.cv);
        if (viewById != null) {
            viewById.setOnClickListener(this);
        }
    }

    public final ImageView getShopImage() {
        return this.shopImage;
    }

    public final TextView getShopView() {
        return this.shopView;
    }

    public final TextView getDateView() {
        return this.dateView;
    }

    /**
     * The click goes on only when a listener was given. The listener gets the clicked view and the
     * value of getAdapterPosition().
     */
    @Override
    public void onClick(final View view) {
        if (this.listener != null) {
            this.listener.onPositionClick(view, this.getAdapterPosition());
        }
    }

    public final ImageView getSectorImage() {
        return this.sectorImage;
    }

    public final TextView getInfoView() {
        return this.infoView;
    }
}
