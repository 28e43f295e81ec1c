/*
 * Stand-in for Firebase Storage (see FirebaseStorage): copies a local file into the bucket on a
 * worker thread; the listeners run on the main thread, and cancel() stops an upload not yet done.
 */
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask {

    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>(cancellation.getToken());

    UploadTask(StorageReference reference, Uri uri) {
        new Thread(() -> {
            File target = reference.file;
            // Only file URIs work, since the path is opened directly; the real putFile also reads
            // content URIs through the content resolver.
            try (InputStream in = new FileInputStream(uri.getPath())) {
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (source.getTask().isCanceled()) break;
                        out.write(buffer, 0, n);
                    }
                }
                if (source.getTask().isCanceled()) target.delete();
                else source.trySetResult(new TaskSnapshot(reference));
            } catch (IOException e) {
                source.trySetException(e);
            }
        }).start();
    }

    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    public UploadTask addOnCanceledListener(OnCanceledListener listener) {
        source.getTask().addOnCanceledListener(listener);
        return this;
    }

    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    public boolean cancel() {
        if (source.getTask().isComplete()) return false;
        cancellation.cancel();
        return true;
    }

    public class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }
}
