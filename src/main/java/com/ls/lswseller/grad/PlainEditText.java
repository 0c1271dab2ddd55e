/*
 * Intercepts the paste menu action and inserts the clipboard contents as plain text in place of
 * the current selection. Every other menu action goes to the normal EditText handling.
 */
package com.ls.lswseller.grad;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * EditText that pastes plain text only: the clipboard's styling (spans) is dropped, so the
 * description stays plain text.
 */
public class PlainEditText extends AppCompatEditText {

    public PlainEditText(Context context) {
        super(context);
    }

    public PlainEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlainEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                StringBuilder text = new StringBuilder();
                // Each clip item is coerced to text, and the items are joined with no separator.
                for (int i = 0; i < clip.getItemCount(); i++) {
                    text.append(clip.getItemAt(i).coerceToText(getContext()).toString());
                }
                Editable editable = getText();
                // The selection ends can come in either order, or be negative when there is no
                // selection, so they are sorted and clamped to 0. A selection from 7 back to 3
                // replaces the range 3 to 7.
                int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
                editable.replace(start, end, text.toString());
            }
            // Returns true even when the clip is null, so the default paste never runs.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
