package com.draratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.draratro.Models.UserEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendStub;
import backend.StubServer;
import billing.StoreClient;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {

    @Before
    public void signIn() throws Exception {
        // The server starts only once per JVM. Repeating addUser for the same email gets a 409
        // that addUser ignores, so the user stays registered across tests.
        StubServer.start();
        // Clearing the singleton makes the screen open its own database.
        AppDatabase.INSTANCE = null; // another test's database
        BackendStub.addUser("Dee", "dee@example.com", "secret1");
        // The 3 here is the unit count the first test expects to see.
        LoginActivity.currentUser = new UserEntity(null, "Dee", null, "dee@example.com", null, null, null, 3, true,
                "dee@example.com", "r1");
    }

    private static String text(UserHomeActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void showsTheAccount() {
        UserHomeActivity activity = Screens.start(UserHomeActivity.class);
        assertEquals("Dee", text(activity, R.id.user_home_name));
        assertEquals("dee@example.com", text(activity, R.id.user_home_email));
        assertEquals("3", text(activity, R.id.user_home_processing_units));
    }

    @Test
    public void unpaidPurchaseReportsFailure() throws Exception {
        // With no current user, the screen falls back to the guest name.
        LoginActivity.currentUser = null;
        UserHomeActivity activity = Screens.start(UserHomeActivity.class);
        assertEquals(activity.getString(R.string.guest_display_name), text(activity, R.id.user_home_name));
        activity.findViewById(R.id.support_developers_button).performClick();
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.support_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.purchaseCompleted);
    }

    @Test
    public void paidPurchaseIsRegisteredAndAcknowledged() throws Exception {
        UserHomeActivity activity = Screens.start(UserHomeActivity.class);
        // The approval applies only to the next billing flow, because takeApproval clears it.
        StoreClient.approveNextPurchase();
        activity.findViewById(R.id.support_developers_button).performClick();
        // Polling is needed because the registration goes over HTTP to the stub server's threads.
        Screens.idleUntil(() -> activity.purchaseCompleted);
        List<JSONObject> purchases = BackendStub.purchases();
        // BackendStub keeps purchases oldest first, so the last entry is this test's purchase;
        // PartitionKey is stored as the trimmed, lowercased email.
        JSONObject last = purchases.get(purchases.size() - 1);
        assertEquals("dee@example.com", last.getString("PartitionKey"));
        assertEquals(activity.completedPurchaseTokens.iterator().next(), last.getString("purchaseToken"));
    }
}
