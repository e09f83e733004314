/*
 * Gathers unrelated helpers on one abstract class: a cloud-gaming login, A2U photo upload, and
 * opening store links. It also converts Kotlin values into protobuf Value and Struct builders,
 * provides view and label helpers, starts a coroutine block undispatched, and maps a
 * ViewabilityConfiguration message into tracker rule objects. The companion's two shared fields
 * are written only by the login path. loginCloudGaming assigns cloudSession and then calls
 * parseAccessToken, which writes the app and session IDs into that session; only after the token
 * steps does it set cloudLoggedIn and log a success event. The value converters call each other
 * recursively: toValueBuilder sends maps to mapToStructBuilder and numbers to
 * numberToValueBuilder. On the instance side, decode checks the input buffer and hands it to the
 * subclass's decodeBuffer.
 */
package com.facebook.gamingservices.cloudgaming

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.explorestack.protobuf.BoolValue
import com.explorestack.protobuf.ListValue
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import com.facebook.AccessToken
import com.facebook.appevents.u
import com.facebook.h0
import com.facebook.internal.Utility
import com.facebook.j0
import com.facebook.o0
import com.facebook.t0
import com.google.common.base.o
import com.google.common.base.p
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.l
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

import io.bidmachine.internal.l0
import io.bidmachine.internal.m0
import io.bidmachine.internal.n0
import io.bidmachine.media3.common.d0
import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.protobuf.sdk.OverlapMetric
import io.bidmachine.protobuf.sdk.ViewabilityConfiguration
import io.bidmachine.protobuf.sdk.VisibilityMetric
import io.ktor.client.plugins.z0
import io.ktor.http.w
import io.ktor.http.y
import io.ktor.http.z
import io.ktor.util.m

import java.io.FileNotFoundException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Date
import java.util.Locale
import java.util.Objects

import kotlinx.coroutines.e2
import kotlinx.coroutines.f0

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply decodeBuffer, and callers go through decode, which applies the buffer
 * conditions first. An override of decode that does not call super skips them.
 */
abstract class CloudGamingUtils {

