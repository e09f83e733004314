/*
 * Turns a URI with the "calendar" scheme, carrying an MRAID event as JSON, into an Android
 * insert-event intent and reports whether that intent could be launched. canProcess selects URIs
 * by scheme. processUrl then decodes the eventJson query parameter, parses it with the holder's
 * eventParser, copies the parsed fields into calendar extras and starts a chooser from the
 * application context. The outcome always reaches the consumer through UiDispatcher: DISABLED if
 * parsing fails or the launch throws, ENABLED otherwise.
 */
package io.bidmachine.rendering.internal.deeplinkprocessor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import io.bidmachine.Logger2
import io.bidmachine.iab.mraid.MraidCalendarEvent
import io.bidmachine.iab.mraid.MraidLog
import io.bidmachine.iab.mraid.StateHolder
import io.bidmachine.iab.utils.IabLogger
import io.bidmachine.iab.utils.IabLoggerHolder
import io.bidmachine.rendering.internal.HttpLinkHandler
import io.bidmachine.util.BooleanOption
import io.bidmachine.util.UiDispatcher
import io.bidmachine.util.ValueConsumer

internal class CalendarDeeplinkProcessor(
    private val mraidParser: StateHolder,
    private val processorConfig: HttpLinkHandler
) : DeepLinkProcessor {

    override fun canProcess(uri: Uri): Boolean {
        // The literal comes first, so a URI with a null scheme gives false instead of throwing.
        // The match is case-sensitive.
        return "calendar" == uri.scheme
    }

    override fun processUrl(context: Context, uri: Uri, consumer: ValueConsumer) {
        // Any exception while reading or parsing the parameter is logged and turned into null, so
        // bad JSON and a parse failure end on the same DISABLED path.
        val mraidCalendarEvent: MraidCalendarEvent? = try {
            val calendarEventJson = Uri.decode(uri.getQueryParameter("eventJson"))
            mraidParser.eventParser.parse(calendarEventJson)
        } catch (e: Exception) {
            MraidLog.logException("MraidNativeFeatureUrlParser", e)
            null
        }
        if (mraidCalendarEvent == null) {
            IabLoggerHolder.logger.log(
                IabLogger.LogLevel.error,
                "MraidCalendarDeeplinkProcessor",
                "processUrl (mraidCalendarEvent is null)"
            )
            // Returning here means no intent is built when there is no event.
            UiDispatcher.deliver(BooleanOption.DISABLED, consumer)
            return
        }

        // Title and begin time are always set. Every later extra is added only when its field is
        // non-null.
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, mraidCalendarEvent.title)
            .putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                mraidCalendarEvent.beginTime.time
            )

        mraidCalendarEvent.endTime?.let {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.time)
        }
        mraidCalendarEvent.description?.let {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, it)
        }
        mraidCalendarEvent.location?.let {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it)
        }
        // Only exact lowercase values match. "cancelled" maps to STATUS_CANCELED, while any other
        // string, such as "Confirmed", falls back to STATUS_TENTATIVE.
        mraidCalendarEvent.status?.let {
            intent.putExtra(
                CalendarContract.Events.STATUS,
                when (it) {
                    "confirmed" -> CalendarContract.Events.STATUS_CONFIRMED
                    "cancelled" -> CalendarContract.Events.STATUS_CANCELED
                    else -> CalendarContract.Events.STATUS_TENTATIVE
                }
            )
        }
        // "transparent" maps to free and "opaque" to busy. Any other value is marked tentative.
        mraidCalendarEvent.availability?.let {
            intent.putExtra(
                CalendarContract.Events.AVAILABILITY,
                when (it) {
                    "transparent" -> CalendarContract.Events.AVAILABILITY_FREE
                    "opaque" -> CalendarContract.Events.AVAILABILITY_BUSY
                    else -> CalendarContract.Events.AVAILABILITY_TENTATIVE
                }
            )
        }
        mraidCalendarEvent.rrule?.let {
            intent.putExtra(CalendarContract.Events.RRULE, it)
        }

        val title = ""
        // FLAG_ACTIVITY_NEW_TASK is required because the chooser is started from the application
        // context rather than from an Activity.
        val finalIntent = Intent.createChooser(intent, title).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            startActivityWithBrandSafety(context.applicationContext, finalIntent)
            // ENABLED only means startActivity returned without throwing. It does not mean the
            // user saved the event.
            UiDispatcher.deliver(BooleanOption.ENABLED, consumer)
        } catch (e: Exception) {
            Logger2.log(e)
            UiDispatcher.deliver(BooleanOption.DISABLED, consumer)
        }
    }

    companion object {
        // Starts the activity after reporting the click to SafeDK brand safety tracking.
        @JvmStatic
        fun startActivityWithBrandSafety(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns before click detection and before startActivity.
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "io.bidmachine")
            context.startActivity(intent)
        }
    }

}
