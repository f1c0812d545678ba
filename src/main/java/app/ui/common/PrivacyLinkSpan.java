package app.ui.common;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanlevan.musicmp3.ui.activitys.PrivacyPolicyActivity;

/** The privacy link on the consent page: opens the privacy-policy page. */
public class PrivacyLinkSpan extends ClickableSpan {
    public Activity activity;

    public PrivacyLinkSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        PrivacyPolicyActivity.launch(activity);
    }
}
