/*
 * Callback from a list fragment to its host, carrying the chosen area's id and display name.
 */
package com.fenbelix.base.area;

/**
 * <AreaListItemOnClickListener>
 *  接口用来回调Fragment点击事件
 */

interface AreaListItemOnClickListener {
	void onItemClick(int areaID,String area);
}
