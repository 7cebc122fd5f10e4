package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startStubServer() throws Exception {
        StubServer.start();
        AppDatabase.INSTANCE = null; // another test's database
    }

    private static void type(Activity activity, int layout, String text) {
        ((TextInputLayout) activity.findViewById(layout)).getEditText().setText(text);
    }

    private static RegisterActivity register(String name, String email, String password, boolean terms) {
        RegisterActivity activity = Screens.start(RegisterActivity.class);
        type(activity, R.id.nameLayout, name);
        type(activity, R.id.emailLayout, email);
        type(activity, R.id.passwordLayout, password);
        if (terms) {
            activity.findViewById(R.id.checkbox).performClick();
        }
        activity.findViewById(R.id.registerButton).performClick();
        return activity;
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity activity = Screens.start(LoginActivity.class);
        type(activity, R.id.tIL_email, email);
        type(activity, R.id.tIL_password, password);
        activity.findViewById(R.id.materialButton_main_test).performClick();
        return activity;
    }

    private static void assertToast(Activity activity, int text) {
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLogInAndRestoreOnRestart() throws Exception {
        RegisterActivity registered = register("Ana", "ana@example.com", "secret1", true);
        Screens.idleUntil(registered::isFinishing);
        assertToast(registered, R.string.reg_success);

        RegisterActivity again = register("Ana", "ana@example.com", "secret1", true);
        Screens.idleUntil(() -> !again.progressDialog.isShowing());
        assertToast(again, R.string.reg_email_taken);

        LoginActivity login = logIn("ana@example.com", "secret1");
        Screens.idleUntil(login::isFinishing);
        assertEquals("Ana", LoginActivity.currentUser.Name);

        Screens.start(LoginActivity.class);
        Screens.idleUntil(() -> "ana@example.com".equals(LoginActivity.currentUser.Email));
    }

    @Test
    public void registerRefusesBadInput() {
        String[][] cases = {{"Bo", "bo@example.com", "secret1", "no terms"}, {"", "bo@example.com", "secret1", ""},
            {"Bo", "bo@example.com", "short", ""}, {"Bo", "not-an-email", "secret1", ""}};
        for (String[] values : cases) {
            RegisterActivity activity = register(values[0], values[1], values[2], values[3].isEmpty());
            Screens.idle();
            assertToast(activity, R.string.reg_error);
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    @Test
    public void loginButtonsAndPrivacyLink() {
        LoginActivity login = Screens.start(LoginActivity.class);
        TextView password = ((TextInputLayout) login.findViewById(R.id.tIL_password)).getEditText();
        login.findViewById(R.id.materialButton_showPassword).performClick();
        assertEquals(null, password.getTransformationMethod());
        login.findViewById(R.id.materialButton_newUser).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.materialButton_cancelLogin).performClick();
        assertTrue(login.isFinishing());

        RegisterActivity register = Screens.start(RegisterActivity.class);
        register.findViewById(R.id.privTextView).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(register).getNextStartedActivity().getAction());
    }

    @Test
    public void wrongPasswordIsRefusedByBackend() throws Exception {
        BackendStub.addUser("Cy", "cy@example.com", "secret1");
        LoginActivity login = logIn("cy@example.com", "wrong-1");
        Screens.idleUntil(() -> !login.progressDialog.isShowing());
        assertToast(login, R.string.login_error);
        assertFalse(login.isFinishing());
    }
}
