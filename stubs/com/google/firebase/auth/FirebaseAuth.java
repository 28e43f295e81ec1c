/*
 * Sign-in stand-in for Firebase Authentication, which no registry here serves: one for the
 * default FirebaseApp; a Google credential signs in the user that its ID token's claims name (sub, name,
 * email, picture). The token's signature is not checked. Only the members that the app calls.
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private final FirebaseApp app;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    /** The sign-in of the default FirebaseApp; a new app starts signed out. */
    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = String.valueOf(credential.idToken).split("\\.");
            if (parts.length != 3) throw new IllegalArgumentException("The ID token is not a JWT");
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                    StandardCharsets.UTF_8));
            String picture = claims.optString("picture", null);
            FirebaseUser user = new FirebaseUser(claims.getString("sub"), claims.optString("name", null),
                    claims.optString("email", null), picture == null ? null : Uri.parse(picture));
            currentUser = user;
            return Tasks.forResult(() -> user);
        } catch (IllegalArgumentException | JSONException e) {
            return Tasks.forException(new IllegalArgumentException("Invalid Google ID token", e));
        }
    }

    public void signOut() {
        currentUser = null;
    }
}
