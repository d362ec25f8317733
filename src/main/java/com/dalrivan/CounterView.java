package com.dalrivan;

import android.content.Context;

/**
 * Tracks progress over a known total, with count going up once per loaded item.
 */
public interface CounterView extends ProgressView {
    public int getCount();

    public int getTotal();

    public void setCount(int count);

    public void setTotal(int total);

    public void appendMessage(String message);

    public default void onAllLoaded() { hideProgress(); }


    public default void ended(String message) { processItem(message); }

    /**
     * One item has reported, with its error message if it failed: the count step of onItemLoaded.
     */
    default void processItem(String message) {
        CounterViewKt.onItemLoaded(this, message);
    }

    default void processItem() {
        processItem(null);
    }

    /** The count step under its other name, as the screens call it. */
    default void onItemLoaded() {
        processItem(null);
    }

    default void onItemLoaded(String message) {
        processItem(message);
    }

    /** The default bodies under the names Java implementers call them by. */
    public final static class DefaultImpls {
        public static void showProgress(CounterView counterView, Context context) {
            ProgressView.ProgressViewKt.showProgress(counterView, context);
        }

        public static void hideProgress(CounterView counterView) {
            ProgressView.ProgressViewKt.dismissProgress(counterView);
        }

        public static void processItem(CounterView counterView, String message) {
            CounterViewKt.onItemLoaded(counterView, message);
        }

        public static void onAllLoaded(CounterView counterView) {
            counterView.hideProgress();
        }
    }

    public final static class CounterViewKt {

        /**
         * onAllLoaded fires only when count lands exactly on total. With total 3, the third call
         * reaches 3 and fires it, while a fourth call reaches 4 and does not. With total 0 it
         * never fires here.
         */
        public static void onItemLoaded(CounterView counterView, String message) {

                counterView.setCount(counterView.getCount() + 1);
                if (message != null) {
                    counterView.appendMessage(message);
                }

                if (counterView.getCount() == counterView.getTotal()) {
                    counterView.onAllLoaded();
                }


        }

        // Calls ended() with a null message when bit 0 of the mask marks it as omitted
        public static void ended$default(CounterView counterView, String message, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this target
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ended");
            }
            counterView.ended((mask & 1) != 0 ? (String) null : message);
        }


        public static void showError(CounterView counterView, Context context, String message) {
            ProgressViewKt.showError((ProgressView)counterView, context, message);

        }

        public static void showProgress(CounterView counterView, Context context) {
            ProgressViewKt.showProgress((ProgressView)counterView, context);

        }

        public static void hideProgress(CounterView counterView) {
            counterView.hideProgress();
        }

        public static void dismissProgress(CounterView counterView) {
            ProgressViewKt.dismissProgress((ProgressView)counterView);
        }
    }
}
