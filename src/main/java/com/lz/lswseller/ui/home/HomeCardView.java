/*
 * Holds a view together with an integer type tag in two public fields.
 */
package com.lz.lswseller.ui.home;

import android.view.View;

public class HomeCardView{
    public View view;
    public int type;
}
