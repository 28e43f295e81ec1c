/*
 * Exercises the opinions tab: listing, posting, replying, reporting, blocking and deleting, plus
 * the ad service and the push request that follows a post. opinion writes a DatabaseModel under
 * database_v3 before the screen opens; openOpinions opens the main activity on the opinions tab
 * and keeps it in main, which row, write, post and action all use. Rows are read through the
 * RecyclerView's view holders and stored opinions through read, so tests compare what the screen
 * shows with what the database holds. Row actions open from a row's photo as a sheet whose entries
 * are picked by text.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.menu.sheet.MenuSheetLayout;
import com.obvitia.heatic.fragment.CommentsFragment;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Constants;
import com.obvitia.heatic.modelClass.DatabaseModel;
import com.obvitia.heatic.modelClass.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpinionsTest extends HeaticTestCase {

    /**
     * Set by openOpinions.
     */
    private FragmentLoadActivity main;

    /** Another user's opinion, as the database holds it. */
    static void opinion(String key, String uid, String name, String text, String taggedText) {
        put("database_v3/" + key, new DatabaseModel(text, taggedText == null ? "false" : "true", taggedText,
                "false", "1700000000000", new UserModel(uid, name, "https://lh3.googleusercontent.com/" + uid), null));
    }

    /**
     * Opens the main activity straight on the opinions tab.
     */
    void openOpinions() {
        main = openMain(R.id.opinions_view_bottom_navigation);
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recycler_view_comments_ui);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that has not been laid out, which
     * would throw here.
     */
    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position) {
        return ((TextView) row(position).findViewById(R.id.comment_view)).getText().toString();
    }

    /** Taps a row's photo and picks an action from the sheet. */
    void action(int position, String action) {
        // The photo fills the shared bottomsheet with this row's actions, then the entry with the
        // matching text is clicked.
        click(row(position).findViewById(R.id.profilePhoto));
        click(withText(main.findViewById(R.id.bottomsheet), action));
    }

    /**
     * Types without sending, so callers choose when to press send, and a reply keeps the quote
     * that tapping a row set.
     */
    private void write(String text) {
        EditText input = main.findViewById(R.id.comment_input_edit_text);
        input.requestFocus();
        input.setText(text);
    }

    /**
     * Opens the writing field first; a reply opens it by tapping a row instead, so reply tests use
     * write and send directly.
     */
    private void post(String text) {
        click(main.findViewById(R.id.write_comment));
        write(text);
        click(main.findViewById(R.id.send_comment));
    }

    private List<DataSnapshot> stored() {
        List<DataSnapshot> opinions = new ArrayList<>();
        // Null when nothing is stored, which gives an empty list. Children come in key order, so
        // opinions keyed a and b sit at 0 and 1.
        DataSnapshot all = read("database_v3");
        if (all != null) for (DataSnapshot opinion : all.getChildren()) opinions.add(opinion);
        return opinions;
    }

    /**
     * The first stored opinion whose text matches exactly; the test fails if there is none.
     */
    private DatabaseModel stored(String comment) {
        for (DataSnapshot opinion : stored()) {
            DatabaseModel model = opinion.getValue(DatabaseModel.class);
            if (model.getComment().equals(comment)) return model;
        }
        throw new AssertionError("not stored: " + comment);
    }

    /**
     * Both opinions are listed in key order with "~ " before the author's name, and the tag icon
     * shows only on the reply.
     */
    @Test
    public void listShowsOpinionsWithTheirAuthorAndTag() {
        opinion("a", "u2", "Bob", "Cats are better", null);
        opinion("b", "u3", "Cy", "No, dogs", "Cats are better");
        openOpinions();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Cats are better", rowText(0));
        assertEquals("~ Bob", ((TextView) row(0).findViewById(R.id.userName)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.show_tagged_opinion).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.show_tagged_opinion).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_db_layout).getVisibility());
    }

    @Test
    public void emptyStateWithoutOpinions() {
        openOpinions();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_db_layout).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    /**
     * One stored model results, with the signed-in author, neither tagged nor deleted; it is
     * listed and the input is cleared.
     */
    @Test
    public void postedOpinionIsStoredAndListed() {
        openOpinions();
        post("Tea is better");
        List<DataSnapshot> opinions = stored();
        assertEquals(1, opinions.size());
        DatabaseModel model = opinions.get(0).getValue(DatabaseModel.class);
        assertEquals("Tea is better", model.getComment());
        assertEquals("false", model.getIsTagged());
        assertEquals("false", model.getIsDeleted());
        assertEquals("u1", model.getUserModel().getId());
        assertEquals("Ada", model.getUserModel().getUserName());
        assertEquals("Tea is better", rowText(0));
        assertEquals("", ((EditText) main.findViewById(R.id.comment_input_edit_text)).getText().toString());
    }

    /**
     * Empty text gets the blank toast. An empty line inside, a leading newline or a trailing
     * newline each get the empty-lines toast, and none is stored.
     */
    @Test
    public void blankOrEmptyLinedOpinionsAreRefused() {
        openOpinions();
        click(main.findViewById(R.id.write_comment));
        click(main.findViewById(R.id.send_comment));
        assertEquals("You can't post a blank opinion", ShadowToast.getTextOfLatestToast());
        for (String text : new String[]{"one\n\ntwo", "\nleading", "trailing\n"}) {
            // Cleared so each case checks its own toast and not one left from the case before.
            ShadowToast.reset();
            write(text);
            click(main.findViewById(R.id.send_comment));
            // The text is the assertion message, naming the case that failed.
            assertEquals(text, "Please remove the empty lines from your opinion", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(stored().isEmpty());
    }

    /**
     * The push request goes out only for an opinion that is actually stored: a refused post and a
     * refused reply send nothing within half a second, then a valid post sends a request to the
     * Firebase messaging host.
     */
    @Test
    public void onlyStoredOpinionsAreAnnounced() throws Exception {
        List<URI> requests = new CopyOnWriteArrayList<>();
        // Requests that earlier tests started are not this test's.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        // Kept so the finally block restores it for the tests that run later.
        ProxySelector system = ProxySelector.getDefault();
        // The push service is out of reach here: each request is seen, then sent to a closed local port.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only threads started after the snapshot are recorded, but every request is
                // routed to the loopback proxy so it fails locally.
                if (!earlier.contains(Thread.currentThread())) requests.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            opinion("a", "u2", "Bob", "Cats are better", null);
            openOpinions();
            post("one\n\ntwo");
            click(row(0).findViewById(R.id.comments_view_card));
            write("\nleading");
            click(main.findViewById(R.id.send_comment));
            // A fixed wait gives any wrongly sent request time to reach the selector; an empty
            // list here means none came within it.
            Thread.sleep(500);
            assertTrue(requests.isEmpty());
            post("Tea is better");
            waitFor(() -> !requests.isEmpty());
            // The selector is asked with the target URI, so its host shows where the request was
            // headed even though it never connects.
            assertEquals("fcm.googleapis.com", requests.get(0).getHost());
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    /**
     * Starts the ad service directly with a null intent and checks that it asks to be kept sticky;
     * idle then runs its posted work with no opinions screen in existence.
     */
    @Test
    public void adServiceStartedAgainBeforeAnyOpinionsScreen() {
        // As the system restarts a sticky service in a new process.
        CommentsFragment.InitializeAds service = Robolectric.buildService(CommentsFragment.InitializeAds.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        idle();
    }

    @Test
    public void interstitialShowsAfterThreePosts() {
        openOpinions();
        // Robolectric records the start but does not run the service, so the recorded intent is
        // used to build and start one by hand.
        Intent adService = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CommentsFragment.InitializeAds.class, adService).create().startCommand(0, 1);
        idle();
        post("one");
        post("two");
        // Without an ad the writing field stays open after a post.
        assertEquals(View.VISIBLE, main.findViewById(R.id.write_comment_layout).getVisibility());
        post("three");
        // The ad hides the keyboard and the writing field before it shows.
        assertEquals(View.GONE, main.findViewById(R.id.write_comment_layout).getVisibility());
        // All three posts are stored even though the ad interrupts after the third.
        assertEquals(3, stored().size());
    }

    /**
     * Tapping a row's card starts a reply: the quote shows that row's text and the hint changes.
     * The stored reply is tagged with the quoted text.
     */
    @Test
    public void replyQuotesTheTappedOpinion() {
        opinion("a", "u2", "Bob", "Cats are better", null);
        openOpinions();
        click(row(0).findViewById(R.id.comments_view_card));
        assertEquals("Cats are better", ((TextView) main.findViewById(R.id.tagged_opinion_view)).getText().toString());
        assertEquals("Reply to this opinion",
                ((TextInputLayout) main.findViewById(R.id.write_comment_layout)).getHint().toString());
        write("Not at all");
        click(main.findViewById(R.id.send_comment));
        DatabaseModel reply = stored("Not at all");
        assertEquals("true", reply.getIsTagged());
        assertEquals("Cats are better", reply.getTaggedComment());
    }

    /**
     * On a reply row the tag icon quotes the opinion it replied to, not the row's own text, so the
     * new opinion is tagged with "Cats are better".
     */
    @Test
    public void taggedIconRepliesToTheQuotedOpinion() {
        opinion("a", "u2", "Bob", "Cats are better", null);
        opinion("b", "u3", "Cy", "No, dogs", "Cats are better");
        openOpinions();
        click(row(1).findViewById(R.id.show_tagged_opinion));
        assertEquals("Cats are better", ((TextView) main.findViewById(R.id.tagged_opinion_view)).getText().toString());
        write("Both");
        click(main.findViewById(R.id.send_comment));
        assertEquals("Cats are better", stored("Both").getTaggedComment());
    }

    /**
     * The email body carries the author's uid and the opinion text.
     */
    @Test
    public void reportWritesTheAuthorAndOpinionToSupport() {
        opinion("a", "u2", "Bob", "Cats are better", null);
        openOpinions();
        action(0, "Report opinion");
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals("support@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Report User UID: u2"));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Report User Comment: Cats are better"));
    }

    /**
     * After confirming, the uid is saved as a key in the BU preferences and a restart dialog
     * appears; accepting starts an activity in this package and finishes the current one.
     */
    @Test
    public void blockingAnAuthorAsksForARestart() {
        opinion("a", "u2", "Bob", "Cats are better", null);
        openOpinions();
        action(0, "Block user");
        positive();
        assertTrue(app.getSharedPreferences(Constants.BU, Context.MODE_PRIVATE).contains("u2"));
        assertEquals("Restart", ((TextView) latestDialog().findViewById(R.id.alertTitle)).getText().toString());
        positive();
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(main.isFinishing());
    }

    /**
     * u2 is blocked before the screen opens, so Bob's row shows fixed text on a red card and opens
     * no sheet. Blocking one's own opinion is refused with a toast, and nothing is saved.
     */
    @Test
    public void blockedAuthorsRowsAreHiddenAndYouCantBlockYourself() {
        app.getSharedPreferences(Constants.BU, Context.MODE_PRIVATE).edit().putString("u2", "true").commit();
        opinion("a", "u2", "Bob", "Cats are better", null);
        opinion("b", "u1", "Ada", "Mine", null);
        openOpinions();
        assertEquals("Opinion from blocked user", rowText(0));
        assertEquals(app.getColor(R.color.red), ((CardView) row(0).findViewById(R.id.comments_view_card))
                .getCardBackgroundColor().getDefaultColor());
        // A blocked author's row offers no actions.
        click(row(0).findViewById(R.id.profilePhoto));
        assertFalse(((MenuSheetLayout) main.findViewById(R.id.bottomsheet)).isSheetShowing());

        action(1, "Block user");
        positive();
        assertEquals("You can't block yourself", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences(Constants.BU, Context.MODE_PRIVATE).contains("u1"));
    }

    /**
     * Deleting one's own opinion rewrites it in place: for Ada the text becomes "ADA DELETED THIS
     * OPINION", isDeleted turns "true", the timestamp is kept, and her delete counter goes from
     * nothing to 1. The row is white on the deleted style and opens no sheet.
     */
    @Test
    public void deletingReplacesTheOpinionAndCounts() {
        opinion("a", "u1", "Ada", "Oops", null);
        // Bob wrote the same words; his opinion stays.
        opinion("b", "u2", "Bob", "Oops", null);
        openOpinions();
        action(0, "Delete opinion");
        positive();
        // Bob's identical text in b is untouched, so the delete works on the row and not on
        // matching text.
        assertEquals("Oops", stored().get(1).getValue(DatabaseModel.class).getComment());
        DatabaseModel deleted = stored().get(0).getValue(DatabaseModel.class);
        assertEquals("ADA DELETED THIS OPINION", deleted.getComment());
        assertEquals("true", deleted.getIsDeleted());
        assertEquals("1700000000000", deleted.getTimeStamp());
        assertEquals(1L, read("deleteOC/u1/total").getValue());
        assertEquals("ADA DELETED THIS OPINION", rowText(0));
        assertEquals(Color.WHITE, ((TextView) row(0).findViewById(R.id.comment_view)).getCurrentTextColor());
        // A deleted opinion offers no actions.
        click(row(0).findViewById(R.id.profilePhoto));
        assertFalse(((MenuSheetLayout) main.findViewById(R.id.bottomsheet)).isSheetShowing());
    }

    /**
     * With the counter already at 5, a further delete is refused: a toast appears, the text stays
     * and the counter stays 5.
     */
    @Test
    public void sixthDeleteIsRefused() {
        put("deleteOC/u1/total", 5);
        opinion("a", "u1", "Ada", "Oops", null);
        openOpinions();
        action(0, "Delete opinion");
        positive();
        assertEquals("You have reached the limit of 5 deleted opinions", ShadowToast.getTextOfLatestToast());
        assertEquals("Oops", stored().get(0).getValue(DatabaseModel.class).getComment());
        assertEquals(5L, read("deleteOC/u1/total").getValue());
    }
}
