/*
 * Shared string key constants named TITLE, ID and SUB_TITLE.
 */
package com.fenbelix.base.constant;

public final class IntentKey {
    public static final String TITLE = "t";
    public static final String ID = "id";
    public static final String SUB_TITLE = "sub_t";
}
