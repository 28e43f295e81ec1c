/* Sign-in stand-in (see FirebaseAuth): a credential made by GoogleAuthProvider. */
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
