/*
 * Base activity for screens with a shared header: a subclass supplies a layout id, and onCreate
 * locks orientation, inflates that layout and then runs setupViews to style and fill the optional
 * title, subtitle, icon and back views. Subclasses must call setLayoutId before super.onCreate
 * runs, either in their constructor or at the start of their own onCreate. The back view and the
 * toolbar home item both close the screen, through onBackClicked and supportFinishAfterTransition
 * respectively.
 */
package com.dalrivan;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivan.contracts.OrientationLock;
import es.lanriza.library.FontUtils;

import java.util.HashMap;

public abstract class BaseHeaderActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Per-activity cache for findView, created lazily on first use.
     */
    private HashMap views;

    private int iconResId;
    private int layoutId;
    /**
     * Empty default means setupViews keeps the text already in the layout.
     */
    private String subtitleText = "";
    private String titleText = "";

    // Looks up a view by id and caches it
    public View findView(int viewId) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        // A missing view is cached as null, so the lookup falls through to findViewById again on
        // every call for that id.
        View view = (View) this.views.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return view;
    }

    protected final void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    protected final int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Each header view is optional: a layout without one is skipped, and an icon id of 0 leaves
     * the image untouched.
     */
    protected void setupViews() {
        TextView titleView = (TextView) this.findViewById(R.id.tvTitle);
        if (titleView != null) {
            FontUtils.INSTANCE.setFont(titleView, "GothamBook.otf");
            if (!this.titleText.isEmpty()) titleView.setText(this.titleText);
        }

        TextView subtitleView = (TextView) this.findViewById(R.id.tvSubtitle);
        if (subtitleView != null) {
            FontUtils.INSTANCE.setFont(subtitleView, "GothamBook.otf");
            if (!this.subtitleText.isEmpty()) subtitleView.setText(this.subtitleText);
        }

        ImageView iconView = (ImageView) this.findViewById(R.id.ivIcon);
        if (iconView != null && iconResId != 0) {
            iconView.setImageResource(iconResId);
        }

        View backView = this.findViewById(R.id.ivBack);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BaseHeaderActivity.this.onBackClicked();
                }
            });
        }

    }

    /**
     * Overridable hook for the back view; by default it behaves like the system back key.
     */
    protected void onBackClicked() {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationLock.applyOrientation(this);
        this.setContentView(this.layoutId);
        this.setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        if (menuItem.getItemId() == android.R.id.home) {
            this.supportFinishAfterTransition();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }
}
