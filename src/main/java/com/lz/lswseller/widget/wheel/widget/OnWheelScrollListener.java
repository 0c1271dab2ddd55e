package com.lz.lswseller.widget.wheel.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel begins scrolling
 * <p>The onScrollingFinished() method is called after the wheel completely stopped scrolling
 */
public interface OnWheelScrollListener {
    /** 
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /** 
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
