/*
 * Single no-argument action run by buttons and gesture handlers.
 */
package com.solbelor.NinjaRunDeluxe.ui;

public abstract class Callback {
    public abstract void run();
}
