/*
 * Routes a click to one of four login-screen actions, chosen by the action code fixed at
 * construction; codes outside 0 to 3 do nothing.
 */
package handlers;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.draratro.LoginActivity;
import com.draratro.RegisterActivity;

/**
 * The login screen's four buttons: 0 logs in, 1 cancels (closes the screen), 2 opens the
 * registration of a new user, 3 shows or hides the password.
 */
public final class LoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;
    private final int action;

    public LoginClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.attemptLogin();
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case 3:
                EditText password = activity.passwordLayout.getEditText();
                // If the layout holds no EditText, getEditText gives null and the toggle does
                // nothing.
                if (password != null) {
                    // The field counts as hidden only while a PasswordTransformationMethod is set;
                    // any other method counts as visible, so the next click hides it.
                    boolean hidden = password.getTransformationMethod() instanceof PasswordTransformationMethod;
                    password.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
                    // Puts the cursor after the last character so typing continues at the end once
                    // the text is redrawn.
                    password.setSelection(password.getText().length());
                }
                break;
            default:
                break;
        }
    }
}
