/*
 * Marks an activity type with a layout resource id held in value(), kept at run time so it can be
 * read by reflection.
 */
package com.lz.lswseller.injectview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入ContentView注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    public int value();
}
