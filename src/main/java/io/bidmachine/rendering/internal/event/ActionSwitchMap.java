/*
 * Builds a table from each ActionType ordinal to a fixed switch index from 1 to 26, with Track
 * first and RequestPermission last. A switch can then branch on that stable index instead of on
 * the enum's ordinal. If the enum is reordered, the ordinals change but each constant keeps its
 * index.
 */
package io.bidmachine.rendering.internal.event;

import io.bidmachine.rendering.model.ActionType;

public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$io$bidmachine$rendering$model$ActionType;

    static {
        // The array is sized from the enum at load time, so every ordinal is in bounds. A constant
        // without an entry keeps the default 0, which matches no mapped case.
        int[] map = new int[ActionType.values().length];
        // Each assignment has its own try. A constant absent at runtime throws NoSuchFieldError
        // for that entry only; the other entries still fill and the class still initializes.
        try {
            // Example: if Track has ordinal 0, map[0] becomes 1. If Track later moves to ordinal
            // 5, map[5] becomes 1, so the same case is still chosen.
            map[ActionType.Track.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Open.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.NotifyOpen.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Skip.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Close.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Mute.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.UnMute.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Repeat.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Show.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Hide.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Progress.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Schedule.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Start.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.LockVisibility.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.UnlockVisibility.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.SimulateClick.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.OpenPrivacySheet.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.ToggleStateGroups.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Expand.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Collapse.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.ReportClick.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Play.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.Pause.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.ChangeLayout.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActionType.ChangeActivity.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // RequestPermission takes the last index, 26. A new ActionType needs its own entry
            // here, or it maps to 0 and reaches no mapped case.
            map[ActionType.RequestPermission.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry is written, so readers never see a partly
        // built table.
        $SwitchMap$io$bidmachine$rendering$model$ActionType = map;
    }
}
