/*
 * RUNTIME retention is what lets RxBus find the annotation with getAnnotation while the app runs.
 */
package com.quadabex.bmrir.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that RxBus calls when an event with this code is sent. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusSubscribe {
    int code();

    /**
     * RxBus always delivers on the main thread, which is the only ThreadMode there is.
     */
    ThreadMode threadMode() default ThreadMode.MAIN;
}
