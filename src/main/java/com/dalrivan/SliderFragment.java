/*
 * Shows one slide: its image, fitted and center-cropped, and its title. Tapping the image opens a
 * detail screen with the slide and a location. The companion packs position, latitude, longitude
 * and the slide, as Gson JSON, into the arguments. onCreate unpacks them, and onActivityCreated
 * fills the views found through a per-id cache that onDestroyView empties.
 */
package com.dalrivan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalrivan.model.Slider;
import com.dalrivan.util.ViewUtils;
import es.lanriza.library.FontUtils;

import java.util.HashMap;

import com.google.gson.Gson;

public final class SliderFragment extends Fragment {
    private int position;
    /**
     * Filled in onCreate: a missing key reads as 0.0, and the field stays null only when there are
     * no arguments.
     */
    private Double latitude;
    private Double longitude;
    private Slider slider;
    private static String positionKey;
    private static String sliderKey;

    public static final SliderFragment.SliderFragmentCompanion companion = new SliderFragmentCompanion();

    public static final String getPositionKey() {
        return positionKey;
    }

    public static final String getSliderKey() {
        return sliderKey;
    }

    private HashMap viewCache;

    static {
        // Argument keys, read through the same getters by both the companion when it writes and
        // onCreate(Bundle) when it reads.
        positionKey = "position";
        sliderKey = "slider";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return container != null ? ViewUtils.inflate(container, R.layout.slider_fragment):null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.latitude = this.getArguments().getDouble("latitude", 0.0D);
            this.longitude = this.getArguments().getDouble("longitude", 0.0D);
            this.position = this.getArguments().getInt(companion.getPositionKey());
            Gson gson = new Gson();
            String json = this.getArguments().getString(companion.getSliderKey());

            // The slide is stored as a JSON string in the arguments, and Gson builds a new Slider
            // object from it here.
            this.slider = gson.fromJson(json, Slider.class);



        }

    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Caches each id's view from the current root. Before the view exists, or after it is gone, it
     * returns null and caches nothing. A null lookup is stored but read back as a miss, so that id
     * is searched again.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        Picasso picasso;
        picasso = Picasso.with(this.getActivity());

        // fit() sizes the image to the view's measured size and centerCrop fills the view,
        // trimming the overflow.
        picasso.load(this.slider != null?this.slider.getImagen():null).fit().centerCrop().into((ImageView)this.findViewCached(ResourceIds.Ids.iv));


        ImageView imageView = (ImageView)this.findViewCached(ResourceIds.Ids.iv);
        // The tap opens the detail screen only when a slide was supplied; otherwise the image gets
        // no click listener.
        if (this.slider != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {

                    startActivity(SliderActivity.Companion.newIntent(getActivity(), latitude, longitude, slider));

                }
            });
        }

        FontUtils.INSTANCE.setFont((TextView)this.findViewCached(ResourceIds.Ids.tvTitle), "GothamBook.otf");
        ((TextView)this.findViewCached(ResourceIds.Ids.tvTitle)).setText(this.slider != null ? this.slider.getNombre() : null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a later view is searched afresh and views from the destroyed
        // layout are not returned.
        this.clearViewCache();
    }

    public static final class SliderFragmentCompanion {
        public final SliderFragment newInstance(int position, Double latitude,
                                                Double longitude, Slider slider) {
            Bundle args = new Bundle();
            // A null coordinate is stored as 0.0, so the fragment cannot tell a missing location
            // from one at 0.0.
            args.putDouble("latitude", latitude != null ? latitude : 0.0);
            args.putDouble("longitude", longitude != null ? longitude : 0.0);
            args.putInt(getPositionKey(), position);

            Gson gson = new Gson();
            // The slide becomes a JSON string here, and onCreate turns it back into a Slider.
            String json = gson.toJson(slider);
            args.putString(getSliderKey(), json);
            SliderFragment fragment = new SliderFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Reads the same static keys that onCreate uses, which keeps the writer and the reader in
         * step.
         */
        protected final String getPositionKey() {
            return SliderFragment.getPositionKey();
        }

        protected final String getSliderKey() {
            return SliderFragment.getSliderKey();
        }

        private SliderFragmentCompanion() {
        }
    }
}
