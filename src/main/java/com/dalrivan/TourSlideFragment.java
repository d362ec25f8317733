/*
 * Shows one onboarding tour slide selected by an integer position. Companion.newInstance stores
 * the position in the fragment arguments, onCreate reads it back, and onActivityCreated uses it to
 * choose the slide image, title and subtitle, set fonts and wire a start button that opens
 * ActivityMain. View lookups go through findViewCached, and onDestroyView empties its map so a
 * recreated view is never served stale views.
 */
package com.dalrivan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivan.util.ViewUtils;

import es.lanriza.library.FontUtils;

import java.util.HashMap;

public final class TourSlideFragment extends Fragment {

    private HashMap viewCache;
    private int position;
    static private String positionKey = "position";
    public static final Companion companion = new Companion();

    /**
     * Returns the cached view for id, otherwise looks it up in getView() and stores it. While
     * getView() is null this returns null without caching anything, and a cached null is simply
     * looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                view = null;
            } else {
                view = rootView.findViewById(id);
                this.viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        View view = null;
        // With no container nothing is inflated and null is returned, so every later
        // findViewCached call yields null.
        if (viewGroup != null) {
            view = ViewUtils.inflate(viewGroup, R.layout.tour_slider_item);
        }
        return view;
    }

    @Override
    public void onCreate( final Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, position keeps its default of 0, and so does a Bundle that lacks the
        // key.
        if (this.getArguments() != null) {
            this.position = this.getArguments().getInt(TourSlideFragment.companion.getPositionKey());
        }
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        // The image is found by name in the app package: position 2 yields drawable
        // im_tour_slide_02, and the same position indexes the tour_title and tour_subtitle arrays.
        super.onActivityCreated(bundle);
        ((ImageView) this.findViewCached(R.id.iv))
                .setImageResource(this.getResources().getIdentifier("im_tour_slide_0" + this.position, "drawable", this.getActivity().getPackageName()));
        FontUtils.setFont((TextView) this.findViewCached(R.id.tvTitle), "GothamBold.otf");
        ((TextView) this.findViewCached(R.id.tvTitle)).setText(this.getResources().getTextArray(R.array.tour_title)[this.position]);
        FontUtils.setFont((TextView) this.findViewCached(R.id.tvSubtitle), "GothamBook.otf");
        ((TextView) this.findViewCached(R.id.tvSubtitle)).setText(this.getResources().getTextArray(R.array.tour_subtitle)[this.position]);
        FontUtils.setFont((Button) this.findViewCached(R.id.bStart), "GothamBook.otf");
        // the start button is only shown on the last slide
        ((Button) this.findViewCached(R.id.bStart)).setVisibility(this.position == 3 ? View.VISIBLE : View.INVISIBLE);
        if (this.position == 3) {
            ((Button) this.findViewCached(R.id.bStart)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent().setClass(TourSlideFragment.this.getActivity(), ActivityMain.class);
                    TourSlideFragment.this.startActivity(intent);
                    // Finishing the host activity after starting ActivityMain takes the tour off
                    // the back stack, so Back does not return to it.
                    TourSlideFragment.this.getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Both newInstance and onCreate get the key through getPositionKey, so the key written to the
     * arguments matches the one read back.
     */
    public static final class Companion {
        private Companion() {
        }

        public final TourSlideFragment newInstance( final int position) {
            final TourSlideFragment tourSlideFragment = new TourSlideFragment();
            final Bundle b = new Bundle();
            b.putInt(this.getPositionKey(), position);
            tourSlideFragment.setArguments(b);
            return tourSlideFragment;
        }

        protected final String getPositionKey() {
            return positionKey;
        }
    }
}
