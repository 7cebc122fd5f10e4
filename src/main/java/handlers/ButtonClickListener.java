package handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.draratro.R;
import com.draratro.RegisterActivity;

/**
 * The register screen's clickable views: 0 the register button (registers), 1 the privacy text
 * (opens the privacy policy in the browser).
 */
public final class ButtonClickListener implements View.OnClickListener {

    private final RegisterActivity activity;
    private final int action;

    public ButtonClickListener(RegisterActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Every action other than 0 opens the privacy policy.
        if (action == 0) {
            activity.attemptRegister();
        } else {
            // The address is a string resource, so it can differ by locale.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.privacy_policy_url))));
        }
    }
}
