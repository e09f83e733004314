/*
 * Full-screen white bar that places an EditText beside an OK button: the button sits at the right,
 * vertically centred, and the text field fills the width to its left. Click listeners set on the
 * layout go to the button, so tapping OK is the layout's click.
 */
package com.unity3d.player.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

public final class InputFieldLayout extends RelativeLayout {
    public final Rect emptyRect;
    public final EditText input;
    public final Button okButton;
    public final Rect padding;
    public final Context context;

    public InputFieldLayout(Context context, EditText editText) {
        super(context);
        this.input = editText;
        this.context = context;
        // 16 px on each side, applied as the layout padding at the end of the constructor.
        this.padding = new Rect(16, 16, 16, 16);
        this.emptyRect = new Rect(0, 0, 0, 0);
        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        Button button = new Button(context);
        this.okButton = button;
        // Generated ids let RelativeLayout rules refer to views; the edit text's rule below needs
        // the button's id.
        button.setId(View.generateViewId());
        // Takes the platform's own "ok" string resource, so the label follows the device language.
        button.setText(context.getResources().getIdentifier("ok", "string", "android"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // 15 is CENTER_VERTICAL and 11 is ALIGN_PARENT_RIGHT.
        layoutParams.addRule(15);
        layoutParams.addRule(11);
        button.setLayoutParams(layoutParams);
        // 0 makes the button background fully transparent.
        button.setBackgroundColor(0);
        addView(button);
        editText.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.addRule(15);
        // Rule 0 is LEFT_OF, so the field ends where the button begins.
        layoutParams2.addRule(0, button.getId());
        editText.setLayoutParams(layoutParams2);
        addView(editText);
        setPadding(padding.left, padding.top, padding.right, padding.bottom);
        // -1 is opaque white (0xFFFFFFFF).
        setBackgroundColor(-1);
    }

    @Override // android.view.View
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        this.okButton.setOnClickListener(onClickListener);
    }
}
