// Stand-in for com.mcxiaoke.bus.annotation.BusReceiver of the com.mcxiaoke.bus event bus, which no
// registry serves: marks a method of a registered object that takes one event parameter.
package com.mcxiaoke.bus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusReceiver {
}
