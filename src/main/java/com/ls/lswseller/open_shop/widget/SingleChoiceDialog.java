/*
 * Builds an AlertDialog with a radio list plus cancel and confirm buttons, and reports the
 * confirmed index to a delegate. Every call to show() rebuilds the title, buttons and list through
 * initSingleChoiceAlert, so the list opens on the last confirmed index. The tapped index is held
 * separately and is committed only by the confirm button; cancel discards it.
 */
package com.ls.lswseller.open_shop.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lz.lswseller.R;

public class SingleChoiceDialog extends AlertDialog.Builder {
    private SingleChoiceDialogDelegate mSingleChoiceDialogDelegate;
    /**
     * Last confirmed index; it starts at 0, so the first item is checked on the first show.
     */
    private int mChoicePosition = 0;
    private String[] mChoiceItems;
    private CharSequence mCharSequence;

    public SingleChoiceDialog(Context context, @StringRes int titleRes , String[] choiceItems) {
        super(context);
        mChoiceItems = choiceItems;
        mCharSequence = context.getString(titleRes);
    }

    public SingleChoiceDialog(Context context, CharSequence title ,String[] choiceItems) {
        super(context);
        mChoiceItems = choiceItems;
        mCharSequence = title;
    }

    public SingleChoiceDialog initSingleChoiceAlert(final SingleChoiceDialogDelegate delegate) {

        // Holds the index tapped during this showing, in an array so the anonymous listeners can
        // write to it. E.g. with items A, B and C, tapping C sets it to 2 and confirm sends 2; if
        // B is then tapped and the dialog cancelled, the next show still checks C.
        final int[] position = new int[]{mChoicePosition};
        if (!TextUtils.isEmpty(mCharSequence)) {
            setTitle(mCharSequence);
        }

        // Checked before any button is set, so a null item array throws before anything is shown.
        if (mChoiceItems == null) {
            throw new IllegalArgumentException("SingleChoiceItems can't is null");
        } else {
            setNegativeButton(R.string.alert_cancer, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            setPositiveButton(R.string.alert_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mChoicePosition = position[0];
                    // A null delegate still commits the choice; only the callback is skipped.
                    if(delegate != null) {
                        delegate.onSingleChoicePosition(mChoicePosition);
                    }
                }
            });
            setSingleChoiceItems(mChoiceItems, mChoicePosition, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    position[0] = which;
                }
            });

        }
        return this;
    }

    /**
     * Stores the delegate so that the no-argument show() below wires it into the confirm button.
     */
    public AlertDialog show(SingleChoiceDialogDelegate delegate) {
        mSingleChoiceDialogDelegate = delegate;
        return show();
    }

    @Override
    public AlertDialog show() {
        initSingleChoiceAlert(mSingleChoiceDialogDelegate);
        return super.show();
    }

    public interface SingleChoiceDialogDelegate {
        void onSingleChoicePosition(int position);
    }
}
