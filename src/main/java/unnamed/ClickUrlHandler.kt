/*
 * Opens ad click-through URLs. openClickUrl is the entry point: it rejects blank URLs and schemes
 * outside WEB_SCHEMES, then uses parseStoreUrl to turn store links into a Play Store intent, an
 * Amazon Appstore intent and an HTTPS page, tried in that order through isIntentResolvable. Other
 * links go to the in-app browser when IN_APP is requested, and otherwise to launchUrl, which tries
 * a plain view intent, then a resolved browser package, then a chooser. Every launch goes through
 * startActivitySafely, and an exception anywhere in the chain ends as a logged false.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/**
 * Handles all click-through URL opening logic: Play Store / Amazon Appstore redirect,
 * direct browser launch with progressive fallbacks, and in-app browser opening.
 */
object ClickUrlHandler {

    /** URL schemes accepted for click-through destinations. */
    val WEB_SCHEMES = setOf("https", "http", "market")

    /**
     * Parses a Play Store (or market://) URL and returns the corresponding Play Store intent,
     * an Amazon Appstore intent, and an HTTPS fallback URL.
     *
     * The Amazon `amzn://` URI is built from the same package identifier as the Play Store one.
     *
     * Returns null when the URL cannot be parsed, is not a store URL, or a Play Store web URL
     * carries no usable package identifier.
     */
    fun parseStoreUrl(clickUrl: String): StoreIntentResult? {
        // Any exception from parsing ends this method with null instead of reaching the caller.
        val uri = try {
            Uri.parse(clickUrl)
        } catch (_: Exception) {
            return null
        }
        val scheme = uri.scheme?.lowercase()
        val host = uri.host?.lowercase()

        return when {
            scheme == "market" -> {
                val packageName = uri.getQueryParameter("id")?.takeIf { !it.isBlank() }
                // A market:// URI is handed to the Play Store as it is
                val playStoreIntent = Intent(Intent.ACTION_VIEW, uri)
                    .setPackage("com.android.vending").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val amazonIntent = if (packageName != null) Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("amzn://apps/android?p=$packageName")
                ).setPackage("com.amazon.venezia").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else null
                val httpsFallback = if (packageName != null)
                    "https://play.google.com/store/apps/details?id=$packageName" else null
                StoreIntentResult(
                    intent = playStoreIntent,
                    amazonIntent = amazonIntent,
                    httpsFallback = httpsFallback
                )
            }

            (scheme == "https" || scheme == "http") &&
                    (host == "play.google.com" || host?.endsWith(".play.google.com") == true) -> {
                // Only play.google.com or its subdomains qualify. A web store URL without an id
                // returns null here, which sends openClickUrl on to the browser paths.
                val packageName = uri.getQueryParameter("id")?.takeIf { !it.isBlank() } ?: return null

                val playStoreIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                ).setPackage("com.android.vending").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                val amazonIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("amzn://apps/android?p=$packageName")
                ).setPackage("com.amazon.venezia").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                StoreIntentResult(
                    intent = playStoreIntent,
                    amazonIntent = amazonIntent,
                    httpsFallback = "https://play.google.com/store/apps/details?id=$packageName"
                )
            }

            else -> null
        }
    }

    /**
     * Returns true when the intent's target package is installed or, for an intent without
     * a package, when some activity resolves it.
     */
    fun isIntentResolvable(context: Context, intent: Intent): Boolean {
        // An intent with a package counts as resolvable whenever that package is installed;
        // getPackageInfo's NameNotFoundException maps to false.
        if (intent.getPackage() != null) {
            return try {
                context.getPackageManager().getPackageInfo(intent.getPackage()!!, 0)
                true
            } catch (_: PackageManager.NameNotFoundException) {
                false
            }
        }

        // The ResolveInfoFlags overload exists from API 33; older releases use the int-flag form.
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
        // startActivity needs for implicit intents.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getPackageManager().resolveActivity(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            ) != null
        } else {
            @Suppress("DEPRECATION")
            context.getPackageManager().resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            ) != null
        }
    }

    /**
     * Opens an ad click-through URL using a three-step fallback chain.
     *
     * Step 1: Plain `ACTION_VIEW` — lets the system pick the app. Catches
     * [ActivityNotFoundException] and [SecurityException].
     *
     * Step 2: Query for the default browser via an `ACTION_VIEW` / `BROWSABLE` intent with a
     * bare HTTPS URI, then launch the target URL with that browser directly as the package target.
     *
     * Step 3: Show the system chooser as a last resort, when at least one app can handle the URL.
     */
    fun launchUrl(context: Context, url: String): Boolean {
        // capability is built once and reused by step 1 and by the handler query and chooser in
        // step 3.
        val capability = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Step 1: plain ACTION_VIEW
        try {
            // Steps 2 and 3 run only when this start throws one of the two caught exceptions; any
            // other exception propagates to the caller.
            startActivitySafely(context, capability)
            return true
        } catch (e: ActivityNotFoundException) {
            VelocityLogger.logDebug(
                "",
                "Plain ACTION_VIEW failed (${e.javaClass.simpleName}) — trying browser-scoped intent"
            )
        } catch (e: SecurityException) {
            VelocityLogger.logDebug(
                "",
                "Plain ACTION_VIEW failed (${e.javaClass.simpleName}) — trying browser-scoped intent"
            )
        }

        // Step 2: query for any browser, then target it directly
        val browserQuery = Intent(Intent.ACTION_VIEW, Uri.parse("https://")).addCategory(Intent.CATEGORY_BROWSABLE)
        val browserInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getPackageManager().resolveActivity(
                browserQuery,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            context.getPackageManager().resolveActivity(browserQuery, PackageManager.MATCH_DEFAULT_ONLY)
        }
        val browserPackage = browserInfo?.activityInfo?.packageName
        // With no resolved package, this step is skipped and control goes straight to the handler
        // check.
        if (browserPackage != null) {
            try {
                val targeted = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setPackage(browserPackage)
                startActivitySafely(context, targeted)
                VelocityLogger.logDefault(
                    "Ad URL opened via browser-scoped fallback ($browserPackage)",
                    104
                )
                return true
            } catch (e: Exception) {
                // Unlike step 1, any exception here falls through to step 3.
                VelocityLogger.logDebug(
                    "",
                    "Browser-scoped intent failed (${e.javaClass.simpleName}) — trying chooser"
                )
            }
        }

        // Step 3: system chooser — only launch when at least one app can actually handle it
        val handlers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getPackageManager().queryIntentActivities(
                capability,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            context.getPackageManager().queryIntentActivities(
                capability,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        }
        // An empty list means no activity can take the URL, so the click is reported as not
        // handled instead of showing an empty chooser.
        if (handlers.isEmpty()) {
            VelocityLogger.logWarning("No app available to open ad URL — click suppressed", 107)
            return false
        }
        // The chooser gets a null title, and NEW_TASK is added to the chooser intent itself so the
        // launch also works from a non-activity context.
        val fallback = Intent.createChooser(capability, null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivitySafely(context, fallback)
        VelocityLogger.logDefault("Ad URL opened via system chooser fallback", 105)
        return true
    }

    /**
     * Opens the ad click-through URL. Play Store URLs are redirected to the native
     * app (`market://`) with progressive fallback to the Amazon Appstore (`amzn://`)
     * and then to the HTTPS store page. Other http/https
     * URL scheme are routed per [clickMode].
     *
     * Accepted schemes are limited to `https`, `http`, and `market`; any other scheme
     * (e.g. `javascript:`, `vbscript:`) is rejected.
     *
     * @param clickMode how to open http/https click-through URLs. Non-store URLs
     *   outside the supported scheme set are always rejected.
     * @return `true` when the click was handled (even if the resulting app cannot
     *   display it); `false` when the URL was blank, unparseable, used
     *   an unsupported/dangerous scheme, or no receiving activity was found.
     */
    fun openClickUrl(context: Context, clickUrl: String, clickMode: ClickMode): Boolean {
        // Blank input returns false before any parsing or logging.
        if (clickUrl.isBlank()) return false

        // A parse exception becomes a null scheme, which is rejected just below like a URL with no
        // scheme, such as a relative path.
        val uriScheme = try { Uri.parse(clickUrl).scheme?.lowercase() } catch (_: Exception) { null }

        // Only https, http and market pass. A javascript: URL, for example, is logged with code
        // 103 and returns false without any launch.
        if (uriScheme == null || uriScheme !in WEB_SCHEMES) {
            VelocityLogger.logDefault(
                "click-through URL rejected — unsupported scheme '${uriScheme ?: "<none>"}': $clickUrl",
                103
            )
            return false
        }

        // One try covers every launch below, including those inside launchUrl, so any exception
        // ends as a warning with code 55 and a false result.
        try {
            parseStoreUrl(clickUrl)?.let { store ->
                if (isIntentResolvable(context, store.intent)) {
                    startActivitySafely(context, store.intent)
                    return true
                }
                VelocityLogger.logDebug("", "Play Store app unavailable, trying fallbacks")
                store.amazonIntent?.let { amazon ->
                    if (isIntentResolvable(context, amazon)) {
                        startActivitySafely(context, amazon)
                        return true
                    }
                    VelocityLogger.logDebug("", "Amazon Appstore unavailable, falling back to browser")
                }
                // The HTTPS page is started without a resolvability check and counts as handled.
                // If no app takes it, startActivity throws and the outer catch returns false.
                store.httpsFallback?.let { webUrl ->
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivitySafely(context, webIntent)
                    return true
                }
            }

            if (clickMode == ClickMode.IN_APP && (uriScheme == "https" || uriScheme == "http")) {
                if (UrlLauncher.open(context, clickUrl)) {
                    return true
                }
                VelocityLogger.logDebug("", "In-app browser unavailable — falling back to external browser")
            }

            return launchUrl(context, clickUrl)
        } catch (e: Exception) {
            VelocityLogger.logWarning("Could not open ad URL", 55, e)
            return false
        }
    }

    /** Starts the activity; a null intent is ignored. */
    fun startActivitySafely(context: Context, intent: Intent?) {
        // The log call runs before the null check, so it is written even when no activity starts.
        if (intent == null) return
        context.startActivity(intent)
    }

    /**
     * intent is always set, while amazonIntent and httpsFallback are either both set or both null,
     * because both come from the same package id.
     */
    data class StoreIntentResult(
        val intent: Intent,
        /** Amazon Appstore fallback intent, built from the same package. Null when a
         * market:// URL carries no package id. */
        val amazonIntent: Intent?,
        val httpsFallback: String?
    )
}