    /**
     * Takes the input's e buffer, which must be non-null because the !! throws
     * NullPointerException otherwise. It passes to the check call the condition that the buffer
     * sits at position 0 and is backed by an array starting at offset 0, so that index 0 of
     * buffer.array() is the first unread byte.
     */
    open fun decode(inputBuffer: io.bidmachine.media3.extractor.metadata.a): d0? {
        val buffer = inputBuffer.e!!
        io.bidmachine.media3.common.util.a.b(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeBuffer(inputBuffer, buffer)
    }

    /**
     * Called here only from decode, after the buffer conditions have been passed to the check; it
     * receives the same object as inputBuffer.e and may return null.
     */
    abstract fun decodeBuffer(inputBuffer: io.bidmachine.media3.extractor.metadata.a, buffer: ByteBuffer): d0?

    companion object {
        // Set to true near the end of loginCloudGaming; nothing here resets it, so it stays true
        // after one completed login.
        @JvmField
        var cloudLoggedIn = false

        // Assigned by loginCloudGaming before the token is parsed. parseAccessToken fills in its
        // app and session IDs only when it is non-null, and the success event is logged through
        // it.
        @JvmField
        var cloudSession: com.facebook.gamingservices.cloudgaming.internal.a? = null

        // Runs under the companion's lock, so concurrent logins run one at a time. The order is:
        // environment request, session creation, token request, storing daemonPackageName, parsing
        // the token, follow-up calls with the current token, then the flag and the success event.
        // Each failure before the try throws com.facebook.w with a message, and a JSONException
        // inside the try is rethrown as the same type with the exception as cause.
        @JvmStatic
        @Synchronized
        fun loginCloudGaming(context: Context?): AccessToken? {
            // Request 22 serves as the environment check: a null response, a null body b or a
            // non-null error d all end the login here, before cloudSession is assigned.
            val response = coil.b.j(22, context, 25)
            if (response == null || response.b == null || response.d != null) {
                throw com.facebook.w("Not running in Cloud environment.")
            }
            // Created before parsing because parseAccessToken writes appID and sessionID into
            // cloudSession only when it already exists.
            cloudSession = com.facebook.gamingservices.cloudgaming.internal.a.o(context)
            // Request 19 returns the token JSON. A missing response and a missing body give the
            // same message, while a non-null error d supplies its own message through a().
            val responseToken = coil.b.j(19, context, 25)
                ?: throw com.facebook.w("Cannot receive response.")
            val body = responseToken.b ?: throw com.facebook.w("Cannot receive response.")
            val error = responseToken.d
            if (error != null) {
                throw com.facebook.w(error.a())
            }
            // optString gives an empty string for a missing key, so an absent daemonPackageName
            // fails here just like an empty one.
            val packageName = body.optString("daemonPackageName")
            if (packageName.isEmpty()) {
                throw com.facebook.w("Could not establish a secure connection.")
            }
            // The context is first forced non-null here. commit() writes synchronously, so the
            // package name is stored before token parsing and stays stored if parsing then fails.
            context!!.getSharedPreferences(
                "com.facebook.gamingservices.cloudgaming:preferences",
                Context.MODE_PRIVATE
            ).edit().apply {
                putString("daemonPackageName", packageName)
                commit()
            }
            try {
                // A null token, from a missing accessToken, appID or userID, does not stop the
                // login: the remaining steps still run, cloudLoggedIn is set and null is returned.
                val token = parseAccessToken(responseToken.b)
                com.facebook.gamingservices.y.a(responseToken.b.optString("payload"))

                // The token from com.facebook.b.b() decides the follow-up. There is none when it
                // is null; otherwise com.facebook.b.c() chooses one of two calls, and the Graph me
                // request gets the token's e field.
                val accessToken: AccessToken? = com.facebook.b.b()
                if (accessToken != null) {
                    if (!com.facebook.b.c()) {
                        com.facebook.n.f.j().a(null, true)
                    } else {
                        Utility.getGraphMeRequestWithCacheAsync(accessToken.e, com.facebook.w0())
                    }
                }
                // Set only after the token steps, so an exception thrown in them leaves the flag
                // unchanged.
                cloudLoggedIn = true
                // The !! throws NullPointerException if cloudSession is null at this point, after
                // cloudLoggedIn has already been set.
                val session = cloudSession!!
                // Logs cloud_games_login_success with params from session.n(). The cast of
                // session.c to u throws ClassCastException for any other type.
                val params = session.n()
                (session.c as u).a(params, "cloud_games_login_success")
                return token
            } catch (e: JSONException) {
                throw com.facebook.w("Cannot properly handle response.", e)
            }
        }

        // Reads twelve fields with optString, so a missing one becomes an empty string and, for
        // the optional fields, ends up as null or an empty list. accessToken, appID and userID are
        // required; if one is missing, null is returned before cloudSession is touched.
        @JvmStatic
        @Throws(JSONException::class)
        fun parseAccessToken(json: JSONObject): AccessToken? {
            val accessToken = json.optString("accessToken")
            val accessTokenSource = json.optString("accessTokenSource")
            val appId = json.optString("appID")
            val declinedPermissions = json.optString("declinedPermissions")
            val expiredPermissions = json.optString("expiredPermissions")
            val expirationTime = json.optString("expirationTime")
            val dataAccessExpirationTime = json.optString("dataAccessExpirationTime")
            val graphDomain = json.optString("graphDomain")
            val lastRefreshTime = json.optString("lastRefreshTime")
            val permissions = json.optString("permissions")
            val userId = json.optString("userID")
            val sessionId = json.optString("sessionID")

            if (accessToken.isNullOrEmpty() || appId.isNullOrEmpty() || userId.isNullOrEmpty()) {
                return null
            }

            // Only an existing session is updated; sessionID is stored as read, which is an empty
            // string when the field is absent.
            cloudSession?.also {
                it.a_4 = appId
                it.b = sessionId
            }

            // Each permissions field holds JSON array text; malformed text throws JSONException,
            // which loginCloudGaming wraps.
            val permissionsList = parseJsonStringArray(permissions)
            val declinedPermissionsList = parseJsonStringArray(declinedPermissions)
            val expiredPermissionsList = parseJsonStringArray(expiredPermissions)
            val source =
                if (accessTokenSource.isNullOrEmpty()) null else com.facebook.l.valueOf(accessTokenSource)
            // Times are whole seconds, so "1000" becomes Date(1,000,000 ms). toInt throws
            // NumberFormatException for non-integer text or values above 2147483647; that is not a
            // JSONException, so loginCloudGaming's catch does not wrap it.
            val expirationDate =
                if (expirationTime.isNullOrEmpty()) null else Date(1000L * expirationTime.toInt())
            val lastRefreshDate =
                if (lastRefreshTime.isNullOrEmpty()) null else Date(1000L * lastRefreshTime.toInt())
            val dataAccessExpirationDate =
                if (dataAccessExpirationTime.isNullOrEmpty()) null else Date(1000L * dataAccessExpirationTime.toInt())
            val domain = if (graphDomain.isNullOrEmpty()) null else graphDomain

            val token = AccessToken(
                accessToken,
                appId,
                userId,
                permissionsList,
                declinedPermissionsList,
                expiredPermissionsList,
                source,
                expirationDate,
                lastRefreshDate,
                dataAccessExpirationDate,
                domain
            )

            com.facebook.b.d(token)

            return token
        }

        // An empty string yields an empty list without parsing; any other text must be a JSON
        // array, or JSONArray throws JSONException. Elements are converted with toString, so
        // [1,"a",null] gives "1", "a" and "null".
        @JvmStatic
        @Throws(JSONException::class)
        fun parseJsonStringArray(json: String): ArrayList<String> {
            val list = ArrayList<String>()
            if (json.isNotEmpty()) {
                val jsonArray = JSONArray(json)
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.get(i).toString())
                }
            }
            return list
        }

