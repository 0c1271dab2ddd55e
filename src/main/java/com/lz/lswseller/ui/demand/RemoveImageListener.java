/*
 * Callback that receives the position of an image whose remove control was clicked.
 */
package com.lz.lswseller.ui.demand;

public interface RemoveImageListener {

	void removeImageClickListener( int position);

}
