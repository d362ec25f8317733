/*
 * Shows one offer passed as JSON in the launching Intent. newIntent serialises an Oferta with Gson
 * under the "cashback" key, and onCreate parses it back and binds it into a CashbackViewHolder
 * over the whole window. It then renders the offer's conditions as HTML. The holder's button is
 * relabelled as a close action, and any click it reports through onPositionClick finishes the
 * activity.
 */
package com.dalrivan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalrivan.adapter.CashbackViewHolder;
import com.dalrivan.contracts.ViewCallbacks;
import com.dalrivan.model.Oferta;
import com.dalrivan.ResourceIds.Ids;

import es.lanriza.library.FontUtils;

import java.util.HashMap;

public final class CashbackActivity extends BaseHeaderActivity
        implements ViewCallbacks.PositionClickListener {

    private Oferta offer;
    private HashMap views;

    public CashbackActivity() {
        // The layout is set in the constructor, so it is already chosen when the base onCreate
        // runs.
        setLayoutId(R.layout.cashback_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the Intent that started this activity and extract the offer
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // Gson returns null for a null string, so an Intent without the "cashback" extra gives a
        // null offer.
        offer = new Gson().fromJson(extras.getString("cashback", null), Oferta.class);
        if (offer == null) {
            finish();
            // The return stops onCreate here, so nothing below runs without an offer.
            return;
        }
        // Built on the decor view so the holder can find its views anywhere in the window. This
        // activity receives its clicks.
        CashbackViewHolder holder = new CashbackViewHolder(getWindow().getDecorView(), this);
        Button cashbackButton = holder.getCashbackButton();
        if (cashbackButton != null) {
            cashbackButton.setText(getString(R.string.action_close));
        }

        if(offer != null)
            offer.bind(holder);
        FontUtils.INSTANCE.setFont((TextView) findView(Ids.tvCondiciones), "GothamBook.otf");
        ((TextView) findView(Ids.tvCondiciones)).
                setText(Html.fromHtml(offer != null ? offer.getCondiciones() : null));
    }

    @Override
    public View findView(int id) {
        if (views == null) {
            views = new HashMap();
        }
        View view = (View) views.get(id);
        if (view == null) {
            view = findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    @Override
    public void onPositionClick(View view, int position) {
        // Every position closes the screen, matching the "close" label given to the button.
        finish();
    }

    public static Intent newIntent(Context activity, Oferta offer) {
        Intent intent = new Intent(activity, CashbackActivity.class);
        intent.putExtra("cashback", new Gson().toJson(offer));
        return intent;
    }

}
