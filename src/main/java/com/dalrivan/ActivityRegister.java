/*
 * Entry screen of registration: it styles its title and two actions with one font and sends the
 * user either to the email registration form or back to the previous screen. It builds on
 * ActivityLogin by choosing its own layout before the parent onCreate runs, and reaches its views
 * through a lazily built cache.
 */
package com.dalrivan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrivan.ResourceIds.Ids;

import es.lanriza.library.FontUtils;

import java.util.HashMap;

public final class ActivityRegister extends ActivityLogin {
    private HashMap views;
    private final String tag = ActivityRegister.class.getSimpleName();

    /**
     * Each lookup is cached by id, so later calls skip findViewById. A lookup that returns null is
     * stored as null and therefore fails the check again, so it is retried on the next call.
     */
    @Override
    public View findView(int id) {
        if (views == null) {
            views = new HashMap<>();
        }
        View view = (View) views.get(id);
        if (view == null) {
            view = findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    @Override
    protected String getTag() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This comes before super.onCreate, and the findView calls that follow need the views of
        // this layout to be in place.
        setLayoutId(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        FontUtils.INSTANCE.setFont((TextView) findView(Ids.tvRegister), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((Button) findView(Ids.bRegisterWithEmail), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(Ids.tvRegistered), "GothamBook.otf");
        findView(Ids.bRegisterWithEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRegisterWithEmail();
            }
        });
        findView(Ids.tvRegistered).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void goBack() {
        onBackPressed();
    }

    private void goToRegisterWithEmail() {
        startActivity(new Intent(this, ActivityRegisterWithEmail.class));
        // Finishing here removes this screen from the back stack, so pressing Back on the email
        // form does not return to it.
        finish();
    }
}
