package com.telsalia.uilib.view.swipetoload;

/**
 * Callbacks for a swipe indicator: onPrepare once before dragging, onMove while dragging, then
 * onRelease, onComplete and onReset.
 */
public interface SwipeTrigger {
    /**
     * Trigger start, eg:before drag start, is called once
     */
    void onPrepare();

    /**
     * Trigger moving, when view draging
     * @param yOffset   move offset, relative to start position
     * @param releaseTrigger
     *                  if in events of swipe to refresh, if true offset > trigger length
     *                  if in events of swipe to load more, if true offset > trigger length + footer length
     */
    void onMove(int yOffset, boolean isComplete, boolean releaseTrigger);

    /**
     * When view is released position on
     */
    void onRelease();

    /**
     * Trigger complete
     */
    void onComplete();

    /**
     * Trigger reset, return to top
     */
    void onReset();
}
