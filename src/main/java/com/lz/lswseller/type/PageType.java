/*
 * Integer page codes; only HOME, with value 1, is defined.
 */
package com.lz.lswseller.type;

public final class PageType {

    public final static int HOME = 1;


}
