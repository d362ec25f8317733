/*
 * Runs a four-page introductory tour in a ViewPager, with one indicator button per page. onCreate
 * sets the layout before the base onCreate, which then calls this class's setupViews in place of
 * the base header setup, so no title font or back listener is applied here. setupViews renumbers
 * the indicator buttons to their page indices and attaches the pager adapter and this activity as
 * page listener; onPageSelected then highlights the button whose id matches the selected page.
 */
package com.dalrivan;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TourActivity extends BaseHeaderActivity implements ViewPager.OnPageChangeListener {
    private HashMap views;
    /**
     * Page count read by the adapter through Companion; onPageSelected's last-page check of 3
     * assumes it is 4.
     */
    private static int pageCount = 4;

    private ArrayList<Button> indicatorButtons = new ArrayList<>();
    private TourPagerAdapter pagerAdapter;

    public static final Companion companion = new Companion();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public View findView(int viewId) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view = (View) this.views.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onPageSelected(int position) {

        // For example, selecting page 2 turns the button with id 2 blue and the other three gray.
        Iterator<Button> buttons = this.indicatorButtons.iterator();

        while (buttons.hasNext()) {
            Button bt = buttons.next();
            if (bt.getId() == position) {
                bt.setBackgroundResource(R.drawable.circle_blue);
            } else {
                bt.setBackgroundResource(R.drawable.circle_gray);
            }
        }
        // The indicators are hidden on the last page
        ((LinearLayout) this.findView(ResourceIds.Ids.llButtons)).setVisibility(position != 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * Private, yet reachable from TourPagerAdapter because both are nested in TourActivity.
         */
        private final int getPageCount() {
            return TourActivity.pageCount;
        }
    }

    public static final class TourPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * A fresh slide fragment is built for the position each time the state adapter asks for
         * one.
         */
        public TourSlideFragment getFragment(int position) {
            return TourSlideFragment.companion.newInstance(position);
        }

        @Override
        public int getCount() {
            return TourActivity.companion.getPageCount();
        }

        @Override
        public Fragment getItem(int position) {
            return this.getFragment(position);
        }

        public TourPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    @Override
    protected void setupViews() {
        // The order of these adds fixes which button stands for which page.
        indicatorButtons.add((Button) this.findView(ResourceIds.Ids.button_indicator_1));
        indicatorButtons.add((Button) this.findView(ResourceIds.Ids.button_indicator_2));
        indicatorButtons.add((Button) this.findView(ResourceIds.Ids.button_indicator_3));
        indicatorButtons.add((Button) this.findView(ResourceIds.Ids.button_indicator_4));

        // Each indicator's id is its page index
        int index = 0;
        // An empty list gives lastIndex -1 and skips the loop; with four buttons index runs 0 to
        // 3.
        int lastIndex = indicatorButtons.size() - 1;
        if (index <= lastIndex) {
            while (true) {
                // After this the buttons no longer carry their layout ids, so onPageSelected compares ids with
                // page positions directly. findView still returns them because the lookups above
                // were cached.
                indicatorButtons.get(index).setId(index);
                if (index == lastIndex) {
                    break;
                }

                index++;
            }
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // The adapter reads its count from pageCount, so the four indicator buttons above must
        // stay in step with it.
        this.pagerAdapter = new TourPagerAdapter(fragmentManager);
        ((ViewPager) this.findView(ResourceIds.Ids.pager)).setAdapter(this.pagerAdapter);
        ((ViewPager) this.findView(ResourceIds.Ids.pager)).addOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, which inflates this layout and calls setupViews.
        this.setLayoutId(R.layout.tour_activity);
        super.onCreate(savedInstanceState);
    }

}
