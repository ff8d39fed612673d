package com.game.unity.ads;

/**
 * The answer to a confirm dialog: ok for the positive button, cancel for the negative one.
 */
public interface ConfirmCallback {
    void ok();

    void cancel();
}
