/*
 * Helpers for inflating layouts into a parent, and for a text view that expands and collapses
 * behind an animated more/less toggle. The toggle waits until layout, compares the line count with
 * a collapse limit, and animates maxLines between the two.
 */
package com.dalrivan.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrivan.R;

public final class ViewUtils {

    /**
     * Custom function of inflation.
	 * @param parent ViewGroup
	 * @param layoutId Layout id
	 * @param attachToRoot Attach to root
	 */
    public static final View inflate(final ViewGroup parent, final int layoutId, final boolean attachToRoot) {
        // Passing the parent lets the inflated root take its layout parameters from it, even when
        // it is not attached.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layoutId, parent, attachToRoot);
    }

    /**
     * inflate with attachToRoot false.
     */
    public static final View inflate(final ViewGroup parent, final int layoutId) {
        // The view is returned without being added to the parent.
        return inflate(parent, layoutId, false);
    }

	/**
	 * Custom function of expandable text.
	 * @param textView TextView
	 * @param tvMore TextView action
	 * @param vMore View action
	 * @param collapseLines Number of collapse lines
	 */
    public static final void setupExpandableText(final TextView textView,
								                 final TextView tvMore,
								                 final View vMore,
								                 final int collapseLines) {
        // Posting defers the check until the text has been laid out; before layout, getLineCount
        // returns 0.
        textView.post(new Runnable() {

	        @Override
	        public void run() {
                // Text that fits within the limit hides both controls and gets no click listener.
                if (textView.getLineCount() <= collapseLines) {
                    tvMore.setVisibility(View.GONE);
                    vMore.setVisibility(View.GONE);
                } else {
                    tvMore.setOnClickListener(new View.OnClickListener() {

	                    @Override
	                    public final void onClick(final View it) {

                            // The collapsed state is recognized only when maxLines equals
                            // collapseLines. With a limit of 3 and 10 lines, one click animates
                            // maxLines from 3 to 10, and the next click animates it from 10 back
                            // to 3.
                            ObjectAnimator animation = ObjectAnimator.ofInt(textView, "maxLines", new int[]
			                            {textView.getMaxLines() == collapseLines ? textView.getLineCount() :
					                            collapseLines});
                            animation.addListener(new Animator.AnimatorListener() {

                                @Override
                                public void onAnimationEnd(Animator animation) {


	                                // When the animation ends, maxLines equal to the line count
	                                // means the text is fully expanded, so the label shows
	                                // action_read_less and vMore is hidden. Otherwise the label
	                                // shows action_read_more and vMore is shown.
	                                String string = textView.getContext().getString(
			                            (textView.getMaxLines() == textView.getLineCount()) ?
					                            R.string.action_read_less : R.string.action_read_more
	                                );
                                    tvMore.setText(string);
                                    vMore.setVisibility(
			                            (textView.getMaxLines() == textView.getLineCount()) ?
					                            View.GONE : View.VISIBLE);
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                            // Each toggle animates over 200 ms.
                            animation.setDuration(200).start();
                        }
                    });
                }
            }
        });
    }

}
