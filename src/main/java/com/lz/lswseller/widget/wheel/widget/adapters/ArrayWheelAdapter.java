package com.lz.lswseller.widget.wheel.widget.adapters;

import android.content.Context;

import java.util.List;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private List<T> items;

    /**
     * Constructor
	 * @param context the current context
	 * @param items the items
	 */
    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }
    
	@Override
	public CharSequence getItemText(int index) {
        // An index outside the list returns null instead of throwing; CharSequence items are
        // returned as they are, and others go through toString().
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
	}

	@Override
	public int getItemsCount() {
		// The list reference is kept, so the count follows later changes to that list.
		return items.size();
	}
}
