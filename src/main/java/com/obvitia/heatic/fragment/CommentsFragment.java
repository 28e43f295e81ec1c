/*
 * Shows opinions stored under the database_v3 node in a RecyclerView and lets the user write plain
 * opinions or replies that quote another opinion. Each sent opinion is pushed to the database, and
 * a message is then posted on a background thread to the FCM topic /topics/comments. onCreateView
 * builds the adapter and the node-existence listener. onResume and onPause then start and stop the
 * adapter, that listener and the nested InitializeAds service. The service reaches the fragment
 * through a static weak reference and loads an interstitial ad, which is shown once three or more
 * opinions have been sent.
 */
package com.obvitia.heatic.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.heatic.R;
import com.obvitia.heatic.adapter.CustomCommentsAdapter;
import com.obvitia.heatic.helper.Util;
import com.obvitia.heatic.modelClass.DatabaseModel;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "CommentsFragment";

	/**
	 * Static so the InitializeAds service can find the fragment, and weak so the service does not
	 * keep a destroyed fragment alive; each onCreate replaces it.
	 */
	public static WeakReference<CommentsFragment> weakActivity;

	/**
	 * Receives the result of the latest click branch; it is read only by the log line in onResume.
	 */
	private boolean condition = false;

	private RecyclerView recyclerView;
	private TextView tagged_opinion_view;
	private ProgressBar progressBar_loading_data;

	private CustomCommentsAdapter firebaseAdapter;
	private LinearLayoutManager linearLayoutManager;
	private TextInputEditText comment_input_edit_text;
	private TextInputLayout writeCommentLayout, taggedOpinionLayout;
	private FloatingActionButton sendComment, writeComment, closeComment;

	private Context context;
	private Activity activity;
	private RelativeLayout no_db_layout;
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;

	/**
	 * Sent in the Authorization header of the FCM request in sendNotification.
	 */
	private static final String SERVER_KEY = "YOUR_FCM_SERVER_KEY";
	/**
	 * Counts opinions stored since the last ad; at 3 or more a loaded ad is shown, and the ad
	 * callbacks reset it to 0.
	 */
	private int opinionCount = 0;
	private final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
	/**
	 * Points at the database root; the listener checks for the database_v3 child inside each
	 * snapshot it gets.
	 */
	private final DatabaseReference opinionsExistsReference = FirebaseDatabase.getInstance().getReference();
	private ValueEventListener opinionExistsListener;

	@Override
	public void onResume() {
		super.onResume();
		// The spinner stays until the existence listener or the first inserted item hides it.
		progressBar_loading_data.setVisibility(View.VISIBLE);
		if (firebaseAdapter != null)
			firebaseAdapter.startListening();
		// The listener object was built by checkOpinionsExist in onCreateView, which runs before
		// onResume.
		opinionsExistsReference.addValueEventListener(opinionExistsListener);
		// Each resume starts the service, and its onStartCommand requests a fresh interstitial for
		// this fragment.
		activity.startService(new Intent(activity, InitializeAds.class));
		Log.i(TAG, String.valueOf(condition));
	}

	@Override
	public void onPause() {
		super.onPause();
		if (firebaseAdapter != null)
			firebaseAdapter.stopListening();
		opinionsExistsReference.removeEventListener(opinionExistsListener);
		activity.stopService(new Intent(activity, InitializeAds.class));
		// Dropping the ad on pause means an ad is only shown if the service loads another after
		// the next resume.
		if (interstitialAd != null && adRequest != null) {
			interstitialAd = null;
			adRequest = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching the adapter first lets the RecyclerView release its items before the view
		// references are cleared.
		recyclerView.setAdapter(null);
		context = null;
		activity = null;
		recyclerView = null;
		linearLayoutManager = null;
		comment_input_edit_text = null;
		sendComment = null;
		writeComment = null;
		closeComment = null;
		writeCommentLayout = null;
		taggedOpinionLayout = null;
		no_db_layout = null;
		tagged_opinion_view = null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Publishes this instance so get() and the service can reach it.
		weakActivity = new WeakReference<>(this);
		activity = requireActivity();
		context = requireContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set again here, since onDestroyView clears them and a view can be made again without onCreate.
		activity = requireActivity();
		context = requireContext();
		View view = inflater.inflate(R.layout.comments_ui, container, false);
		progressBar_loading_data = view.findViewById(R.id.progressBar_loading_data);
		comment_input_edit_text = view.findViewById(R.id.comment_input_edit_text);

		writeCommentLayout = view.findViewById(R.id.write_comment_layout);
		// The writer and the quoted-reply areas start hidden; the write_comment button opens the
		// writer.
		writeCommentLayout.setVisibility(View.GONE);
		taggedOpinionLayout = view.findViewById(R.id.tagged_opinion_layout);
		taggedOpinionLayout.setVisibility(View.GONE);
		tagged_opinion_view = view.findViewById(R.id.tagged_opinion_view);

		writeComment = view.findViewById(R.id.write_comment);
		writeComment.setOnClickListener(this);

		sendComment = view.findViewById(R.id.send_comment);
		sendComment.setOnClickListener(this);

		closeComment = view.findViewById(R.id.close_comment);
		closeComment.setOnClickListener(this);

		no_db_layout = view.findViewById(R.id.no_db_layout);

		comment_input_edit_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Acts only while the input has focus. Blank text, e.g. "   " after trim, shows
				// close and hides send; any other text hides write and close and shows send.
				if (comment_input_edit_text.hasFocus()) {
					if (s.toString().trim().length() == 0) {
						closeComment.setVisibility(View.VISIBLE);
						sendComment.setVisibility(View.GONE);
					} else {
						writeComment.setVisibility(View.GONE);
						closeComment.setVisibility(View.GONE);
						sendComment.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		recyclerView = view.findViewById(R.id.recycler_view_comments_ui);
		linearLayoutManager = new LinearLayoutManager(context);
		// Items are laid out from the bottom, so the last comments are in view when the list
		// fills.
		linearLayoutManager.setStackFromEnd(true);
		readComments();
		// This only builds the listener; onResume attaches it to the database.
		checkOpinionsExist();
		return view;
	}

	// Null while no opinions screen exists, as in a process that restarts the sticky service.
	public static CommentsFragment get() {
		return weakActivity == null ? null : weakActivity.get();
	}

	/**
	 * Exists only to load an interstitial into the current fragment. START_STICKY lets the system
	 * restart it, and when get() is then null no request is made.
	 */
	public static class InitializeAds extends Service {

		public InitializeAds() {
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			if (get() != null)
				InterstitialAdRequest();
			return START_STICKY;
		}

		private void InterstitialAdRequest() {
			MobileAds.initialize(this);
			get().adRequest = new AdRequest.Builder().build();
			InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", get().adRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd ads) {
					// The ad belongs to the screen that is there when it loads, if any.
					CommentsFragment fragment = get();
					if (fragment == null)
						return;
					fragment.interstitialAd = ads;
					fragment.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

						}

						@Override
						public void onAdDismissedFullScreenContent() {
							// Resetting here makes the next ad wait for three more opinions.
							fragment.opinionCount = 0;
						}

						@Override
						public void onAdShowedFullScreenContent() {
							// Clearing the ad once it shows prevents showing it twice; a new one
							// loads only when the service starts again.
							fragment.interstitialAd = null;
							fragment.opinionCount = 0;
						}
					});
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					if (get() != null)
						get().interstitialAd = null;
				}
			});
		}

		@Override
		public IBinder onBind(Intent intent) {
			// Null because the service is only started, never bound.
			return null;
		}
	}

	private void readComments() {
		progressBar_loading_data.setVisibility(View.VISIBLE);
		DatabaseReference referenced = FirebaseDatabase.getInstance().getReference().child("database_v3");
		FirebaseRecyclerOptions<DatabaseModel> options = new FirebaseRecyclerOptions.Builder<DatabaseModel>().setQuery(referenced, DatabaseModel.class).build();
		firebaseAdapter = new CustomCommentsAdapter(options, context, activity);

		firebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				super.onItemRangeInserted(positionStart, itemCount);
				// Example: 10 items (0–9) with item 9 fully visible; an insert at 10 makes
				// commentCount 11, 10 >= 10 and 9 == 10 - 1, so the list scrolls to 10. With item
				// 5 as the last visible one it does not scroll. An empty list gives NO_POSITION,
				// so the first load scrolls and hides the spinner.
				int commentCount = firebaseAdapter.getItemCount();
				int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
				// Follow new comments only when the list is empty or already scrolled to the end
				if (lastVisiblePosition == RecyclerView.NO_POSITION ||
						(positionStart >= (commentCount - 1)
								&& lastVisiblePosition == (positionStart - 1))) {
					recyclerView.scrollToPosition(positionStart);
					progressBar_loading_data.setVisibility(View.GONE);
				}
			}
		});
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(firebaseAdapter);
		// The adapter starts here, so items load before the first onResume starts it again.
		firebaseAdapter.startListening();
	}

	private void checkOpinionsExist() {
		opinionExistsListener = new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot snapshot) {
				// A missing database_v3 node shows the empty-state layout instead of the list;
				// either way the spinner is hidden.
				if (!snapshot.child("database_v3").exists()) {
					recyclerView.setVisibility(View.GONE);
					progressBar_loading_data.setVisibility(View.GONE);
					no_db_layout.setVisibility(View.VISIBLE);
				} else {
					no_db_layout.setVisibility(View.GONE);
					progressBar_loading_data.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onCancelled(@NonNull DatabaseError error) {
				progressBar_loading_data.setVisibility(View.GONE);
				// getString needs the fragment to be attached when the error arrives.
				Util.initToast(context, getString(R.string.something_went_wrong));
			}
		};
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_comment) {
			// Empty text shows the blank_opinion toast; otherwise the text goes through
			// sendComment's checks.
			condition = getOpinion().isEmpty()
					? Util.initToastBoolean(context, getString(R.string.blank_opinion))
					: sendComment(getOpinion());
		}
		if (v.getId() == R.id.write_comment)
			updateUI(View.VISIBLE, View.VISIBLE, View.GONE);
		if (v.getId() == R.id.close_comment) {
			// Close collapses the writer only when the input is empty; otherwise a toast says the
			// field still has text.
			condition = getOpinion().isEmpty()
					? hideSoftKeyboardBoolean()
					: Util.initToastBoolean(context, getString(R.string.input_field_has_text));
		}
	}

	private String getOpinion() {
		return String.valueOf(comment_input_edit_text.getText());
	}

	private void setTextNull() {
		comment_input_edit_text.setText(null);
	}

	private boolean sendComment(String opinion) {
		// Rejects text that contains a blank line or starts or ends with a newline, e.g. "hi\n";
		// otherwise the opinion is stored. The input is cleared in both cases.
		condition = opinion.contains("\n\n") || opinion.startsWith("\n") || opinion.endsWith("\n")
				? Util.initToastBoolean(context, getString(R.string.empty_white_space))
				: sendOpinionBoolean(opinion);
		setTextNull();
		// The keyboard is hidden and the writer collapsed before the full-screen ad covers the
		// screen.
		if (opinionCount >= 3 && interstitialAd != null) {
			hideSoftKeyboardBoolean();
			interstitialAd.show(activity);
		}
		return false;
	}

	private boolean sendOpinionBoolean(String opinion) {
		opinionCount++;
		// push() adds a child with a new, time-ordered unique key under database_v3; setValue
		// completes asynchronously.
		reference.child("database_v3").push().setValue(normalOpinionModel(opinion));
		// Only an opinion that is stored is announced.
		new Thread(() -> sendNotification(Util.user().getDisplayName(), opinion)).start();
		return false;
	}

	private DatabaseModel normalOpinionModel(String opinion) {
		// The flag arguments are "false" and there is no quoted text; the timestamp is the current
		// time in milliseconds since the epoch, written as a decimal string.
		return new DatabaseModel(
				opinion,
				"false",
				null,
				"false",
				Calendar.getInstance().getTime().getTime() + "",
				Util.userModel(),
				null);
	}

	private DatabaseModel taggedOpinionModel(String taggedOpinion, String opinion) {
		// Same as the plain model except the second argument is "true" and the third carries the
		// quoted opinion.
		return new DatabaseModel(
				opinion,
				"true",
				taggedOpinion,
				"false",
				Calendar.getInstance().getTime().getTime() + "",
				Util.userModel(),
				null);
	}

	private boolean hideSoftKeyboardBoolean() {
		// Hides the keyboard for the input's window, then collapses the writer so only
		// write_comment shows.
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(
				comment_input_edit_text.getWindowToken(),
				0);
		updateUI(View.GONE, View.GONE, View.VISIBLE);
		return false;
	}

	/**
	 * The quoted-reply area and send are always hidden here, and the hint returns to
	 * write_opinion.
	 */
	private void updateUI(int writeLayoutVisibility, int closeVisibility, int writeVisibility) {
		writeCommentLayout.setVisibility(wclVisibility(writeLayoutVisibility));
		closeComment.setVisibility(ccVisibility(closeVisibility));
		writeComment.setVisibility(wcVisibility(writeVisibility));
		taggedOpinionLayout.setVisibility(tolVisibility(View.GONE));
		sendComment.setVisibility(scVisibility());
		writeCommentLayout.setHint(wclHint(false));
	}

	public void replyTaggedComment(int taggedVisibility, int writeLayoutVisibility, boolean isTaggedOpinion, String taggedOpinion) {

		// Shows the quoted text (null or empty gives none), the reply hint when isTaggedOpinion is
		// true, and only the close button.
		tagged_opinion_view.setText(toeText(taggedOpinion));
		taggedOpinionLayout.setVisibility(tolVisibility(taggedVisibility));
		writeCommentLayout.setVisibility(wclVisibility(writeLayoutVisibility));
		writeCommentLayout.setHint(wclHint(isTaggedOpinion));
		writeComment.setVisibility(View.GONE);
		sendComment.setVisibility(View.GONE);
		closeComment.setVisibility(View.VISIBLE);

		// This replaces the send listener set in onCreateView, so from now on onClick no longer
		// handles send. Non-null quoted text routes to sendTaggedComment; null uses sendComment.
		sendComment.setOnClickListener(v -> {
			String opinion = String.valueOf(comment_input_edit_text.getText());
			if (taggedOpinion != null)
				sendTaggedComment(taggedOpinion, opinion);
			else
				sendComment(opinion);
		});
	}

	private void sendTaggedComment(String taggedOpinion, String opinion) {
		condition = opinion.contains("\n\n") || opinion.startsWith("\n") || opinion.endsWith("\n")
				? Util.initToastBoolean(context, getString(R.string.empty_white_space))
				: sendTagOpinionBoolean(taggedOpinion, opinion);
		setTextNull();
		// Calling back with null hides the quote and keeps the writer open with the normal hint,
		// so later sends go through sendComment.
		replyTaggedComment(View.GONE, View.VISIBLE, false, null);
		if (opinionCount >= 3 && interstitialAd != null) {
			hideSoftKeyboardBoolean();
			interstitialAd.show(activity);
		}
	}

	private boolean sendTagOpinionBoolean(String taggedOpinion, String opinion) {
		opinionCount++;
		reference.child("database_v3").push().setValue(taggedOpinionModel(taggedOpinion, opinion));
		new Thread(() -> sendNotification(Util.user().getDisplayName(), opinion)).start();
		return false;
	}

	/**
	 * Builds a data message (uid, title and body under "data") for /topics/comments with high
	 * priority and a time_to_live of 0, then POSTs it as JSON. The reply is read and discarded,
	 * and errors are only printed.
	 */
	private void sendNotification(String title, String opinion) {
		JSONObject jsonObject;

		JSONObject notificationBody = new JSONObject();
		try {
			jsonObject = new JSONObject();

			jsonObject.put("uid", Util.user().getUid());
			jsonObject.put("title", title);
			jsonObject.put("body", opinion);

			notificationBody.put("to", "/topics/comments");
			notificationBody.put("priority", "high");
			notificationBody.put("time_to_live", 0);
			notificationBody.put("data", jsonObject);

			URL url = new URL("https://fcm.googleapis.com/fcm/send");
			// Network I/O runs here only because callers start this method on a new thread;
			// Android forbids network access on the main thread.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Authorization", "key=" + SERVER_KEY);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setDoOutput(true);

			OutputStream os = conn.getOutputStream();
			os.write(notificationBody.toString().getBytes());
			// Reading the response completes the request; an HTTP error status makes
			// getInputStream throw IOException, which the catch below prints.
			convertStreamToString(conn.getInputStream());
		} catch (JSONException | IOException e) {
			e.printStackTrace();
		}
	}

	private String convertStreamToString(InputStream is) {
		// "\\A" matches only the start of input, so next() returns the whole stream; an empty
		// stream yields "".
		java.util.Scanner scanner = new java.util.Scanner(is).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next().replace(",", ",\n") : "";
	}

	private int wclVisibility(int visibility) {
		return visibility == View.VISIBLE ? View.VISIBLE : View.GONE;
	}

	private int wclHint(boolean isTaggedOpinion) {
		return isTaggedOpinion
				? R.string.reply_opinion
				: R.string.write_opinion;
	}

	/**
	 * A null quote throws here and is caught, returning null; an empty one also becomes null, so
	 * the view shows no text.
	 */
	private String toeText(String taggedOpinion) {
		try {
			return taggedOpinion.isEmpty() ? null : taggedOpinion;
		} catch (NullPointerException e) {
			Log.e("Comments:Line434", e.toString());
			return null;
		}
	}

	private int tolVisibility(int visibility) {
		// Any value other than VISIBLE, INVISIBLE included, becomes GONE.
		return visibility == View.VISIBLE ? View.VISIBLE : View.GONE;
	}

	private int scVisibility() {
		// updateUI always hides send; the text watcher shows it again once non-blank text is
		// typed.
		return View.GONE;
	}

	private int wcVisibility(int visibility) {
		// Collapses INVISIBLE and any other non-VISIBLE value to GONE.
		return visibility == View.VISIBLE ? View.VISIBLE : View.GONE;
	}

	private int ccVisibility(int visibility) {
		return visibility == View.VISIBLE ? View.VISIBLE : View.GONE;
	}
}
