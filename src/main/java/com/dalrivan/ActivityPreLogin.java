package com.dalrivan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import es.lanriza.library.FontUtils;

/**
 * Shown by ActivityLaunch when nobody is signed in. It is ActivityLogin on the pre-login layout, so
 * the sign-in buttons that layout shares with the login screen work as they do there; tvJump goes
 * on to the login screen with the email form.
 */
public final class ActivityPreLogin extends ActivityLogin {

    private final String tag = ActivityPreLogin.class.getSimpleName();

    @Override
    protected String getTag() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_pre_login);
        super.onCreate(savedInstanceState);
        FontUtils.INSTANCE.setFont((TextView) findView(R.id.tvDiscount), "GothamBold.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(R.id.tvSubtitle0), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(R.id.tvSubtitle1), "GothamBook.otf");
        FontUtils.INSTANCE.setFont((TextView) findView(R.id.tvJump), "GothamBook.otf");
        findView(R.id.tvJump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays below, so Back from the login screen returns here.
                startActivity(new Intent(ActivityPreLogin.this, ActivityLogin.class));
            }
        });
    }
}
