/*
 * Stacks the given edit texts vertically in a linear layout, wraps that in a frame layout with
 * margins, and sets it as the builder's custom view, returning the same builder so calls can
 * chain.
 */
package com.dralanix.uniwebview;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class AlertDialogUtil {
    public static final AlertDialog.Builder withEditTexts(AlertDialog.Builder builder, EditText... editTexts) {
        int length;
        LinearLayout linearLayout = new LinearLayout(builder.getContext());
        // Orientation 1 is vertical, so each edit text sits below the previous one in argument
        // order.
        linearLayout.setOrientation(1);
        int index = 0;
        length = editTexts.length;
        while (index < length) {
            EditText editText = editTexts[index];
            index++;
            linearLayout.addView(editText);
        }
        // -1 and -2 mean match-parent width and wrap-content height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        // The top margin is 8 dp turned into pixels by the system density, so a density of 2.0
        // gives 16; the 48-pixel side margins are not scaled.
        layoutParams.topMargin = (int) (8 * Resources.getSystem().getDisplayMetrics().density);
        layoutParams.leftMargin = 48;
        layoutParams.rightMargin = 48;
        linearLayout.setLayoutParams(layoutParams);
        FrameLayout frameLayout = new FrameLayout(builder.getContext());
        frameLayout.addView(linearLayout);
        builder.setView(frameLayout);
        return builder;
    }
}
