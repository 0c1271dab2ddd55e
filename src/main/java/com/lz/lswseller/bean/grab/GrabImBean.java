/*
 * Carries a single demand id as a long and nothing else.
 */
package com.lz.lswseller.bean.grab;

public class GrabImBean {
    public long demandId ;
}
