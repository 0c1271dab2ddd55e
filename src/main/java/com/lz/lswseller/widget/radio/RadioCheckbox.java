/*
 * An AppCompatCheckBox with no extra behaviour. The one-checked rule comes from RadioFlowLayout,
 * which wires any CompoundButton child, not from this class.
 */
package com.lz.lswseller.widget.radio;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * 放在 {@link RadioFlowLayout} 里的可选标签，同一组里最多只有一个被选中
 */
public class RadioCheckbox extends AppCompatCheckBox {

    public RadioCheckbox(Context context) {
        super(context);
    }

    public RadioCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
