/*
 * Working replacement of RxPermissions, which no registry here serves, over RxJava 3: asks the
 * system for the permissions not yet granted and emits one combined result.
 */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissions {

    private final FragmentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private ObservableEmitter<Permission> pending;
    private String[] requested;

    /** Must be made before the activity starts, as the result API requires. */
    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> answer());
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!granted(permission)) missing.add(permission);
            }
            requested = permissions;
            if (missing.isEmpty()) {
                answer(emitter);
            } else {
                pending = emitter;
                launcher.launch(missing.toArray(new String[0]));
            }
        });
    }

    private void answer() {
        if (pending != null) {
            ObservableEmitter<Permission> emitter = pending;
            pending = null;
            answer(emitter);
        }
    }

    /** Granted only when every permission is; a rationale when any refused one wants it. */
    private void answer(ObservableEmitter<Permission> emitter) {
        boolean allGranted = true;
        boolean rationale = false;
        for (String permission : requested) {
            if (!granted(permission)) {
                allGranted = false;
                rationale |= activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        emitter.onNext(new Permission(String.join(", ", requested), allGranted, rationale));
        emitter.onComplete();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
