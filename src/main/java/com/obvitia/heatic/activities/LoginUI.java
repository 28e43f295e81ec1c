/*
 * Runs Google sign-in followed by Firebase sign-in. The join button opens a consent sheet,
 * accepting starts the Google account picker through the result launcher, and the returned
 * account's ID token is exchanged for a Firebase credential. Any success ends in updateUI, which
 * opens FragmentLoadActivity and closes this screen. The join button's text and clickability show
 * whether a sign-in is in progress.
 */
package com.obvitia.heatic.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.obvitia.heatic.R;
import com.obvitia.heatic.fragment.FragmentLoadActivity;
import com.obvitia.heatic.helper.Util;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.menu.sheet.MenuSheetLayout;
import com.menu.sheet.commons.MenuSheetView;

public class LoginUI extends AppCompatActivity implements View.OnClickListener {

  private Button joinNow;
  private MenuSheetLayout menuSheet;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // The theme comes from the night-mode bits and is set before super.onCreate so the inflated
    // views use it; an undefined night mode keeps the manifest theme.
    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
      case Configuration.UI_MODE_NIGHT_YES:
        setTheme(R.style.LoginDarkTheme);
        break;

      case Configuration.UI_MODE_NIGHT_NO:
        setTheme(R.style.LoginTheme);
        break;
    }

    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_ui);
    initializeViews();
  }

  private void initializeViews() {
    this.menuSheet = findViewById(R.id.loginLayout);
    this.joinNow = findViewById(R.id.join_now);
    this.joinNow.setOnClickListener(this);
    // A user already signed in to Firebase skips straight to the main screen; otherwise this
    // screen stays.
    updateUI(Util.user());
  }

  @Override
  public void onClick(View v) {
    if (v == this.joinNow) iAcceptDialog();
  }

  /**
   * Accepting dismisses the sheet and starts sign-in, while the policy item opens the page in a
   * Custom Tab and leaves the sheet open; returning true marks the tap as handled.
   */
  private void iAcceptDialog() {
    MenuSheetView menuSheetView = new MenuSheetView(this,
            MenuSheetView.MenuType.LIST,
            "I ACCEPT",
            item -> {

              if (item.getItemId() == R.id.i_accept) {
                menuSheet.dismissSheet();
                signIn();
              }

              if (item.getItemId() == R.id.view_policy) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(this, Uri.parse("http://policy-site.example"));
              }

              return true;
            });

    menuSheetView.inflateMenu(R.menu.login_menu);
    this.menuSheet.showWithSheetView(menuSheetView);
  }

  private void signIn() {
    // The button is disabled before the picker opens so repeated taps cannot start a second flow;
    // the failure paths below re-enable it.
    updateButtonState(true);
    Intent signInIntent = Util.initGoogleSignIN(this).getSignInIntent();
    this.launcher.launch(signInIntent);
  }

  /**
   * Registered as a field initializer so registration happens during construction, before the
   * activity is started, as the Activity Result API requires.
   */
  final ActivityResultLauncher<Intent> launcher =
          registerForActivityResult(
                  new ActivityResultContracts.StartActivityForResult(),
                  new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                      // Any other result code, such as the user backing out of the account picker,
                      // is treated as a failed sign-in.
                      if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                        try {
                          GoogleSignInAccount account = task.getResult(ApiException.class);
                          if (account != null) {
                            firebaseAuthWithGoogle(account);
                          }
                        } catch (ApiException e) {
                          Util.initToast(LoginUI.this, getString(R.string.sign_in_failed));
                          updateUI(null);
                          updateButtonState(false);
                        }
                      } else {
                        Util.initToast(LoginUI.this, getString(R.string.sign_in_failed));
                        updateUI(null);
                        updateButtonState(false);
                      }
                    }
                  });

  private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
    // Only the Google ID token is passed; the access-token argument is null.
    AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);

    // Binding the listener to this activity means it is removed when the activity stops.
    Util.auth().signInWithCredential(credential).addOnCompleteListener(this, task -> {
              if (task.isSuccessful()) {
                updateButtonState(false);
                updateUI(Util.user());
              } else {
                Util.initToast(LoginUI.this, getString(R.string.authentication_failed));
                updateUI(null);
                updateButtonState(false);
              }
            });
  }

  /**
   * A null user leaves the login screen in place; finishing after the start keeps Back from
   * returning here.
   */
  private void updateUI(FirebaseUser user) {
    if (user == null) return;
    startActivity(new Intent(this, FragmentLoadActivity.class));
    finish();
  }

  private void updateButtonState(boolean isLoading) {
    if (isLoading) {
      this.joinNow.setText(R.string.please_wait);
      this.joinNow.setClickable(false);
    } else {
      this.joinNow.setText(R.string.join_now);
      this.joinNow.setClickable(true);
    }
  }
}
