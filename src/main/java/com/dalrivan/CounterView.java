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
        public static void showProgress(CounterView $receiver, Context context) {
            ProgressView.ProgressViewKt.showProgress($receiver, context);
        }

        public static void hideProgress(CounterView $receiver) {
            ProgressView.ProgressViewKt.dismissProgress($receiver);
        }

        public static void processItem(CounterView $receiver, String message) {
            CounterViewKt.onItemLoaded($receiver, message);
        }

        public static void onAllLoaded(CounterView $receiver) {
            $receiver.hideProgress();
        }
    }

    public final static class CounterViewKt {

        /**
         * onAllLoaded fires only when count lands exactly on total. With total 3, the third call
         * reaches 3 and fires it, while a fourth call reaches 4 and does not. With total 0 it
         * never fires here.
         */
        public static void onItemLoaded(CounterView $receiver, String message) {

                $receiver.setCount($receiver.getCount() + 1);
                if (message != null) {
                    $receiver.appendMessage(message);
                }

                if ($receiver.getCount() == $receiver.getTotal()) {
                    $receiver.onAllLoaded();
                }


        }

        // Calls ended() with a null message when bit 0 of the mask marks it as omitted
        public static void ended$default(CounterView $receiver, String message, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this target
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ended");
            }
            $receiver.ended((mask & 1) != 0 ? (String) null : message);
        }


        public static void showError(CounterView $receiver, Context context, String message) {
            ProgressViewKt.showError((ProgressView)$receiver, context, message);

        }

        public static void showProgress(CounterView $receiver, Context context) {
            ProgressViewKt.showProgress((ProgressView)$receiver, context);

        }

        public static void hideProgress(CounterView $receiver) {
            $receiver.hideProgress();
        }

        public static void dismissProgress(CounterView $receiver) {
            ProgressViewKt.dismissProgress((ProgressView)$receiver);
        }
    }
}
