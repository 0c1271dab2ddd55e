/*
 * Supplies banner page views: each page is a ratio image view stretched with FIT_XY, and the
 * page's string is parsed as a URI and loaded into it.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.fenbelix.widget.LsRatioImageView;

public class NetworkImageHolderView implements Holder<String> {
    private LsRatioImageView mLsImageView;

    @Override
    public View createView(Context context) {
        mLsImageView = new LsRatioImageView(context);
        mLsImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return mLsImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Relies on createView having run first, since mLsImageView is null before then.
        mLsImageView.setImageURI(Uri.parse(data));
    }
}
