/*
 * Drives the signed-in main activity through Robolectric and checks its screens: the topic view it
 * opens on, the bottom navigation tabs, the view-more sheet and the screens reached from that
 * sheet. openMain signs in as u1 named Ada, launches, and keeps the activity in main, which shown,
 * screen, viewMore and remakeView all read, so each test calls openMain before them. A screen is
 * identified by the fragment in frame_container, its view visibility and text, and the intents and
 * toasts Robolectric records. remakeView rebuilds the shown fragment's view to check that its
 * listeners and text are set up again.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvitia.heatic.activities.BlockedScreen;
import com.obvitia.heatic.fragment.AboutHeaticFragment;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.fragment.HelpFragment;
import com.obvitia.heatic.fragment.NotificationsFragment;
import com.obvitia.heatic.fragment.OurTeamFragment;
import com.obvitia.heatic.fragment.TopicViewFragment;
import com.obvitia.heatic.helper.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * JUnit makes a new instance for each test, so main belongs to the current test only.
 */
public class MainScreenTest extends HeaticTestCase {

    /**
     * Set by openMain; while it is null, every helper below throws NullPointerException.
     */
    private FragmentLoadActivity main;

    /**
     * Signing in first makes the start flow land on FragmentLoadActivity rather than the login
     * screen; the cast throws ClassCastException if launch returns any other activity.
     */
    private FragmentLoadActivity openMain() {
        signIn("u1", "Ada");
        main = (FragmentLoadActivity) launch();
        return main;
    }

    /**
     * Reads whatever fragment now fills frame_container, so after a navigation the pending
     * transaction must run (idle or executePendingTransactions) before this reflects it.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Only the fragment's container, so texts(screen()) searches the current screen and not the
     * toolbar or navigation.
     */
    private View screen() {
        return main.findViewById(R.id.frame_container);
    }

    private void viewMore(String entry) {
        viewMore(main, entry);
    }

    /** The shown screen's view is destroyed and made again, the screen itself staying. */
    private void remakeView() {
        // Detaching destroys the fragment's view but keeps the instance in the manager; attaching
        // then runs onCreateView again. commitNow applies each step at once, so the attach sees a
        // finished detach.
        Fragment fragment = shown();
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Runs work the rebuilt view posted before the test inspects it.
        idle();
    }

    /**
     * Rebuilds the view on four screens and checks one behaviour on each: the change-topic popup
     * on the topic view, the empty state on opinions (none are stored here), the guidelines dialog
     * on top debaters, and the user name in settings.
     */
    @Test
    public void screensWorkAfterTheirViewIsMadeAgain() {
        openMain();
        remakeView();
        click(main.findViewById(R.id.change_topic));
        assertNotNull(latestPopup().findViewById(R.id.requestTopic));
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The tab change is only a queued transaction until idle runs it.
        navigation.setSelectedItemId(R.id.opinions_view_bottom_navigation);
        idle();
        remakeView();
        // No opinions were put in the database, so the rebuilt opinions screen must show its empty
        // layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_db_layout).getVisibility());
        navigation.setSelectedItemId(R.id.top_debaters_bottom_navigation);
        idle();
        remakeView();
        click(main.findViewById(R.id.view_guideLines));
        assertEquals(app.getString(R.string.guidelines_top_debaters),
                ((TextView) latestDialog().findViewById(R.id.alertTitle)).getText().toString());
        viewMore("Settings");
        remakeView();
        assertEquals("Ada", ((TextView) main.findViewById(R.id.currentUserName)).getText().toString());
    }

