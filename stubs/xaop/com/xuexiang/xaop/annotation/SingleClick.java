// Stand-in for XAOP: the @SingleClick marker (XAOP weaves a repeat-click guard around it; nothing weaves it here).
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /** The shortest time between two clicks, in milliseconds. */
    long value() default 1000;
}
