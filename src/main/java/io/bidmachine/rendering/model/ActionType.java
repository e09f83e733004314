/*
 * Lists the kinds of action a creative's event can run. Unlike ClickOrigin, the constants carry no
 * string, so each constant's text is just its name.
 */
package io.bidmachine.rendering.model;

/**
 * What an action of a creative's event does.
 */
public enum ActionType {
    Track,
    Open,
    NotifyOpen,
    Skip,
    Close,
    Mute,
    UnMute,
    Repeat,
    Show,
    Hide,
    Progress,
    Schedule,
    Start,
    LockVisibility,
    UnlockVisibility,
    SimulateClick,
    OpenPrivacySheet,
    ToggleStateGroups,
    Expand,
    Collapse,
    ReportClick,
    Play,
    Pause,
    ChangeLayout,
    ChangeActivity,
    RequestPermission
}
