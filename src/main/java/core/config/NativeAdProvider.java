package core.config;

import android.view.View;

/**
 * Loads a native ad and hands its view to the listener set.
 */
public interface NativeAdProvider {
    void loadAd();

    void setAdListener(AdListener listener);

    void release(AdListener listener);

    interface AdListener {
        void setSize(int width, int height);

        void onLoadSuccess(View view);
    }
}
