package com.obvitia.heatic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obvitia.heatic.R;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ServerValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import actions.DownVoteListener;

import bindings.MainActivityBinding;

import callbacks.FragmentFlusher;

import dialogs.PanelDialog;

import fragments.TopicFragment;

import listeners.ActionListener;
import listeners.BlockedUsersListener;
import listeners.ResultListener;
import listeners.TopicListener;
import listeners.VotedUsersListener;

import models.VoterModel;

import states.DialogParams;

import utils.AppGlideRequests;
import utils.AppUtils;
import utils.Preferences;

import v6.f_2;

/**
 * Main screen. It hosts the fragment container, the drawer and the vote buttons, and keeps three
 * database listeners attached only while resumed.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, FragmentFlusher {

    /**
     * Other classes reach the live activity through this without keeping it in memory. get()
     * returns null once the activity is collected, and each onCreate repoints it at the newest
     * instance.
     */
    public static WeakReference<MainActivity> instance;

    /**
     * Holds system user object.
     */
    public final s6.i_2 currentUser = FirebaseAuth.getInstance().f;
    /**
     * Main activity's binding reference.
     */
    public MainActivityBinding binding;
    /**
     * Main  activity's fragment manager.
     */
    public FragmentManager fragmentManager;
    /**
     * Main activity's currently displayed fragment.
     */
    public Fragment currentFragment;
    /**
     * Model obj for loading state.
     */
    public DialogParams loadingDialog;
    /**
     * Drawer layout's navigation view.
     */
    public NavigationView navigationView;
    /**
     * Navigation view's header view.
     */
    public View navHeaderView;
    /**
     * Navigation view's header section profile photo.
     */
    public ImageView profilePhotoView;
    /**
     * Navigation view's header section user's name.
     */
    public TextView userNameView;
    /**
     * Navigation view's header section user's email.
     */
    public TextView userEmailView;
    /**
     * Current up vote count.
     */
    public int upVoteCount = 0;
    /**
     * Current down vote count.
     */
    public int downVoteCount = 0;
    /**
     * Holds blocked users location in database.
     */
    public f_2 blockedUsersRef;
    /**
     * Listens to blocked users's node change in database.
     */
    public BlockedUsersListener blockedUsersListener;
    /**
     * Holds voted users location in database.
     */
    public f_2 votedUsersRef;
    /**
     * Listens to voted users's node change in database.
     */
    public VotedUsersListener votedUsersListener;
    /**
     * Holds topic location in database.
     */
    public f_2 topicRef;
    /**
     * Listens topic db change updating up and down votes in app.
     */
    public TopicListener topicListener;

    /**
     * These listener fields are final so the same object that is registered is also the one
     * unregistered. Removing from the drawer's list needs that exact instance.
     */
    public final DrawerListener drawerListener = new DrawerListener();

    public final NavigationListener navigationListener = new NavigationListener();

    public final ActionListener bottomNavListener = new ActionListener(0, this);

    /**
     * Holds voted flag state.
     */
    public boolean hasVoted;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (MainActivityBinding) ViewDataBinding.h(getLayoutInflater(), R.layout.activity_main_view, null, false);
        setContentView(binding.e);

        instance = new WeakReference<>(this);

        // Use toolbar as action bar.
        setSupportActionBar(binding.appBar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().m();
        }
        // Add drawer listener.
        DrawerLayout drawer = binding.drawerLayout;
        // The drawer's listener list may not exist yet, so it is created before adding.
        if (drawer.G == null) {
            drawer.G = new ArrayList<>();
        }
        drawer.G.add(drawerListener);
        // Add navigation listener.
        binding.navView.setNavigationItemSelectedListener(navigationListener);
        // Setup bottom nav bar listener.
        binding.appBar.bottomNavView.setOnItemSelectedListener(bottomNavListener);
        // Open drawer on menu button click.
        binding.appBar.menuButton.setOnClickListener(this);

        // Both vote buttons share onClick, which tells them apart by comparing the target view.
        binding.appBar.upVoteButton.setOnClickListener(this);

        binding.appBar.downVoteButton.setOnClickListener(this);
        // Show topic page if there is no saved state.
        if (savedInstanceState == null) replaceFragment(new TopicFragment());
        // Initialize database reference if user is signed in.
        if (currentUser != null) {
            // The blocked users node is keyed by the signed-in user's S() value.
            blockedUsersRef = v6.i_2.a().b("blocked_users/" + currentUser.S());
            blockedUsersListener = new BlockedUsersListener(this);
        }

        // Watch current user's vote entry.
        try {
            // This also runs with no signed-in user. Then currentUser.S() throws before either
            // field is set, so the message is shown and both fields stay null.
            votedUsersRef = v6.i_2.a().b("topic/voted_users/" + currentUser.S());
            votedUsersListener = new VotedUsersListener(this);
        } catch(Exception e) {
            AppUtils.showMessage(this, getString(R.string.something_went_wrong));
        }
        // Always get votes data to gather it in main page.
        topicRef = v6.i_2.a().b("topic");
        // The topic ref and listener are set whatever the sign-in state.
        topicListener = new TopicListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // These params are rebuilt on every start, so the bar shows the loading text and "0"
        // counts each time the activity returns to the foreground.
        loadingDialog = new DialogParams(
                getString(R.string.LOADING),
                null,
                getString(R.string.upVote_button_desc, "0"),
                null,
                getString(R.string.downVote_button_desc, "0")
        );
        // Add current loading state data to binder.
        binding.setDialogParams(loadingDialog);

        // The fragment last held in currentFragment is put back into the container on each start.
        if (currentFragment != null) replaceFragment(currentFragment);

        // Show intro activity if needed once.
        if (!Preferences.getBoolean("intro_activity_90")) {
            // Start next activity.
            startActivity(new Intent(this, IntroActivity.class));
            // Set read state.
            Preferences.putBoolean("intro_activity_90", true);
        }
    }

    /**
     * Listeners attach only when all three refs and all three listeners are set. With no signed-in
     * user none are attached, including the topic listener. onPause checks the same condition, so
     * every add has a matching remove.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Add event listeners if database refs and listeners are set.
        if (blockedUsersRef != null && blockedUsersListener != null
                && votedUsersRef != null && votedUsersListener != null
                && topicRef != null && topicListener != null) {
            // Add event listener to get blocked users node changes.
            blockedUsersRef.b(blockedUsersListener);
            // Add event listener to get voted users node changes.
            votedUsersRef.b(votedUsersListener);
            // Add event listener to get topic node changes.
            topicRef.b(topicListener);
        }
    }

    /**
     * Detaching here mirrors onResume, so callbacks stop while the activity is not in the
     * foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Remove listeners if database refs and listeners are set.
        if (blockedUsersRef != null && blockedUsersListener != null
                && votedUsersRef != null && votedUsersListener != null
                && topicRef != null && topicListener != null) {
            // Remove blocked users node's change watch.
            blockedUsersRef.c(blockedUsersListener);
            // Remove voted users node's change watch.
            votedUsersRef.c(votedUsersListener);
            // Remove topic node's change watch.
            topicRef.c(topicListener);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Remove drawer listener.
        DrawerLayout drawer = binding.drawerLayout;
        // This removes the same instance added in onCreate. The binding is released after it, so
        // nothing that reads binding may run once this returns.
        if (drawer.G != null) {
            drawer.G.remove(drawerListener);
        }
        // Release binding.
        binding = null;
    }

    /**
     * Shows panel to user.
     *
     * @param action 0 shows the panel as a dialog, other values add it over the content.
     */
    public static void showPanel(MainActivity context, int action) {
        // This is the only place fragmentManager is assigned. Until a panel has been shown,
        // flushFragments does nothing.
        context.fragmentManager = context.getSupportFragmentManager();

        // With action 0 the panel is shown as a dialog. The navigation drawer passes 0 for About
        // and 1 for changelogs.
        if (action == 0) {
            new PanelDialog().i(context.fragmentManager, MainActivity.class.getSimpleName());
        } else {
            FragmentManager fm = context.fragmentManager;
            // In this path a PanelDialog built with the activity is added into the view with id
            // 16908290 rather than shown as a dialog.
            PanelDialog panel = new PanelDialog(context);

            BackStackRecord transaction = new BackStackRecord(fm);
            transaction.f = 4097;
            transaction.d(16908290, panel, null, 1);
            transaction.c();
            transaction.g();
        }
    }

    /**
     * Replaces current displaying fragment with provided one.
     *
     * @param newFragment to be displayed.
     */
    public final void replaceFragment(Fragment newFragment) {
        // Hide keyboard.
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(
                        binding.appBar.bottomNavView.getWindowToken(), 0
                );
        // Load fragment by replacing.
        int containerId = binding.appBar.fragmentContainer.getId();

        // This uses the support fragment manager directly, not the fragmentManager field, so it
        // works before any panel has been shown.
        FragmentManager fm = getSupportFragmentManager();

        BackStackRecord transaction = new BackStackRecord(fm);
        transaction.f = 4097;
        // The id check comes before the fragment is placed, so a container without an id fails
        // here rather than inside the transaction.
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        transaction.d(containerId, newFragment, null, 2);
        // Commit transaction.
        transaction.g();
    }

    /**
     * Saves user voter info into database.
     */
    public final void saveVoter() {
        // Saving runs only for a signed-in user. The entry goes under topic/voted_users/<S()>, the
        // same node votedUsersRef watches, so saving a voter also reaches votedUsersListener.
        if (currentUser != null) {
            // To save new voter.
            VoterModel voter = new VoterModel(
                    currentUser.M(),
                    currentUser.N(),
                    currentUser.S(),
                    // An account without a photo stores an empty photo URL.
                    currentUser.P() == null ? "" : currentUser.P().toString()
            );
            // Get ref to database to save voter user.
            f_2 votedUsersRef = v6.i_2.a().b("topic/voted_users");
            // Save to database.
            votedUsersRef.e(currentUser.S()).h(voter);
        }
    }

    @Override
    public void onClick(View target) {
        // Show drawer if it was button clicked.
        if (target == binding.appBar.menuButton) {
            // Get drawer layout.
            DrawerLayout drawer = binding.drawerLayout;
            // Open drawer on button click.
            View drawerView = drawer.e(8388611);
            // If the drawer has no view for that gravity, the click throws instead of being
            // ignored.
            if (drawerView != null) {
                drawer.o(drawerView);
            } else {
                throw new IllegalArgumentException(
                        "No drawer view found with gravity "
                                + DrawerLayout.j(8388611)
                );
            }
        }
        // Send up vote data to db on upvote button.
        if (target == binding.appBar.upVoteButton) {
            // The server adds one to the stored count, so votes cast at the same time all count.
            // hasVoted only stops a repeat from this client.
            if (hasVoted) { // Prevent repetitive voting.
                AppUtils.showMessage(MainActivity.this, getString(R.string.already_voted));
            } else {
                // Update up vote number.
                v6.i_2.a().b("topic/topic_up_votes")
                        .h(ServerValue.increment(1)).e(new ResultListener(0, this));
            }
        }
        // Send down vote data to db on downvote button.
        if (target == binding.appBar.downVoteButton) {
            // The down vote follows the same rule, and the result goes to DownVoteListener.
            if (hasVoted) { // Prevent repetitive voting.
                AppUtils.showMessage(MainActivity.this, getString(R.string.already_voted));
            } else {
                // Update down vote number.
                v6.i_2.a().b("topic/topic_down_votes")
                        .h(ServerValue.increment(1)).e(new DownVoteListener(2, this));
            }
        }
    }

    @Override
    public final void flushFragments() {
        // This does nothing until showPanel has set fragmentManager.
        if (fragmentManager != null)
            fragmentManager.O();
    }

    private final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            // Handle navigation view item clicks.
            int itemId = menuItem.getItemId();
            if (itemId == R.id.nav_about) {
                // Show app information.
                MainActivity.showPanel(MainActivity.this, 0);
            } else if (itemId == R.id.nav_changelogs) {
                // Show changelogs.
                MainActivity.showPanel(MainActivity.this, 1);
            }
            // Returning true marks every chosen item as selected, including items neither branch
            // handles.
            return true;
        }

    }

    /**
     * a() looks up the header views again each time it runs, and c() drops them. The views are
     * therefore held only between those two calls.
     */
    private final class DrawerListener implements DrawerLayout.d {

        @Override
        public void a() {
            // Initialize navigation view's reference.
            navigationView = findViewById(R.id.nav_view);

            // Initialize navigation view's header view.
            navHeaderView = navigationView.v.o.getChildAt(0);

            // Set user info on navigation button icon click.
            try {
                // Without a signed-in user the header views are not looked up and keep their
                // layout defaults.
                if (currentUser != null) {
                    // Add profile photo icon.
                    profilePhotoView = navHeaderView.findViewById(R.id.nav_bar_user_profile_photo);
                    // Add user's profile photo.
                    ((AppGlideRequests) Glide.with(profilePhotoView)).load(currentUser.P()).c().into(profilePhotoView);
                    // Add username header.
                    userNameView = navHeaderView.findViewById(R.id.nav_bar_user_name);
                    userNameView.setText(currentUser.M());
                    // Add email header.
                    userEmailView = navHeaderView.findViewById(R.id.nav_bar_user_email);
                    userEmailView.setText(currentUser.N());
                }
            } catch (Exception e) {
                // The guard is needed because Log.e throws on a null message. Exceptions without a
                // message are dropped silently.
                if (e.getMessage() != null) {
                    String tag = MainActivity.class.getSimpleName();
                    Log.e(tag, e.getMessage());
                }
            }
        }

        @Override
        public void c() {
            // Clear references.
            navigationView = null;
            // Header references are cleared so the activity holds no drawer views between a()
            // calls.
            navHeaderView = null;
            profilePhotoView = null;
            userNameView = null;
            userEmailView = null;
        }

        @Override
        public void b() {
            // not implemented.
        }

        @Override
        public void d() {
            // not implemented.
        }
    }
}
