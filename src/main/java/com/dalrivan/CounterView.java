/*
 * Counts finished items against a total for a view that shows progress. Each reported item raises
 * the count and keeps any error text. Reaching the total ends the loading, which by default hides
 * the progress.
 */
package com.dalrivan;

public interface CounterView extends ProgressView {
    public int getCount();

    public int getTotal();

    public void setCount(int count);

    public void setTotal(int total);

    public void appendMessage(String message);

    public default void onAllLoaded() { hideProgress(); }


    /**
     * One item has reported, with its error message if it failed.
     */
    public default void onItemLoaded(String message) { CounterViewKt.onItemLoaded(this, message); }

    default void onItemLoaded() {
        onItemLoaded(null);
    }

    public final static class CounterViewKt {

        public static void onItemLoaded(CounterView counterView, String message) {

                counterView.setCount(counterView.getCount() + 1);
                if (message != null) {
                    counterView.appendMessage(message);
                }

                // This fires only on an exact match, so with a total of 3 the third report calls
                // onAllLoaded once, and reports past the total never call it again.
                if (counterView.getCount() == counterView.getTotal()) {
                    counterView.onAllLoaded();
                }


        }
    }
}
