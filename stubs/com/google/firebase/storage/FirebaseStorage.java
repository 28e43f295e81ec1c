/*
 * Stand-in for Firebase Storage, which no registry here serves: each bucket is a folder under the
 * app's files folder, and an upload copies the file into it. Only the members that the app calls.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private final File bucketsFolder;

    private FirebaseStorage(File bucketsFolder) {
        this.bucketsFolder = bucketsFolder;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "storage"));
    }

    /** A "gs://bucket" address: the bucket's folder. */
    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(new File(bucketsFolder, Uri.parse(url).getAuthority()));
    }
}
