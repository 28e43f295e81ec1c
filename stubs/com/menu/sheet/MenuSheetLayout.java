/*
 * Working replacement of the bottom-sheet menu library, which no registry here serves: a frame
 * that shows one sheet view at its bottom, over its content.
 */
package com.menu.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MenuSheetLayout extends FrameLayout {

    private View sheetView;

    public MenuSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View view) {
        dismissSheet();
        sheetView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismissSheet() {
        if (sheetView != null) {
            removeView(sheetView);
            sheetView = null;
        }
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }
}
