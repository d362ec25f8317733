/*
 * Holds the views of an offer list row: two images, the downloaded, expiry, shop, title, euro and
 * cashback texts, a coins image and an offer button. The constructor looks each one up by id,
 * gives every text and the button a font asset, and routes clicks on the button and on the card
 * view (id cv) to onClick, which forwards them to the listener with the row's adapter position.
 */
package com.dalrivan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivan.R;
import com.dalrivan.contracts.ViewCallbacks;

import es.lanriza.library.FontUtils;

public final class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView imageView;
    private ImageView shopImage;
    private TextView downloadedView;
    private TextView expiryView;
    private TextView shopView;
    private TextView titleView;
    private TextView eurosView;
    private TextView cashbackView;
    private ImageView coinsImage;
    private Button offerButton;

    /**
     * May be null, in which case clicks on this row are dropped.
     */
    private ViewCallbacks.PositionClickListener listener;

    /**
     * The offer button and the card both end up here. The listener gets the clicked view, so it
     * can tell the two apart by id, together with the value of getAdapterPosition().
     */
    @Override
    public void onClick(final View view) {
        if (this.listener != null) {
            this.listener.onPositionClick(view, this.getAdapterPosition());
        }
    }

    /**
     * Every lookup assumes the layout defines these ids. findViewById returns null for a missing
     * id, and only the button and the card are null-checked before they are used.
     */
    public OfferViewHolder(final View v, final ViewCallbacks.PositionClickListener listener) {
        super(v);
        this.listener = listener;
        // Image views are only stored; fonts are applied just to the TextView and Button fields.
        this.imageView = (ImageView) v.findViewById(R.id.iv);
        this.shopImage = (ImageView) v.findViewById(R.id.ivShop);
        this.downloadedView = (TextView) v.findViewById(R.id.tvDescargado);
        FontUtils.setFont(this.downloadedView, "GothamBook.otf");
        this.expiryView = (TextView) v.findViewById(R.id.tvCaduca);
        FontUtils.setFont(this.expiryView, "GothamBook.otf");
        this.shopView = (TextView) v.findViewById(R.id.tvShop);
        FontUtils.setFont(this.shopView, "GothamBook.otf");
        this.titleView = (TextView) v.findViewById(R.id.tvTitle);
        FontUtils.setFont(this.titleView, "GothamBook.otf");
        this.eurosView = (TextView) v.findViewById(R.id.tvEuros);
        FontUtils.setFont(this.eurosView, "GothamBook.otf");
        this.cashbackView = (TextView) v.findViewById(R.id.tvCashback);
        FontUtils.setFont(this.cashbackView, "GothamBook.otf");
        this.coinsImage = (ImageView) v.findViewById(R.id.ivMonedas);
        this.offerButton = (Button) v.findViewById(R.id.bViewOferta);
        FontUtils.setFont(this.offerButton, "GothamBook.otf");
        // Skipping a missing button still lets rows whose layout lacks bViewOferta work, with only
        // the card clickable.
        if (this.offerButton != null) {
            this.offerButton.setOnClickListener(this);
        }
        final View viewById = v.findViewById(R.id.cv);
        if (viewById != null) {
            viewById.setOnClickListener(this);
        }
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final TextView getDownloadedView() {
        return this.downloadedView;
    }

    public final TextView getExpiryView() {
        return this.expiryView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final TextView getShopView() {
        return this.shopView;
    }

    public final TextView getEurosView() {
        return this.eurosView;
    }

    public final TextView getCashbackView() {
        return this.cashbackView;
    }

    public final ImageView getCoinsImage() {
        return this.coinsImage;
    }

    public final ImageView getShopImage() {
        return this.shopImage;
    }
}
