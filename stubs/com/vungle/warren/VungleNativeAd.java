/*
 * Stand-in for the Vungle ad SDK's native ad (com.vungle.warren.VungleNativeAd), which is not served:
 * the view of a native ad and its end.
 */
package com.vungle.warren;

import android.view.View;

public interface VungleNativeAd {
    View renderNativeView();

    void finishDisplayingAd();
}
