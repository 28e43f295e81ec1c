/*
 * Wraps a second MaterialAlertDialogBuilder and sends title, message and button setup to that
 * inner builder, which showDialog then builds and shows. All three button accessors return the
 * same inner builder, so any button set through one of them goes to the dialog that showDialog
 * shows.
 */
package com.obvitia.heatic.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class CustomAlertDialog extends MaterialAlertDialogBuilder {
    private final MaterialAlertDialogBuilder mb;

    public CustomAlertDialog(@NonNull Context context) {
        super(context);
        mb = new MaterialAlertDialogBuilder(context);
    }

    public void showDialog() {
        mb.create();
        mb.show();
    }

    public MaterialAlertDialogBuilder PButton() {
        return mb;
    }

    public MaterialAlertDialogBuilder NeButton() {
        return mb;
    }

    public MaterialAlertDialogBuilder NButton() {
        return mb;
    }

    public void setMessage(String s) {
        mb.setMessage(s);
    }

    public void setTitle(String s) {
        mb.setTitle(s);
    }
}
