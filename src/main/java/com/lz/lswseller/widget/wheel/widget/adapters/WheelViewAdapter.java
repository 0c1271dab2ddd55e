package com.lz.lswseller.widget.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    
	/**
	 * Gets count of items.
	 * @return the count of wheel items
	 */
    int getItemsCount();
    
    /**
     * Gets a view for an item specified by index.
     * @param index the item index
     * @param convertView the old view to reuse if convertView != null,
     *        you should check that this is non-null and of an appropriate type before using.
     * @param parent the parent that this view will eventually be attached to
     * @return the item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a view that will be shown before the first item and after the last.
     * @param convertView the old view to reuse if convertView != null,
     *        you should check that this is non-null and of an appropriate type before using.
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view or null
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
	 * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
     * @param observer the registered observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
