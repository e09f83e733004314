/*
 * Turns a JSON description into an ActionModel made of a title, subtitle, footer title, footer
 * text and a list of actions, each with a type, title, data and optional icon Bitmap. Any
 * exception during parsing makes parseActions return null instead of throwing. A broken icon only
 * drops that icon, and an unknown type only drops that action.
 */
package io.bidmachine.rendering.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import io.bidmachine.rendering.model.ActionModel;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionModelParser {

    public static final ActionModelParser INSTANCE = new ActionModelParser();

    private ActionModelParser() {}

    /**
     * Missing string keys become "" through optString. A missing or non-array actions entry gives
     * an empty list rather than a failure. Malformed JSON, or an element of actions that is not an
     * object, aborts the whole parse and returns null.
     */
    public static ActionModel parseActions(String json) {
        Object result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String title = jsonObject.optString("title");
            title.getClass();
            String subtitle = jsonObject.optString("subtitle");
            subtitle.getClass();
            String footerTitle = jsonObject.optString("footer_title");
            footerTitle.getClass();
            String footerText = jsonObject.optString("footer_text");
            footerText.getClass();
            JSONArray actionsArray = jsonObject.optJSONArray("actions");
            if (actionsArray == null) {
                actionsArray = new JSONArray();
            }
            ArrayList actions = new ArrayList();
            int length = actionsArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject actionObject = actionsArray.getJSONObject(index);
                actionObject.getClass();
                String type = actionObject.optString("type");
                type.getClass();
                INSTANCE.getClass();
                ActionModel.ActionType[] actionTypes = ActionModel.ActionType.values();
                int typeCount = actionTypes.length;
                int typeIndex = 0;
                ActionModel.ActionType actionType = null;
                // Compares the type with each ActionType name ignoring case, so a type written in
                // any letter case selects the constant with that name.
                while (true) {
                    if (typeIndex >= typeCount) {
                        break;
                    }
                    ActionModel.ActionType candidate = actionTypes[typeIndex];
                    if (StringsKt.equals(candidate.name(), type, true)) {
                        actionType = candidate;
                        break;
                    }
                    typeIndex++;
                }
                // An action whose type matches no constant is skipped silently.
                if (actionType != null) {
                    String actionTitle = actionObject.optString("title");
                    actionTitle.getClass();
                    String data = actionObject.optString("data");
                    data.getClass();
                    String icon = actionObject.optString("icon");
                    icon.getClass();
                    // A blank icon string means the action has no icon.
                    String encodedIcon = StringsKt.isBlank(icon) ? null : icon;
                    Bitmap iconBitmap = null;
                    if (encodedIcon != null) {
                        // The icon is a Base64 encoded image; a broken one is skipped
                        Object decoded;
                        try {
                            byte[] bytes = encodedIcon.getBytes(Charsets.UTF_8);
                            bytes.getClass();
                            byte[] iconBytes = null;
                            try {
                                // A decode error leaves iconBytes null, and BitmapFactory returns
                                // null for bytes it cannot read. Either way the action keeps a
                                // null icon.
                                iconBytes = Base64.decode(bytes, 2);
                            } catch (Throwable ignored) {
                            }
                            decoded = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;
                        } catch (Throwable throwable) {
                            decoded = new Result.Failure(throwable);
                        }
                        iconBitmap = (Bitmap) (decoded instanceof Result.Failure ? null : decoded);
                    }
                    actions.add(new ActionModel.Action(actionType, actionTitle, data, iconBitmap));
                }
            }
            // The model is built even when every action was skipped.
            result = new ActionModel(title, subtitle, actions, footerTitle, footerText);
        } catch (Throwable throwable) {
            result = new Result.Failure(throwable);
        }
        // Any failure becomes null, so callers must handle a null model.
        return (ActionModel) (result instanceof Result.Failure ? null : result);
    }
}
