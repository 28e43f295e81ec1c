/*
 * Inflates a layout into a full-screen PopupWindow, returns the layout's child views by ID so the
 * caller can fill them in, and shows or closes the window. Calls go in order: construct, set up
 * views, showWindow, then dismissWindow or a dismissal by the system. Dismissal sets both fields
 * to null, so no view accessor may be used after it. Every method works through the inner
 * popupWindow field.
 */
package com.obvitia.heatic.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitia.heatic.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CustomPopupWindow extends PopupWindow {
    private View popupView;
    private PopupWindow popupWindow;

    public CustomPopupWindow(Context context, int layoutId, boolean focusable) {
        // Inflated with no parent; the window's MATCH_PARENT width and height set the size.
        popupView = View.inflate(context, layoutId, null);
        // When focusable is true, the window takes focus, so text fields inside it can receive
        // typing.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, focusable);
    }

    public FloatingActionButton setFloatingButton(int viewId) {
        return popupView.findViewById(viewId);
    }

    public RelativeLayout setRelativeButton(int viewID) {
        return popupView.findViewById(viewID);
    }

    /**
     * With b true the image is hidden and the progress bar shown; with false the reverse, so
     * exactly one of the two is visible.
     */
    public void changeVisibility(boolean b, int viewID, int loadingProgressID) {
        ImageView view = popupView.findViewById(viewID);
        ProgressBar loadingProgress = popupView.findViewById(loadingProgressID);

        if (b) {
            // GONE
            view.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            // VISIBLE
            view.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
        }
    }

    public TextView setConnectionStatus(int viewID) {
        return popupView.findViewById(viewID);
    }

    public EditText setEditTextID(int viewID) {
        return popupView.findViewById(viewID);
    }

    public TextView setTextVT(int viewID) {
        return popupView.findViewById(viewID);
    }

    public TextView setTextVS(int viewID) {
        return popupView.findViewById(viewID);
    }

    public Button button(int viewID) {
        return popupView.findViewById(viewID);
    }

    /**
     * Each call makes a new fade from alpha 0 to 1; with status true the view pulses back and
     * forth without end, with false any running animation is cleared.
     */
    public TextView animateText(int viewID, boolean status) {
        Animation animation = new AlphaAnimation(0f, 1f);
        if (status) {
            animation.setDuration(1000); // in milliseconds
            animation.setStartOffset(20); // delay before the animation starts
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            popupView.findViewById(viewID).startAnimation(animation);
        } else {
            popupView.findViewById(viewID).clearAnimation();
        }
        // Returns the view in both cases so the caller can chain a text change.
        return popupView.findViewById(viewID);
    }

    public ImageView changeIconColorOrImage(int viewID) {
        return popupView.findViewById(viewID);
    }

    /**
     * Takes Glide's context from the target view and circle-crops the loaded image into that
     * ImageView.
     */
    public void profilePhoto(int viewId, String url) {
        Glide.with(popupView.findViewById(viewId).getContext())
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) popupView.findViewById(viewId));
    }

    public void showWindow() {
        // Clears both references on any dismissal, including one that does not go through
        // dismissWindow.
        popupWindow.setOnDismissListener(() -> {
            popupView = null;
            popupWindow = null;
        });
        popupWindow.setAnimationStyle(R.style.popupDialogAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //prevent closing by touching outside of the popup window
        popupWindow.setOutsideTouchable(false);
        // Centres the popup with zero x and y offsets.
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    public void dismissWindow() {
        // The null check makes a second dismissWindow call do nothing instead of throwing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        System.gc();
        // Also clears the fields when showWindow was never called and so no dismiss listener was
        // set.
        popupView = null;
        popupWindow = null;
    }

    public View getView() {
        return popupView;
    }
}
