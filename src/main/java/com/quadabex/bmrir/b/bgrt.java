/*
 * CSJ is the only value, and MainPresenter.getAdSource passes it to loadVideo.
 */
package com.quadabex.bmrir.b;

/** The ad platforms. */
public enum bgrt {
    CSJ
}
