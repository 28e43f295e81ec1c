/*
 * Checks where launch lands in each start state: a new user reaches LoginUI, whose window shows
 * the join text; a signed-in user reaches FragmentLoadActivity; and a signed-in user whose renamed
 * device address is marked under ipBlocked reaches BlockedScreen.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvitia.heatic.activities.BlockedScreen;
import com.obvitia.heatic.activities.LoginUI;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Util;

import org.junit.Test;

public class StartTest extends HeaticTestCase {

    @Test
    public void newUserLandsOnLogin() {
        Activity activity = launch();
        assertEquals(LoginUI.class, activity.getClass());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Join now"));
    }

    @Test
    public void signedInUserReachesTheMainScreen() {
        signIn("u1", "Ada");
        assertEquals(FragmentLoadActivity.class, launch().getClass());
    }

    @Test
    public void blockedAddressGetsTheBlockedScreen() {
        signIn("u1", "Ada");
        put("ipBlocked/" + Util.renameIP(Util.getIPAddress(true)), true);
        assertEquals(BlockedScreen.class, launch().getClass());
    }
}
