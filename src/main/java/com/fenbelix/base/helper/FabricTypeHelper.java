/*
 * Sets a label image on an ImageView from a main type and a subtype, using one shared helper
 * instance created on first use.
 */
package com.fenbelix.base.helper;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.fenbelix.base.R;

public class FabricTypeHelper {
    /**
     * Several constants share values: TYPE_ACCESSORY, TYPE_YB, TYPE_YP and TYPE_YB_OR_YP are all
     * 2, and TYPE_FABRIC and TYPE_YK are both 1, so they cannot be told apart at runtime.
     */
    public static final int TYPE_FABRIC = 1;
    public static final int TYPE_ACCESSORY = 2;
    public static final int TYPE_YB = 2;
    public static final int TYPE_YP = 2;
    public static final int TYPE_DH = 3;
    public static final int TYPE_YK = 1;
    public static final int TYPE_YB_OR_YP = 2;
    private static FabricTypeHelper sCategoryHelper;

    public static FabricTypeHelper newInstance() {
        if (null == sCategoryHelper) {
            sCategoryHelper = new FabricTypeHelper();
        }
        return sCategoryHelper;
    }

    public void filterShowPicture(int mainType, int subType, @NonNull ImageView iView) {
        // A mainType of 1 picks among three labels by subtype 1, 2 or 3. Any other mainType uses
        // only subtypes 2 and 3; for example, mainType 2 with subType 3 sets label_dahuo_fuliao.
        if (TYPE_FABRIC == mainType) {
            switch (subType) {
                case TYPE_YK:
                    iView.setImageResource(R.mipmap.label_yangka);
                    break;
                case TYPE_YB_OR_YP:
                    iView.setImageResource(R.mipmap.label_yangbu);
                    break;
                case TYPE_DH:
                    iView.setImageResource(R.mipmap.label_dahuo_mianliao);
                    break;
                // A subtype that matches no case leaves the ImageView's current image untouched,
                // so a reused view keeps the label it last showed.
                default:
                    break;
            }
        } else {
            switch (subType) {
                case TYPE_ACCESSORY:
                    iView.setImageResource(R.mipmap.label_yangpin);
                    break;
                case TYPE_DH:
                    iView.setImageResource(R.mipmap.label_dahuo_fuliao);
                    break;
                default:
                    break;
            }
        }
    }

    public interface FabricTypeDelegate {
        void onFabricType(int fabricType);
    }
}