        // Stores the asset URI, recipient ID, intent code, post text and callback on the f()
        // object that both request paths receive as callback. Remote URIs are sent by URL and
        // local ones as content, and d() is called on the built request in either case.
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun uploadAppToUserImage(
            assetUri: String?,
            appToUserId: String?,
            imageUri: Uri,
            intentCode: Int,
            postText: String?,
            requestCallback: h0?
        ) {
            val callback = f().apply {
                a = assetUri
                b_3 = appToUserId
                c = intentCode
                d = postText
                e = requestCallback
            }

            // upload_source=A2U is set for both paths; the URL path copies it into its own bundle
            // with putAll.
            val parameters = Bundle().apply {
                putString("upload_source", "A2U")
            }

            // Anything that is neither a file nor a content URI, such as an https image address,
            // is sent as the url parameter of a POST to me/photos with caption A2U Image. The
            // method then returns without the local upload.
            if (!Utility.isFileUri(imageUri) && !Utility.isContentUri(imageUri)) {
                val urlParameters = Bundle().apply {
                    putAll(parameters)
                    putString("url", imageUri.toString())
                    putString("caption", "A2U Image")
                }
                o0(
                    com.facebook.b.b(),
                    "me/photos",
                    urlParameters,
                    t0.POST,
                    callback,
                    32
                ).d()
                return
            }
            // File and content URIs go to j0.i with the URI itself, the same caption and the
            // shared parameters bundle.
            j0.i(
                com.facebook.b.b(),
                imageUri,
                "A2U Image",
                parameters,
                callback
            ).d()
        }

        // Rewrites a store URI into a web store address and opens it. For scheme amzn only the
        // query is appended to the Amazon path; any other scheme puts the host after store/apps
        // and then the query, so host details with query id=x ends in store/apps/details?id=x.
        @JvmStatic
        fun openStoreLink(context: Context, url: Uri) {
            val playStoreURL: String
            if ("amzn" == url.scheme) {
                com.amazon.aps.ads.f.a("ApsUtils", "Amazon app store unavailable in the device")
                playStoreURL = "https://www.amazon.com/gp/mas/dl/android?${url.query}"
            } else {
                com.amazon.aps.ads.f.a("ApsUtils", "App store unavailable in the device")
                playStoreURL = "https://play.google.com/store/apps/${url.host}?${url.query}"
            }
            val storeIntent = Intent(Intent.ACTION_VIEW)
            storeIntent.data = Uri.parse(playStoreURL)
            // Opens through safedkStartActivity, so the intent passes
            // BrandSafetyUtils.detectAdClick before it starts.
            safedkStartActivity(context, storeIntent)
        }

