/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no registry serves: the annotation that
 * names a message type (its object name) and says whether it is stored and counted as unread.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Stored in the conversation. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread until the conversation is read. */
    int ISCOUNTED = 3;

    String value();

    int flag() default 0;
}