    /**
     * Leaves notifications for the topic tab straight away, before work the notifications screen
     * started has had a chance to finish.
     */
    @Test
    public void leavingNotificationsBeforeTheAnswerComes() {
        openMain();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.view_more_bottom_navigation);
        idle();
        withText(main.findViewById(R.id.bottomsheet), "Notifications").performClick();
        // Runs only the fragment transaction, not other queued looper work, so whatever the
        // notifications screen queued is still pending when the tab changes.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown() instanceof NotificationsFragment);
        navigation.setSelectedItemId(R.id.topic_info_bottom_navigation);
        main.getSupportFragmentManager().executePendingTransactions();
        // The pending work runs now, after the notifications screen has been replaced.
        idle();
        assertTrue(shown() instanceof TopicViewFragment);
    }

    /**
     * The first screen is the topic view, with the app title in the toolbar and four bottom tabs.
     */
    @Test
    public void mainScreenOpensOnTheTopicWithToolbarAndTabs() {
        openMain();
        assertTrue(shown() instanceof TopicViewFragment);
        assertEquals("Heatic", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(4, navigation.getMenu().size());
    }

    /**
     * The view-more tab opens a sheet rather than a screen, so the selected tab stays on the topic
     * tab.
     */
    @Test
    public void viewMoreSheetListsEveryEntryAndStaysOffTheTabs() {
        openMain();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.view_more_bottom_navigation);
        idle();
        View sheet = main.findViewById(R.id.bottomsheet);
        for (String entry : new String[]{"Choose Action", "Notifications", "Settings", "Help & Feedback",
                "Facebook Page", "Share App", "Contributors", "About Heatic"}) {
            // The entry text is the assertion message, naming which entry was not found.
            assertNotNull(entry, withText(sheet, entry));
        }
        assertEquals(R.id.topic_info_bottom_navigation, navigation.getSelectedItemId());
    }

    /**
     * Both entries start activities outside the app instead of switching fragments, so the topic
     * view stays shown.
     */
    @Test
    public void shareAppAndFacebookPageLeaveTheApp() {
        openMain();
        viewMore("Share App");
        // Robolectric hands out started intents in order, so the later call for the page sees the
        // second one.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share intent is wrapped inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.obvitia.heatic"));
        viewMore("Facebook Page");
        assertEquals("https://facebook.com/examplepage", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(shown() instanceof TopicViewFragment);
    }

    @Test
    public void notificationsShowTheSummary() {
        // Stored before launch, so the notifications screen finds the summary when it opens.
        put("appNotifications/notificationSummary", "New topic every morning");
        openMain();
        viewMore("Notifications");
        assertTrue(shown() instanceof NotificationsFragment);
        assertTrue(texts(screen()).contains("New topic every morning"));
    }

    /**
     * With nothing stored at the summary path, the empty-state view shows and the scroll view is
     * gone.
     */
    @Test
    public void notificationsWithoutASummaryShowTheEmptyState() {
        openMain();
        viewMore("Notifications");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_notifications).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.notification_scrollView_layout).getVisibility());
    }

    /**
     * The email option builds an ACTION_SEND to the feedback address whose body includes the app
     * version, and the other option opens a link.
     */
    @Test
    public void helpWritesAnEmailWithTheDeviceDetails() {
        openMain();
        viewMore("Help & Feedback");
        assertTrue(shown() instanceof HelpFragment);
        click(main.findViewById(R.id.via_email));
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@support.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 3.8"));
        click(main.findViewById(R.id.via_whatsApp));
        assertEquals("https://wa.me/message/EXAMPLEID", shadowOf(app).getNextStartedActivity().getDataString());

        // A device without an email app.
        shadowOf(app).checkActivities(true);
        click(main.findViewById(R.id.via_email));
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The WebView is pointed at the bundled index.html asset, and the asset is read directly to
     * check that it holds the page's heading word.
     */
    @Test
    public void contributorsShowTheBundledPage() throws Exception {
        openMain();
        viewMore("Contributors");
        assertTrue(shown() instanceof OurTeamFragment);
        WebView page = main.findViewById(R.id.loading_aboutUs_page);
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(new String(app.getAssets().open("index.html").readAllBytes()).contains("Contributors"));
    }

    /**
     * The label combines the version name and the version code as "Version name (code)".
     */
    @Test
    public void aboutShowsTheBuildVersion() {
        openMain();
        viewMore("About Heatic");
        assertTrue(shown() instanceof AboutHeaticFragment);
        assertEquals("Version 3.8 (42)", ((TextView) main.findViewById(R.id.version_summary)).getText().toString());
    }

    /**
     * A true entry under ipBlocked, keyed by the device address as renameIP formats it, makes
     * launch open BlockedScreen. Its contact button emails support with a mailto: selector, which
     * limits the choice to apps that handle mailto links.
     */
    @Test
    public void blockedScreenWritesToSupport() {
        signIn("u1", "Ada");
        put("ipBlocked/" + Util.renameIP(Util.getIPAddress(true)), true);
        Activity blocked = launch();
        assertTrue(blocked instanceof BlockedScreen);
        click(blocked.findViewById(R.id.contact_us));
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals("support@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("mailto:", email.getSelector().getDataString());
    }
}
