/*
 * Static wrappers that build notification builders and channel groups, set builder flags and
 * register a receiver with an explicit flag. Every wrapped call exists only from API level 26, so
 * callers must check the platform version before reaching this class.
 */
package com.dralanix.uniwebview;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class NotificationHelper {
    public static Notification.Builder createNotificationBuilder(Context context, String id) {
        return new Notification.Builder(context, id);
    }

    public static NotificationChannelGroup createNotificationChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    public static void registerReceiverCompat(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so the receiver can also get broadcasts sent by
        // other apps.
        activity.registerReceiver(receiver, filter, 2);
    }

    public static void enableColorized(Notification.Builder builder) {
        builder.setColorized(true);
    }

    public static void applyGroupAlertBehavior(Notification.Builder builder, int groupAlertBehavior) {
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }
}
