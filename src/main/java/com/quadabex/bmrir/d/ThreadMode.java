/*
 * MAIN is the only mode, matching RxBus's main-thread delivery.
 */
package com.quadabex.bmrir.d;

/** The thread an RxBus handler runs on. */
public enum ThreadMode {
    MAIN
}
