package com.dalrivan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.b.q;
import android.support.v4.b.r;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.t;
import com.dalrivan.model.Slider;
import com.dalrivan.util.ViewUtils;
import es.lanriza.library.FontUtils;

import java.util.HashMap;

/**
 * One slider page. It shows the image and title of the Slider from its arguments, and on tap
 * passes the stored coordinates and slider to SliderActivity.
 */
public final class SliderFragment extends q {
    private int position;
    private Double latitude;
    private Double longitude;
    private Slider slider;
    private static String positionKey;
    private static String sliderKey;

    public static final SliderFragment.SliderFragmentCompanion companion = new SliderFragmentCompanion(null);

    public static final String getPositionKey() {
        return positionKey;
    }

    /**
     * Static accessors give the nested and anonymous classes access to private state.
     */
    public static final Double getLatitude(SliderFragment $this) {
        return $this.latitude;
    }

    public static final Double getLongitude(SliderFragment $this) {
        return $this.longitude;
    }

    public static final String getSliderKey() {
        return sliderKey;
    }

    public static final Slider getSlider(SliderFragment $this) {
        return $this.slider;
    }

    private HashMap viewCache;

    static {
        // Argument keys, read through the same getters by both the companion when it writes and
        // a(Bundle) when it reads.
        positionKey = "position";
        sliderKey = "slider";
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return container != null ? ViewUtils.inflate2(container, R.layout.slider_fragment, false, 2, null):null;
    }
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (this.h() != null) {
            // Missing coordinates read as 0.0. Because newInstance also stores 0.0 for null, these
            // fields are never null after this block.
            this.latitude = this.h().getDouble("latitude", 0.0D);
            this.longitude = this.h().getDouble("longitude", 0.0D);
            this.position = this.h().getInt(companion.getPositionKey());
            com.google.a.f_2 gson = new com.google.a.f_2();
            // The slider arrives as a string written by the same converter class in newInstance
            // and is rebuilt here as a new instance.
            String json = this.h().getString(companion.getSliderKey());

            this.slider = (Slider) gson.a(json, Slider.class);



        }

    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View root = this.s();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void d(Bundle savedInstanceState) {

        super.d(savedInstanceState);
        t picasso;
        picasso = t.a((Context)this.j());

        picasso.a(this.slider != null?this.slider.getImagen():null).a().c().a((ImageView)this.findViewCached(ResourceIds.Ids.iv));


        ImageView imageView = (ImageView)this.findViewCached(ResourceIds.Ids.iv);
        // Without a slider the image gets no click listener.
        if (this.slider != null) {
            imageView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {

                    SliderFragment fragment = SliderFragment.this;
                    SliderActivity.SliderIntents navigator = SliderActivity.navigator;
                    r activity = j();
                    fragment.a(navigator.createIntent((Context)activity, latitude, longitude, getSlider(SliderFragment.this)));

                }
            }));
        }

        FontUtils.instance.setFont((TextView)this.findViewCached(ResourceIds.Ids.tvTitle), "GothamBook.otf");
        ((TextView)this.findViewCached(ResourceIds.Ids.tvTitle)).setText((CharSequence)(this.slider != null ? this.slider.getNombre() : null));

    }

    @Override
    public void f() {
        super.f();
        this.clearViewCache();
    }

    public static final class SliderFragmentCompanion {
        public final SliderFragment newInstance(int position, Double latitude,
                                                Double longitude, Slider slider) {
            Bundle args = new Bundle();
            // Null coordinates are stored as 0.0, so the reader cannot tell a missing location
            // from a real 0.0.
            args.putDouble("latitude", (double)(latitude != null?latitude : (double)0.0F));
            args.putDouble("longitude", (double)(longitude != null?longitude : (double)0.0F));
            args.putInt(((SliderFragment.SliderFragmentCompanion) this).getPositionKey(), position);

            com.google.a.f_2 gson = new com.google.a.f_2();
            // The slider is converted to a string so it fits in the argument bundle.
            String json = gson.a(slider);
            args.putString(((SliderFragment.SliderFragmentCompanion) this).getSliderKey(), json);
            SliderFragment fragment = new SliderFragment();
            fragment.g(args);
            return fragment;
        }

        protected final String getPositionKey() {
            return SliderFragment.getPositionKey();
        }

        protected final String getSliderKey() {
            return SliderFragment.getSliderKey();
        }

        private SliderFragmentCompanion() {
        }

        public SliderFragmentCompanion(c.c.b.e_2 $constructor_marker) {
            this();
        }
    }
}
