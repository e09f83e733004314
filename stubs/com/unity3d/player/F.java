// Stand-in for the Unity player's soft-input dialog: it shows the input field layout and hands OK, cancel
// and close to the game's callback.
package com.unity3d.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.unity3d.player.ui.InputFieldController;
import com.unity3d.player.ui.InputFieldLayout;
import com.unity3d.player.ui.LayoutListener;
import com.unity3d.player.ui.PlayerCancelListener;
import com.unity3d.player.ui.PlayerDismissListener;

/**
 * Shows an EditText inside an InputFieldLayout as a dialog. A click on the layout passes the text
 * to the P0 callback's a(String) and then dismisses. open copies its text, placeholder, character
 * limit and visibility onto the field and shows it, but ignores keyboardType, autocorrection,
 * multiline, secure and alert.
 */
public class F extends Dialog implements InputFieldController {
    public P0 f;
    public u0 style;
    public final EditText editText;
    public final InputFieldLayout layout;
    public final Rect softInputArea = new Rect();
    private boolean consumeOutsideTouches;

    public F(Context context) {
        super(context);
        editText = new EditText(context);
        layout = new InputFieldLayout(context, editText);
        layout.setOnClickListener(view -> {
            if (f != null) {
                f.a(editText.getText().toString());
            }
            dismiss();
        });
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new PlayerCancelListener(this));
        setOnDismissListener(new PlayerDismissListener(this));
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 0));
    }

    public void invokeOnClose() {
        if (f != null) {
            f.b();
        }
    }

    /** Keeps the input field's area on screen for the player. */
    public void reportSoftInputArea() {
        layout.getGlobalVisibleRect(softInputArea);
    }

    @Override
    public void activate() {
        show();
        editText.requestFocus();
    }

    @Override
    public boolean isConsumeOutsideTouchesEnabled() {
        return consumeOutsideTouches;
    }

    @Override
    public void open(String text, int keyboardType, boolean autocorrection, boolean multiline, boolean secure, boolean alert, String placeholder, int characterLimit, boolean hideInputField, boolean consumeOutsideTouches) {
        this.consumeOutsideTouches = consumeOutsideTouches;
        setText(text);
        editText.setHint(placeholder);
        setCharacterLimit(characterLimit);
        setHideInputField(hideInputField);
        activate();
    }

    @Override
    public void setCharacterLimit(int limit) {
        editText.setFilters(limit > 0 ? new InputFilter[] {new InputFilter.LengthFilter(limit)} : new InputFilter[0]);
    }

    @Override
    public void setHideInputField(boolean hideInputField) {
        layout.setVisibility(hideInputField ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setInputFieldCallback(P0 callback) {
        this.f = callback;
    }

    @Override
    public void setInputFieldStyle(u0 style) {
        this.style = style;
    }

    @Override
    public void setSelection(int start, int end) {
        editText.setSelection(start, end);
    }

    @Override
    public void setText(String text) {
        editText.setText(text);
    }
}
