/* Stand-in for Firebase Storage (see FirebaseStorage): an object, or folder, in a bucket. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path.replaceFirst("^/+", "")));
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /** The stored copy's file address, or a failed task where nothing is stored. */
    public Task<Uri> getDownloadUrl() {
        return file.isFile()
                ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.forException(new FileNotFoundException("Object does not exist: " + file.getName()));
    }
}
