package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.menu.sheet.MenuSheetLayout;
import com.obvitia.heatic.activities.LoginUI;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

public class LoginTest extends HeaticTestCase {

    private LoginUI login;

    /** A new user taps Join now, then I accept: the Google account picker is asked for. */
    private ShadowActivity.IntentForResult acceptAndSignIn() {
        login = (LoginUI) launch();
        click(login.findViewById(R.id.join_now));
        MenuSheetLayout sheet = login.findViewById(R.id.loginLayout);
        assertNotNull(withText(sheet, "I ACCEPT"));
        click(withText(sheet, "I accept"));
        assertFalse(sheet.isSheetShowing());
        // Taking the picker off the application's queue keeps a later follow() from trying to
        // build it as an activity.
        shadowOf(app).getNextStartedActivity(); // the picker, which the host shows
        return shadowOf(login).getNextStartedActivityForResult();
    }

    /** The account picker's answer: the chosen Google account and its ID token. */
    private static Intent pickedAccount(String idToken) {
        // The ID token is what the sign-in path passes on to Firebase; the remaining values fill
        // the account's other fields.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", idToken, "grace@mail.example", "Grace",
                null, null, Uri.parse("https://lh3.googleusercontent.com/g"), 4102444800L, "1", new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    private Button joinNow() {
        return login.findViewById(R.id.join_now);
    }

    @Test
    public void googleSignInLeadsToTheMainScreen() {
        ShadowActivity.IntentForResult picker = acceptAndSignIn();
        // While the picker is out, the button shows a waiting label and ignores taps.
        assertEquals("Please wait…", joinNow().getText().toString());
        assertFalse(joinNow().isClickable());

        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, pickedAccount(idToken("g1", "Grace")));
        idle();
        // The expected photo is the one idToken derives from the uid, not the account's own photo
        // link. This shows the user's details come from the token's claims.
        assertEquals("g1", Util.user().getUid());
        assertEquals("Grace", Util.user().getDisplayName());
        assertEquals("https://lh3.googleusercontent.com/g1", Util.user().getPhotoUrl().toString());
        // follow builds the activity that login started, which must be the main screen, while
        // login finishes itself.
        assertEquals(FragmentLoadActivity.class, follow(login).getClass());
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledOrFailedSignInGivesTheButtonBack() {
        ShadowActivity.IntentForResult picker = acceptAndSignIn();
        // A cancelled picker with no data counts as a failed sign-in.
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Sign in failed, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("Join now", joinNow().getText().toString());
        assertTrue(joinNow().isClickable());

        // A result without an account: the picker failed.
        ShadowToast.reset();
        click(joinNow());
        click(withText(login.findViewById(R.id.loginLayout), "I accept"));
        // RESULT_OK with an empty intent carries no account, so sign-in still fails and nobody is
        // signed in.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("Sign in failed, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(Util.user());
    }

    @Test
    public void tokenThatFirebaseRefusesFailsAuthentication() {
        ShadowActivity.IntentForResult picker = acceptAndSignIn();
        // The picker itself succeeds, but its token has no readable claims, so Firebase refuses it
        // and a different toast appears.
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, pickedAccount("not-a-token"));
        idle();
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        assertNull(Util.user());
        assertTrue(joinNow().isClickable());
    }

    @Test
    public void viewPolicyOpensThePolicy() {
        login = (LoginUI) launch();
        click(login.findViewById(R.id.join_now));
        click(withText(login.findViewById(R.id.loginLayout), "View privacy policy"));
        // The policy entry starts an activity whose data is the policy link.
        assertEquals("http://policy-site.example", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
