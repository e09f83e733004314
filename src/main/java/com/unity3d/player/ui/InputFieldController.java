/*
 * Contract for a text input UI: open sets the initial text, keyboard type, behaviour flags,
 * placeholder and character limit in one call, and the setters change them afterwards.
 */
package com.unity3d.player.ui;

import com.unity3d.player.P0;
import com.unity3d.player.u0;

public interface InputFieldController {
    void activate();

    void hide();

    boolean isConsumeOutsideTouchesEnabled();

    void open(String text, int keyboardType, boolean autocorrection, boolean multiline, boolean secure, boolean alert, String placeholder, int characterLimit, boolean hideInputField, boolean consumeOutsideTouches);

    void setCharacterLimit(int limit);

    void setHideInputField(boolean hideInputField);

    void setInputFieldCallback(P0 callback);

    void setInputFieldStyle(u0 style);

    void setSelection(int start, int end);

    void setText(String text);
}
