/*
 * Robolectric tests of the topic area on the main screen. They cover a topic seeded in the
 * database being shown, a first-run explanation dialog that appears only once, and the request
 * popup writing a request under topicRequest/<uid>. A refused empty request leaves both the popup
 * and the database untouched. Each test seeds data and signs in before launching, so the activity
 * finds both when it starts.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class TopicTest extends HeaticTestCase {

    /**
     * Signs in as u1 "Ada" before launching, so the activity starts with a current user; the cast
     * expects launch to start FragmentLoadActivity.
     */
    private FragmentLoadActivity openMain() {
        signIn("u1", "Ada");
        return (FragmentLoadActivity) launch();
    }

    @Test
    public void showsTheTopicNameAndTime() {
        // The topic map is stored at heatic/topic before the launch, so it is already there when
        // the screen first reads it.
        Map<String, Object> topic = new HashMap<>();
        topic.put("topicName", "Cats or dogs?");
        topic.put("time", "Today, 9 am");
        put("heatic/topic", topic);
        FragmentLoadActivity main = openMain();
        assertEquals("Cats or dogs?", ((TextView) main.findViewById(R.id.topic_name)).getText().toString());
        assertEquals("Today, 9 am", ((TextView) main.findViewById(R.id.topic_time)).getText().toString());
        // The loading view being GONE shows that the screen took the topic in, not only that the
        // text views were filled.
        assertEquals(View.GONE, main.findViewById(R.id.topic_loading).getVisibility());
    }

    @Test
    public void firstTimeSpotViewShowsOnce() {
        openMain();
        // The dialog opens on the first launch by itself, with no click.
        Dialog first = latestDialog();
        assertTrue(first.isShowing());
        assertTrue(((TextView) first.findViewById(android.R.id.message)).getText().toString().contains("request a topic"));
        // The preference reads false when absent, so true proves that showing the dialog wrote it.
        assertTrue(app.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE).getBoolean(Constants.TVF, false));
        first.dismiss();
        // A second activity runs its full create/start/resume; after idle the latest dialog is
        // still the first one, so the stored flag kept a new dialog from opening.
        Robolectric.buildActivity(FragmentLoadActivity.class).setup();
        idle();
        assertSame(first, latestDialog());
    }

    @Test
    public void requestTopicStoresTheRequestAndConfirms() {
        FragmentLoadActivity main = openMain();
        click(main.findViewById(R.id.change_topic));
        View window = latestPopup();
        ((EditText) window.findViewById(R.id.topic_name)).setText("Is tea better than coffee?");
        click(window.findViewById(R.id.requestTopic));

        // The request is stored under a generated child of topicRequest/u1, so the test takes the
        // first child; only one request exists here.
        DataSnapshot requests = read("topicRequest/u1");
        DataSnapshot request = requests.getChildren().iterator().next();
        assertEquals("Is tea better than coffee?", request.child("topic").getValue());
        assertEquals("Ada", request.child("name").getValue());
        // The expected email is the one that signIn("u1", ...) gives the user, as this test relies
        // on.
        assertEquals("u1@mail.example", request.child("email").getValue());
        View message = latestPopup();
        // The confirmation is a new popup, not the request window with its text changed.
        assertNotSame(window, message);
        assertEquals("Topic requested", ((TextView) message.findViewById(R.id.msg_title)).getText().toString());
    }

    @Test
    public void requestFromAnAccountWithoutPhotoIsStored() {
        signInWithoutPhoto("u1", "Ada");
        FragmentLoadActivity main = (FragmentLoadActivity) launch();
        click(main.findViewById(R.id.change_topic));
        ((EditText) latestPopup().findViewById(R.id.topic_name)).setText("Tea?");
        click(latestPopup().findViewById(R.id.requestTopic));
        DataSnapshot request = read("topicRequest/u1").getChildren().iterator().next();
        // Without a photo the request still holds photoUrl, as an empty string rather than a
        // missing child.
        assertEquals("", request.child("photoUrl").getValue());
    }

    @Test
    public void emptyTopicRequestIsRefused() {
        FragmentLoadActivity main = openMain();
        click(main.findViewById(R.id.change_topic));
        View window = latestPopup();
        click(window.findViewById(R.id.requestTopic));
        // With the text left empty, a toast is shown, the same popup stays open and nothing is
        // written under topicRequest.
        assertEquals("Please enter a topic name", ShadowToast.getTextOfLatestToast());
        assertSame(window, latestPopup());
        assertNull(read("topicRequest").getValue());
    }
}
