/*
 * Every CompoundButton added to the group gets the same checked-change listener. When one child
 * becomes checked, that listener unchecks all the other such children and then forwards the change
 * to the group listener. isUnchecking is set during that loop, so the nested callbacks caused by
 * setChecked(false) only report and do not start another loop.
 */
package com.lz.lswseller.widget.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 自动换行排列的单选标签组：选中一个子项时取消其它子项，再次点击已选中的子项则取消选中。
 * 每次选中状态变化都回调 {@link OnCheckedChangListener}，先报取消的，再报选中的。
 */
public class RadioFlowLayout extends FlowLayout {

    private OnCheckedChangListener mOnCheckedChangListener;
    /** 组内正在取消其它子项，期间不再联动 */
    private boolean isUnchecking;

    public RadioFlowLayout(Context context) {
        super(context);
    }

    public RadioFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCheckedChangListener(OnCheckedChangListener listener) {
        mOnCheckedChangListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The public addView overloads, including those used by layout inflation, all end here, so
        // children declared in XML are wired too.
        super.addView(child, index, params);
        // Only CompoundButton children join the group; other views are laid out but ignored.
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(mChildListener);
        }
    }

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked && !isUnchecking) {
                // Unchecking the others calls back here for each of them, so their "unchecked"
                // reports come before this child's "checked" report.
                isUnchecking = true;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children that are already unchecked fire no callback, because setChecked
                    // notifies only on a real change.
                    if (child != buttonView && child instanceof CompoundButton) {
                        ((CompoundButton) child).setChecked(false);
                    }
                }
                isUnchecking = false;
            }
            // Reached for every change, including each nested uncheck and a user unchecking the
            // selected child.
            notifyChanged(buttonView, isChecked);
        }
    };

    private void notifyChanged(View view, boolean isChecked) {
        if (mOnCheckedChangListener != null) {
            mOnCheckedChangListener.onCheckedChangListener(view, isChecked);
        }
    }

    public interface OnCheckedChangListener {
        void onCheckedChangListener(View v, boolean isChecked);
    }
}
