/* Sign-in stand-in (see FirebaseAuth): what a successful sign-in gives. */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
