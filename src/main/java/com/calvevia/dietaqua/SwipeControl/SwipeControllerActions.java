package com.calvevia.dietaqua.SwipeControl;

/**
 * What a swipe on a row does; the screen overrides it.
 */
public class SwipeControllerActions {

    /**
     * This does nothing by default. position may be -1 when the row no longer has an adapter
     * position.
     */
    public void onRightClicked(int position) {
    }
}