        // Logs the wrapped call first. A null intent then returns without starting anything;
        // otherwise BrandSafetyUtils.detectAdClick sees the intent, with tag com.facebook, before
        // Context.startActivity runs.
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "com.facebook")
            context.startActivity(intent)
        }

        // Stores the text as the string value of a protobuf Value under key. putFields replaces
        // any earlier entry with the same key and throws NullPointerException for a null key.
        @JvmStatic
        fun putStringField(builder: Struct.Builder, key: String?, stringValue: String) {
            val value = Value.newBuilder().setStringValue(stringValue).build()
            builder.putFields(key, value)
        }

        // Uses the same conversion as toValueBuilder, so numbers stored here match those in
        // converted maps.
        @JvmStatic
        fun putNumberField(builder: Struct.Builder, key: String?, number: Number) {
            val value = numberToValueBuilder(number).build()
            builder.putFields(key, value)
        }

        // Reads the value as an unsigned 32-bit integer.
        @JvmStatic
        fun uintToDouble(value: Int): Double = ((value ushr 31) shl 30) * 2.0 + (0x7fffffff and value)

        // Reads the value as an unsigned 64-bit integer.
        @JvmStatic
        fun ulongToDouble(value: Long): Double = (value ushr 11) * 2048.0 + (value and 0x7ffL)

        // Pre-order depth-first search: the view is checked before its children, and children in
        // index order, so the first FrameLayout in that order is returned. A matched FrameLayout's
        // own subtree is not searched. A null view, or a tree with no match, gives null.
        @JvmStatic
        fun findFirstFrameLayout(recursionLevel: Int, view: View?): View? {
            if (view is FrameLayout) {
                return view
            }
            if (view is ViewGroup) {
                val group = view
                val n = group.childCount
                for (i in 0 until n) {
                    val foundView = findFirstFrameLayout(recursionLevel + 1, group.getChildAt(i))
                    if (foundView != null) {
                        return foundView
                    }
                }
            }
            return null
        }

        // A null lambda gives null and a lambda returning null gives unknown; otherwise the name
        // is lowercased with Locale.ROOT, so AB_C becomes ab_c on any device locale.
        @JvmStatic
        fun getCreativeTypeName(creativeType: (() -> l?)?): String? =
            creativeType?.let { (it()?.name ?: "UNKNOWN").lowercase(Locale.ROOT) }

        // Adds creative_type only when a lambda is given, and returns the receiver for chaining.
        @JvmStatic
        fun com.moloco.sdk.acm.e.withCreativeType(creativeType: (() -> l?)?): com.moloco.sdk.acm.e =
            this.apply {
                getCreativeTypeName(creativeType)?.let { creativeTypeName -> a("creative_type", creativeTypeName) }
            }

        // Creates the label with the application context rather than the given one, styles it, and
        // attaches an m0 listener, stored in g, that is registered on layout.
        @JvmStatic
        fun createOverlayLabel(context: Context, labelConfig: l0, layout: RelativeLayout): n0 =
            n0(context.applicationContext).apply {
                // Uppercasing uses the default locale, so the result can vary; a Turkish locale,
                // for instance, maps i to a dotted capital I.
                text = labelConfig.a.uppercase(Locale.getDefault())
                setPadding(0, 0, 0, 0)
                // The two gradient colors are fully transparent and black at alpha 150 of 255.
                background = io.bidmachine.util.gradient.e(1, intArrayOf(0, Color.argb(150, 0, 0, 0)))
                setTextColor(Color.WHITE)
                letterSpacing = 0f
                setLineSpacing(0f, 1f)
                setIncludeFontPadding(false)

                // runCatching keeps a failed typeface lookup from aborting the label; the default
                // typeface stays in that case.
                runCatching {
                    typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
                }
                val alignment = labelConfig.b
                // Detach the previous listener from the view it was following.
                g?.let { previousListener ->
                    (previousListener.c?.get() as View?)?.removeOnLayoutChangeListener(previousListener)
                }
                // Clearing g first means that if the m0 constructor throws, g no longer points at
                // the detached listener.
                g = null
                g = m0(this, alignment).apply {
                    // The layout is held through a WeakReference, so this field does not keep it
                    // alive; the next call uses the reference to unregister the listener.
                    c = WeakReference<View>(layout)
                    layout.addOnLayoutChangeListener(this)
                }
            }

        // Each call creates a new z0, passes the timeout to its b, and hands that object to the
        // receiver's c.
        @JvmStatic
        fun io.ktor.client.request.c.setRequestTimeout(timeout: Long) {
            val timeoutConfig = z0()
            timeoutConfig.b(timeout)
            c(timeoutConfig)
        }

        // Returns o and p instances unchanged, so wrapping twice never nests. Otherwise a
        // Serializable supplier goes into o and any other supplier into p.
        @JvmStatic
        fun wrapSupplier(supplier: com.google.common.base.n): com.google.common.base.n {
            if (supplier !is p) {
                if (supplier is o) {
                    return supplier
                }
                if (supplier is Serializable) {
                    return o(supplier)
                }
                return p(supplier)
            }
            return supplier
        }

        // Runs block on the caller's thread with receiver and coroutine, then settles the result.
        // A thrown kotlinx.coroutines.l0 has its cause a passed to coroutine.W, wrapped in u, and
        // then rethrown. Any other Throwable becomes the result, wrapped in kotlinx.coroutines.u,
        // and the suspension marker is returned unchanged.
        @JvmStatic
        fun startBlockUndispatched(
            coroutine: kotlinx.coroutines.internal.q,
            propagateOwnTimeout: Boolean,
            receiver: kotlinx.coroutines.internal.q,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            var result: Any?
            try {
                // A block that is not a kotlin.coroutines.jvm.internal.a instance runs through
                // h.c; otherwise it is invoked directly with the same two arguments.
                result = if (block !is kotlin.coroutines.jvm.internal.a) {
                    kotlin.coroutines.intrinsics.h.c(block, receiver, coroutine)
                } else {
                    block.invoke(receiver, coroutine)
                }
            } catch (e: kotlinx.coroutines.l0) {
                val cause = e.a
                coroutine.W(kotlinx.coroutines.u(false, cause))
                throw cause
            } catch (e: Throwable) {
                result = kotlinx.coroutines.u(false, e)
            }
            val suspended = kotlin.coroutines.intrinsics.a.COROUTINE_SUSPENDED
            // A non-suspended result is passed to coroutine.X; if that returns f0.e_3, the method
            // returns the suspension marker after all.
            if (result !== suspended) {
                val state = coroutine.X(result)
                if (state !== f0.e_3) {
                    // After m0, a kotlinx.coroutines.u state is thrown as its cause a, except in
                    // the case below. Any other state becomes the return value through f0.K.
                    coroutine.m0()
                    if (state is kotlinx.coroutines.u) {
                        // With propagateOwnTimeout false, a cause of type e2 whose a is this very
                        // coroutine takes the branch below. In that branch a u-wrapped result
                        // throws its own cause, and any other result is returned.
                        if (!propagateOwnTimeout) {
                            val cause = state.a
                            // A timeout raised for this coroutine itself yields the block's result.
                            if (cause is e2 && cause.a === coroutine) {
                                if (result is kotlinx.coroutines.u) {
                                    throw result.a
                                }
                                return result
                            }
                        }
                        throw state.a
                    }
                    return f0.K(state)
                }
            }
            return suspended
        }

        // Wraps the flag in a BoolValue message; stringValueOf below does the same for text with
        // StringValue.
        @JvmStatic
        fun boolValueOf(value: Boolean): BoolValue = BoolValue.newBuilder().setValue(value).build()

        @JvmStatic
        fun stringValueOf(value: String): StringValue = StringValue.newBuilder().setValue(value).build()

        @JvmStatic
        fun numberToValueBuilder(number: Number): Value.Builder {
            val converted = io.bidmachine.util.r.e.t(number, null) as Double?
            return Value.newBuilder().setNumberValue(converted ?: number.toDouble())
        }

        // Returns null for a null or empty map, but an empty builder when every entry is skipped.
        // Keys use toString; null or empty keys and values toValueBuilder cannot convert are
        // dropped, so {a=1, ""=2, b=Any()} gives the single field a. Keys with the same text, such
        // as 1 and "1", collide, and the later entry in iteration order wins.
        @JvmStatic
        fun mapToStructBuilder(map: Map<*, *>?): Struct.Builder? {
            if (map.isNullOrEmpty()) {
                return null
            }
            val builder = Struct.newBuilder()
            for ((key, value) in map) {
                val keyString = key?.toString()
                if (!keyString.isNullOrEmpty()) {
                    val valueBuilder = toValueBuilder(value) ?: continue
                    builder.putFields(keyString, valueBuilder.build())
                }
            }
            return builder
        }

        // Returns a given Value.Builder itself, not a copy, so the caller's later edits show in
        // the result. Null and unsupported types give null, and so do an empty list or map. Items
        // that fail conversion are skipped, so [1, null, "x"] gives two values, and a list whose
        // items all fail gives an empty ListValue.
        @JvmStatic
        fun toValueBuilder(value: Any?): Value.Builder? = when (value) {
            null -> null
            is Value -> value.toBuilder()
            is Value.Builder -> value
            is String -> Value.newBuilder().setStringValue(value)
            is Number -> numberToValueBuilder(value)
            is Boolean -> Value.newBuilder().setBoolValue(value)
            is List<*> -> {
                val listBuilder = if (value.isEmpty()) null else ListValue.newBuilder().apply {
                    for (item in value) {
                        val itemBuilder = toValueBuilder(item) ?: continue
                        addValues(itemBuilder)
                    }
                }
                if (listBuilder != null) Value.newBuilder().setListValue(listBuilder) else null
            }
            is Map<*, *> -> mapToStructBuilder(value)?.let {
                Value.newBuilder().setStructValue(it)
            }
            else -> null
        }

        // A Value comes back as the same instance and a Value.Builder is built; every other type
        // goes through toValueBuilder, so null means the value could not be converted.
        @JvmStatic
        fun toValue(value: Any?): Value? {
            if (value == null) {
                return null
            }
            if (value is Value) {
                return value
            }
            if (value is Value.Builder) {
                return value.build()
            }
            return toValueBuilder(value)?.build()
        }

        // Copies every name of the receiver, with all of its values, into the builder from y(6); a
        // null value list adds no values. Names go through io.ktor.http.a.d with last argument 15
        // and values with 11. The collected map a_4 must be non-null, or requireNonNull throws,
        // and it becomes the argument of z.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun m.toKtorHeaders(): w {
            val headerBuilder: com.facebook.share.internal.d = y(6)
            (this.names() as Set<String>).forEach { name ->
                val values = (this.d(name) as List<String>?).orEmpty()
                val decodedName = io.ktor.http.a.d(name, 0, 0, 15)
                headerBuilder.e(
                    values.map { value -> io.ktor.http.a.d(value, 0, 0, 11) },
                    decodedName
                )
            }
            return z(Objects.requireNonNull(headerBuilder.a_4 as Map<String, List<String>>))
        }

        // Both builders target com.google.firebase.platforminfo.a and set e to 1. This one gives f
        // a components.a wrapping an instance prebuilt from the two names.
        @JvmStatic
        fun versionComponent(
            libraryName: String,
            layoutName: String
        ): com.google.firebase.components.c {
            val libraryVersion = com.google.firebase.platforminfo.a(libraryName, layoutName)
            return com.google.firebase.components.c.b(com.google.firebase.platforminfo.a::class.java).apply {
                e = 1
                f = com.google.firebase.components.a(libraryVersion, 0)
            }.b()
        }

        // Unlike versionComponent, this passes components.j.b(Context::class.java) to a and sets f
        // to an exoplayer analytics q built from 9, the name and the extractor.
        @JvmStatic
        fun contextComponent(
            libraryName: String,
            extractor: com.google.android.exoplayer2.trackselection.j
        ): com.google.firebase.components.c =
            com.google.firebase.components.c.b(com.google.firebase.platforminfo.a::class.java).apply {
                e = 1
                a(com.google.firebase.components.j.b(Context::class.java))
                f = com.google.android.exoplayer2.analytics.q(9, libraryName, extractor)
            }.b()

        // Returns null only for the default instance, compared by reference. Each rule becomes a
        // model.b of its event and billable flag, its measurement settings and its metrics. The
        // metrics are sorted with gson.internal.j(9) first, and metrics that map to null are
        // dropped by mapNotNull.
        @JvmStatic
        @Suppress("CyclomaticComplexMethod")
        fun ViewabilityConfiguration.toViewabilityConfig(): com.facebook.n0? {
            if (this === ViewabilityConfiguration.getDefaultInstance()) {
                return null
            }
            return com.facebook.n0(rulesList.map { rule ->
                io.bidmachine.util.viewabilitytracker.model.b(
                    io.bidmachine.util.viewabilitytracker.model.a(
                        rule.event,
                        rule.billable
                    ),
                    rule.measurement.let { measurement ->
                        com.google.android.datatransport.cct.b().apply {
                            b = measurement.count
                            a = measurement.intervalMs
                            // failureTimeoutMs is copied only when present, so an absent field
                            // gives null rather than 0.
                            c = if (measurement.hasFailureTimeoutMs()) measurement.failureTimeoutMs else null
                        }
                    },
                    rule.requiredMetricsList
                        .sortedWith(com.google.gson.internal.j(9))
                        .mapNotNull { metric ->
                            when {
                                // The first kind present wins, checked in the order geometry,
                                // visibility, lifecycle, overlap. Unset minAlpha, minWidth and
                                // minHeight become null rather than 0.
                                metric.hasGeometry() -> {
                                    val geometry = metric.geometry
                                    io.bidmachine.util.viewabilitytracker.metric.d(
                                        geometry.visible,
                                        if (geometry.hasMinAlpha()) geometry.minAlpha.toFloat() else null,
                                        if (geometry.hasMinWidth()) geometry.minWidth.toFloat() else null,
                                        if (geometry.hasMinHeight()) geometry.minHeight.toFloat() else null
                                    )
                                }

                                metric.hasVisibility() -> {
                                    val visibility = metric.visibility
                                    // PARENT_VIEW, SCREEN and SAFE_AREA map to 1, 2 and 3; any
                                    // other scope is passed to io.bidmachine.core.a.e and the
                                    // metric is dropped.
                                    val scope = when (val visibilityScope = visibility.scope) {
                                        VisibilityMetric.VisibilityScope.PARENT_VIEW -> 1
                                        VisibilityMetric.VisibilityScope.SCREEN -> 2
                                        VisibilityMetric.VisibilityScope.SAFE_AREA -> 3
                                        else -> {
                                            io.bidmachine.core.a.e(com.vungle.ads.internal.ui.a(visibilityScope, 27))
                                            null
                                        }
                                    }
                                    scope?.let {
                                        io.bidmachine.util.viewabilitytracker.metric.k(
                                            it,
                                            visibility.minVisiblePercentage.toFloat()
                                        )
                                    }
                                }

                                metric.hasLifecycle() -> {
                                    val lifecycle = metric.lifecycle
                                    // Only HAS_WINDOW_FOCUS is kept; other states are passed to
                                    // io.bidmachine.core.a.e, and a lifecycle metric left with no
                                    // state is dropped.
                                    val requiredStates = lifecycle.requiredStatesList?.mapNotNull { state ->
                                        when (state) {
                                            LifecycleMetric.LifecycleState.HAS_WINDOW_FOCUS ->
                                                io.bidmachine.util.viewabilitytracker.metric.e.HAS_WINDOW_FOCUS

                                            else -> {
                                                io.bidmachine.core.a.e(com.vungle.ads.internal.ui.a(state, 29))
                                                null
                                            }
                                        }
                                    }
                                    if (requiredStates.isNullOrEmpty()) {
                                        null
                                    } else {
                                        io.bidmachine.util.viewabilitytracker.metric.f(requiredStates)
                                    }
                                }

                                metric.hasOverlap() -> {
                                    val overlap = metric.overlap
                                    // VIEW_SIBLINGS, ALL_VIEWS and WINDOWS map to 1, 2 and 3; any
                                    // other scope is passed to io.bidmachine.core.a.e and the
                                    // metric is dropped.
                                    val scope = when (val overlapScope = overlap.scope) {
                                        OverlapMetric.OverlapScope.VIEW_SIBLINGS -> 1
                                        OverlapMetric.OverlapScope.ALL_VIEWS -> 2
                                        OverlapMetric.OverlapScope.WINDOWS -> 3
                                        else -> {
                                            io.bidmachine.core.a.e(com.vungle.ads.internal.ui.a(overlapScope, 28))
                                            null
                                        }
                                    }
                                    scope?.let {
                                        io.bidmachine.util.viewabilitytracker.metric.i(
                                            it,
                                            overlap.maxOverlapPercentage.toFloat()
                                        )
                                    }
                                }

                                else -> {
                                    // A metric with none of the four kinds is passed to
                                    // io.bidmachine.core.a.e and skipped.
                                    io.bidmachine.core.a.e(com.vungle.ads.internal.ui.a(metric, 26))
                                    null
                                }
                            }
                        }
                )
            }
            )
        }
    }
}
