/*
 * Extends HintView with one argument-less callback, onStarShopCowry.
 */
package com.fenbelix.view.buyer.shop;

import com.fenbelix.view.HintView;

public interface StarShopCowryView extends HintView {
    void onStarShopCowry();
}
