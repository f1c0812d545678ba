/*
 * Stand-in for the Vungle ad SDK's play options (com.vungle.warren.AdConfig), which is not served:
 * keeps whether the ad plays muted.
 */
package com.vungle.warren;

public class AdConfig {
    public boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
