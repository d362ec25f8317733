/*
 * Holds the views of a congratulation list row. The constructor finds the date, message and shop
 * texts and the shop image, applies a font asset to the three texts, and sends clicks on the card
 * view (id cv) to onClick.
 */
package com.dalrivan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivan.R;
import com.dalrivan.contracts.ViewCallbacks;

import es.lanriza.library.FontUtils;

public final class CongratulationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView dateView;
    private TextView congratulationView;
    private ImageView shopImage;
    private TextView shopView;

    private ViewCallbacks.PositionClickListener listener;

    /**
     * Clicks go on only when a listener was given. The listener gets the clicked view and the
     * value of getAdapterPosition().
     */
    @Override
    public void onClick(final View view) {
        if (this.listener != null) {
            this.listener.onPositionClick(view, this.getAdapterPosition());
        }
    }

    /**
     * The listener may be null, in which case onClick ignores every click. The shop image is only
     * looked up, because it takes no font.
     */
    public CongratulationViewHolder( final View v,  final ViewCallbacks.PositionClickListener listener) {
        super(v);
        this.listener = listener;
        this.dateView = (TextView) v.findViewById(R.id.tvDate);
        FontUtils.setFont(this.dateView, "GothamMedium.otf");
        this.congratulationView = (TextView) v.findViewById(R.id.tvCongratulation);
        FontUtils.setFont(this.congratulationView, "GothamBook.otf");
        this.shopImage = (ImageView) v.findViewById(R.id.ivShop);
        this.shopView = (TextView) v.findViewById(R.id.tvShop);
        FontUtils.setFont(this.shopView, "GothamMedium.otf");
        // Only the card is made clickable; when the layout has no view with id cv, the row never
        // reports clicks.
        final View viewById = v.findViewById(R.id.cv);
        if (viewById != null) {
            viewById.setOnClickListener(this);
        }
    }

    public final TextView getDateView() {
        return this.dateView;
    }

    public final TextView getCongratulationView() {
        return this.congratulationView;
    }

    public final ImageView getShopImage() {
        return this.shopImage;
    }

    public final TextView getShopView() {
        return this.shopView;
    }
}
