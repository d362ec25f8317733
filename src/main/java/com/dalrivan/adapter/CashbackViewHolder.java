/*
 * Holds the views of a cashback list row. The constructor looks up the info, shop and cashback
 * texts and the info button, applies a font asset to each, and routes clicks on the button and on
 * the card view (id cv) to onClick, which forwards them to the listener with the row's adapter
 * position.
 */
package com.dalrivan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrivan.R;
import com.dalrivan.contracts.ViewCallbacks;

import es.lanriza.library.FontUtils;

public final class CashbackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView infoView;
    private TextView shopView;
    private TextView cashbackView;
    private Button cashbackButton;

    private ViewCallbacks.PositionClickListener listener;

    /**
     * Does nothing when no listener was given. The position comes from getAdapterPosition(), which
     * can be RecyclerView.NO_POSITION if the row is not bound when clicked.
     */
    @Override
    public void onClick(final View view) {
        if (this.listener != null) {
            this.listener.onPositionClick(view, this.getAdapterPosition());
        }
    }

    public CashbackViewHolder(final View v,  final ViewCallbacks.PositionClickListener listener) {
        super(v);
        this.listener = listener;
        this.infoView = (TextView) v.findViewById(R.id.tvInfo);
        FontUtils.setFont(this.infoView, "GothamBook.otf");
        this.shopView = (TextView) v.findViewById(R.id.tvShop);
        FontUtils.setFont(this.shopView, "GothamBold.otf");
        this.cashbackView = (TextView) v.findViewById(R.id.tvCashbackCashback);
        FontUtils.setFont(this.cashbackView, "GothamBook.otf");
        this.cashbackButton = (Button) v.findViewById(R.id.bCashbackInfo);
        FontUtils.setFont(this.cashbackButton, "GothamBook.otf");
        // Listeners are attached only when the layout contains the button or the card; a layout
        // lacking both gives a holder that never reports clicks.
        if (this.cashbackButton != null) {
            this.cashbackButton.setOnClickListener(this);
        }
        final View viewById = v.findViewById(R.id.cv);
        if (viewById != null) {
            viewById.setOnClickListener(this);
        }
    }

    public final TextView getCashbackView() {
        return this.cashbackView;
    }

    public final Button getCashbackButton() {
        return this.cashbackButton;
    }

    public final TextView getInfoView() {
        return this.infoView;
    }

    public final TextView getShopView() {
        return this.shopView;
    }
}
