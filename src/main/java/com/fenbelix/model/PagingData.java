/*
 * Holds only a page number, which request types such as HomeTwoLevelPageItemData inherit.
 */
package com.fenbelix.model;

public class PagingData {

    public int pageNo;
}
