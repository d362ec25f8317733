/*
 * Holds a single info text for a list row, sets its font, and forwards clicks on the card view to
 * the listener together with the row's adapter position.
 */
package com.dalrivan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalrivan.R;
import com.dalrivan.contracts.ViewCallbacks;

import es.lanriza.library.FontUtils;

public final class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView infoView;

    private ViewCallbacks.PositionClickListener listener;

    @Override
    public void onClick(final View view) {
        if (this.listener != null) {
            this.listener.onPositionClick(view, this.getAdapterPosition());
        }
    }

    public InfoViewHolder(final View v, final ViewCallbacks.PositionClickListener listener) {
        super(v);
        this.listener = listener;
        this.infoView = (TextView) v.findViewById(R.id.tvInfo);
        FontUtils.setFont(this.infoView, "GothamBook.otf");
        // There is no null check here, so the layout must contain a view with id cv or
        // construction throws NullPointerException.
        v.findViewById(R.id.cv).setOnClickListener(this);
    }

    public final TextView getInfoView() {
        return this.infoView;
    }
}
