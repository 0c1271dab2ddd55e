/*
 * Turns a count and per-index text into single-line centred TextViews for the wheel. getItem
 * reuses a passed TextView or builds a styled one, then only replaces its text. Data-set observers
 * are kept in a list created on first registration.
 */
package com.lz.lswseller.widget.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以文字显示条目的滚轮适配器，子类只需给出条目数和每个条目的文字
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 条目文字颜色 */
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    /** 条目文字大小（sp） */
    private static final int TEXT_SIZE = 16;
    /** 条目上下留白（dp） */
    private static final int PADDING = 8;

    /**
     * Used to create views and to read the screen density for padding.
     */
    protected Context context;

    /**
     * Stays null until the first registration; removing an observer before that does nothing.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * 条目的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            // Out-of-range rows come back as null, which the wheel's onDraw skips.
            return null;
        }
        // Only a TextView can be reused; it keeps its earlier styling and just gets new text,
        // while any other or null convertView leads to a new view.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        // A null text is shown as an empty row.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No empty item is ever supplied.
        return null;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        // At density 2 this is 16px above and below the text; with the text height it gives the
        // natural height the wheel caches as its row height.
        int padding = (int) (PADDING * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
