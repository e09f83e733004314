/*
 * Holds six untyped fields, a_4 to f_2, that each constructor fills with unrelated objects, so
 * each method only works on an instance built by the constructor whose field layout it casts to. h
 * builds and sends a request bundle through the Rpc created by the FirebaseApp constructor. a, b
 * and e manage one repeating task on the executor made by the constructor that takes a scope, with
 * e holding the running ScheduledFuture. c groups trackers in the map that the Int constructor
 * puts in d_3. f, g, d and i pick and record period ids, and i rebuilds the c_3 map on each call.
 */
package com.google.firebase.iid

import android.content.pm.PackageInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Surface

import coil.compose.l

import com.amazon.device.ads.r0
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.i0
import com.google.common.collect.p1
import com.google.common.collect.u1
import com.google.firebase.FirebaseApp
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.ironsource.jh
import com.moloco.sdk.internal.ortb.model.u
import com.moloco.sdk.internal.services.r
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.m1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z0
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k

import io.bidmachine.media3.common.m0
import io.bidmachine.media3.common.n
import io.bidmachine.media3.common.o0
import io.bidmachine.media3.common.q0
import io.bidmachine.media3.exoplayer.p0
import io.bidmachine.media3.exoplayer.source.d0
import io.bidmachine.media3.exoplayer.t
import io.bidmachine.rendering.model.v
import io.bidmachine.rendering.model.y

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.c0
import kotlinx.coroutines.sync.Mutex

class c {
  /**
   * a_4 is the only val, and each constructor assigns it; the other fields can be reassigned
   * later, as c_3 is in i and e is in b.
   */
  @JvmField val a_4: Any?
  @JvmField var b: Any? = null
  @JvmField var c_3: Any? = null
  @JvmField var d_3: Any? = null
  @JvmField var e: Any? = null
  @JvmField var f_2: Any? = null

  constructor(
      app: FirebaseApp,
      metadata: com.facebook.i?,
      platformInfoProvider: Provider<*>?,
      heartbeatProvider: Provider<*>?,
      installations: FirebaseInstallationsApi?
  ) {
    // The Rpc is built from the application context, not from the FirebaseApp itself; h later
    // sends through it via c_3.
    val rpc = Rpc(
        app.applicationContext)
    this.a_4 = app
    this.b = metadata
    this.c_3 = rpc
    this.d_3 = platformInfoProvider
    this.e = heartbeatProvider
    this.f_2 = installations
  }

  constructor(
      id: String,
      ortbModel: u,
      model: com.moloco.sdk.internal.publisher.nativead.model.g,
      services: r?,
      eventTracker: com.moloco.sdk.internal.services.events.c?,
      adFormatType: AdFormatType,
      transport: k?,
      renderer: z0?,
      recorder: com.moloco.sdk.acm.recorder.c?
  ) {
    this.a_4 = id
    this.b = ortbModel
    this.c_3 = model
    this.d_3 = renderer
    // The instance is passed on here while f_2 is still null; a_4 to d_3 are already set.
    this.e = com.facebook.appevents.internal.d.b(
        null,
        services,
        eventTracker,
        l(ortbModel, 21),
        l(this, 22),
        adFormatType,
        recorder,
        null,
        1632
    )

    // f_2 receives a fresh holder built from model.c, model.d and the transport, with an empty
    // insertion-ordered set.
    val holder = com.facebook.gamingservices.cloudgaming.internal.a()
    holder.c = model.c
    holder.a_4 = model.d
    holder.b = transport
    holder.d = LinkedHashSet<Any?>()
    this.f_2 = holder
  }

  constructor(
      tracker: com.moloco.sdk.internal.services.events.c,
      firstList: List<*>?,
      secondList: List<*>?,
      thirdList: List<*>?
  ) {
    val uiHolder: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h = j.a()
    val vastHolder: m1 = n1.a()
    this.a_4 = tracker
    this.b = firstList
    this.c_3 = secondList
    this.d_3 = thirdList
    this.e = uiHolder
    this.f_2 = vastHolder
  }

  constructor(
      eventProcessor: com.moloco.sdk.acm.eventprocessing.c?,
      parentRemoteConfig: com.moloco.sdk.acm.k,
      scope: c0
  ) {
    // The executor is owned by this instance, and e stays null until b schedules the first run.
    val scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    this.a_4 = eventProcessor
    this.b = parentRemoteConfig
    this.c_3 = scheduledExecutorService
    this.d_3 = scope
    // f_2 is the Mutex that a and e lock around b, so concurrent start and restart calls cannot
    // both schedule a task.
    this.f_2 = Mutex()
  }

  constructor(
      codecEntry: io.bidmachine.media3.exoplayer.mediacodec.l?,
      mediaFormat: MediaFormat?,
      format: n?,
      surface: Surface?,
      mediaCrypto: MediaCrypto?,
      listener: r0?
  ) {
    this.a_4 = codecEntry
    this.b = mediaFormat
    this.c_3 = format
    this.d_3 = surface
    this.e = mediaCrypto
    this.f_2 = listener
  }

  /**
   * Only a_4, b and c_3 are set; d_3, e and f_2 stay null until assigned elsewhere, and i reads
   * all three.
   */
  constructor(period: o0?) {
    this.a_4 = period
    val sentinel: i0 = com.google.common.collect.m0.b
    this.b = p1.e
    this.c_3 = u1.g
  }

  @Suppress("UNUSED_PARAMETER")
  constructor(unused: Int) {
    // The map in d_3 is the one c later casts and fills.
    this.a_4 = arrayListOf<Any?>()
    this.b = arrayListOf<Any?>()
    this.c_3 = arrayListOf<Any?>()
    this.d_3 = hashMapOf<Any?, Any?>()
    this.e = hashMapOf<Any?, Any?>()
    this.f_2 = arrayListOf<Any?>()
  }

  // Merges the tracker into the per-owner map, keyed by its type.
  @Suppress("UNCHECKED_CAST")
  fun c(tracker: v) {
    val byOwner = d_3 as HashMap<String?, MutableMap<y, Any?>>
    val bidId: String? = tracker.b_3
    // && binds tighter than ||, so a tracker is kept if it has a non-blank b_3 or a non-empty c;
    // one with a null or blank b_3 and an empty c is dropped.
    if (bidId != null && !bidId.isBlank() || !tracker.c.isEmpty()) {
      val owner: String? = tracker.d
      // The owner may be null, and HashMap accepts a null key, so ownerless trackers share one
      // group.
      var byType: MutableMap<y, Any?>? = byOwner[owner]
      if (byType == null) {
        byType = EnumMap<y, Any?>(y::class.java)
        byOwner[owner] = byType
      }

      val type: y = tracker.a
      val aggregator = io.bidmachine.rendering.model.c.b
      val existing: Any? = byType[type]
      // The first tracker of a type is stored as is. A later one with the same owner and type is
      // combined with the stored value by the aggregator, so each owner keeps at most one entry
      // per type.
      byType[type] = if (existing != null) aggregator.invoke(existing, tracker) else tracker
    }
  }

  companion object {
    private const val TAG = "FirebaseInstanceId"

    @JvmStatic
    fun f(
        p: m0,
        periods: com.google.common.collect.m0<*>,
        fallback: d0?,
        period: o0
    ): d0? {
      val player: t = p as t
      val timeline: q0 = player.j()
      player.P()
      val periodIndex: Int
      if (player.h0.a.p()) {
        periodIndex = 0
      } else {
        val playbackInfo: p0 = player.h0
        periodIndex = playbackInfo.a.b(playbackInfo.b.a)
      }
      // periodUid is null when timeline.p() is true, and g then matches only ids whose a is also
      // null.
      val periodUid: Any? = if (timeline.p()) null else timeline.l(periodIndex)

      // The value is -1 when player.t() or timeline.p() is true. Otherwise it is what b returns
      // for L(player.h()) minus period.e_3, looked up on the period at periodIndex.
      val nextGroupIndex: Int =
          if (!player.t() && !timeline.p())
            timeline.f(periodIndex, period, false)
                .b(io.bidmachine.media3.common.util.t.L(player.h()) - period.e_3)
          else
            -1

      // The first match in list order wins, so order in periods sets the priority.
      for (index in 0 until periods.size) {
        val candidate = periods.get(index) as d0
        if (g(candidate, periodUid, player.t(), player.e(), player.f(), nextGroupIndex)) {
          return candidate
        }
      }

      // The fallback is tested only when periods is empty. A non-empty list with no match returns
      // null even if the fallback would match.
      if (periods.isEmpty() && fallback != null &&
          g(fallback, periodUid, player.t(), player.e(), player.f(), nextGroupIndex)) {
        return fallback
      }
      return null
    }

    @JvmStatic
    fun g(
        id: d0,
        periodUid: Any?,
        inAd: Boolean,
        groupIndex: Int,
        indexInGroup: Int,
        nextGroupIndex: Int
    ): Boolean {
      val uid: Any = id.a
      val idGroupIndex: Int = id.b
      // != in Kotlin calls equals, so uids match by value; a null uid matches only a null uid.
      if (uid != periodUid) {
        return false
      }
      // In the inAd case both b and c must equal the given positions. Otherwise b must be -1 and e
      // must equal nextGroupIndex; for example, with uids equal and inAd false, an id with b=-1
      // and e=2 matches when nextGroupIndex is 2.
      return inAd && idGroupIndex == groupIndex && id.c == indexInGroup ||
          !inAd && idGroupIndex == -1 && id.e == nextGroupIndex
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun d(
      builder: com.google.common.collect.o0<d0, q0>,
      id: d0?,
      timeline: q0
  ) {
    // A null id adds nothing.
    if (id != null) {
      // If the given timeline knows id.a, that timeline is stored. If not, the one recorded for
      // the id by the previous i call is reused, and an id found in neither is left out.
      if (timeline.b(id.a) != -1) {
        builder.b(id, timeline)
        return
      }
      val stored: q0? = (c_3 as u1<d0, q0>).get(id)
      if (stored != null) {
        builder.b(id, stored)
      }
    }
  }

  suspend fun a() {
    val mutex = f_2 as Mutex
    mutex.lock(null)
    try {
      // cancel(false) lets a run in progress finish, and b then sees a cancelled future and
      // schedules a new one, so the delay restarts from now.
      val scheduled = e as ScheduledFuture<*>?
      if (scheduled != null) {
        scheduled.cancel(false)
      }
      b()
    } finally {
      mutex.unlock(null)
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun i(timeline: q0) {
    val builder: com.google.common.collect.o0<d0, q0> = com.google.common.collect.q0.d()
    if (!(b as com.google.common.collect.m0<*>).isEmpty()) {
      val periods = b as com.google.common.collect.m0<d0?>
      for (index in 0 until periods.size) {
        d(builder, periods.get(index) as d0, timeline)
      }

      // d_3 is added only if the list does not already contain it, so no id goes into the builder
      // twice.
      if (!periods.contains(d_3 as d0?)) {
        d(builder, d_3 as d0?, timeline)
      }
    } else {
      d(builder, e as d0?, timeline)
      // The equality checks on e, f_2 and d_3 serve the same purpose when the list is empty, so
      // equal ids are added once.
      if (!Objects.equals(f_2 as d0?, e as d0?)) {
        d(builder, f_2 as d0?, timeline)
      }

      if (!Objects.equals(d_3 as d0?, e as d0?)
          && !Objects.equals(d_3 as d0?, f_2 as d0?)
      ) {
        d(builder, d_3 as d0?, timeline)
      }
    }

    c_3 = builder.a(true)
  }

  // Starts the periodic task unless one is already running.
  fun b() {
    // A future that was never created or was cancelled leads to a new schedule; one still live
    // keeps b from starting a second task.
    val scheduled = e as ScheduledFuture<*>?
    if (scheduled != null && !scheduled.isCancelled) {
      return
    }
    val executor = c_3 as ScheduledExecutorService
    val task = jh(this, 13)
    // The delay from the config's c is used both before the first run and between runs. With fixed
    // delay, each run starts that many seconds after the previous one ends.
    val delay: Long = (b as com.moloco.sdk.acm.k).c
    e = executor.scheduleWithFixedDelay(task, delay, delay, TimeUnit.SECONDS)
  }

  suspend fun e() {
    // Unlike a, e leaves a live task alone, so calling it repeatedly schedules at most one task.
    val mutex = f_2 as Mutex
    mutex.lock(null)
    try {
      b()
    } finally {
      mutex.unlock(null)
    }
  }

  // Fills the request bundle with app and client metadata and sends it over Rpc.
  fun h(appId: String?, senderId: String?, bundle: Bundle, scope: String?): Task<Bundle> {
    bundle.putString("scope", scope)
    bundle.putString("sender", senderId)
    // The sender id is written both as sender and as subtype.
    bundle.putString("subtype", senderId)
    bundle.putString("appid", appId)
    bundle.putString("gmp_app_id", (a_4 as FirebaseApp).options.applicationId)
    val metadata: com.facebook.i = this.b as com.facebook.i
    // A cached b of 0 means the version is not yet known. If the package info lookup returns null
    // it stays 0 and is tried again on the next call.
    val gmsVersion: Int = synchronized(metadata) {
      if (metadata.b == 0) {
        val info: PackageInfo? = metadata.c("com.google.android.gms")
        if (info != null) {
          metadata.b = info.versionCode
        }
      }
      metadata.b
    }

    bundle.putString("gmsv", Integer.toString(gmsVersion))
    bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT))
    bundle.putString("app_ver", (this.b as com.facebook.i).a())
    val metadata1: com.facebook.i = this.b as com.facebook.i
    // The version name is loaded lazily by d() under the same lock and reused on later calls.
    val versionName: String? = synchronized(metadata1) {
      if (metadata1.d == null) {
        metadata1.d()
      }
      metadata1.d
    }

    bundle.putString("app_ver_name", versionName)
    val name: String = (a_4 as FirebaseApp).name
    // The placeholder is sent only when SHA-1 is unavailable; the name bytes come from Kotlin's
    // default UTF-8 encoding.
    var nameHash = "[HASH-ERROR]"
    try {
      // 11 = URL_SAFE | NO_WRAP | NO_PADDING
      nameHash = Base64.encodeToString(
          MessageDigest.getInstance("SHA-1").digest(name.toByteArray()), 11)
    } catch (e: NoSuchAlgorithmException) {
      // the placeholder hash is sent instead
    }

    bundle.putString("firebase-app-name-hash", nameHash)

    try {
      // Tasks.await blocks the calling thread until the token task finishes, and it throws
      // IllegalStateException on the main thread, so h must run off it.
      val token: String? =
          (Tasks.await((f_2 as FirebaseInstallationsApi).getToken())
              as com.google.firebase.installations.a).a
      if (!TextUtils.isEmpty(token)) {
        bundle.putString("Goog-Firebase-Installations-Auth", token)
      } else {
        Log.w(TAG, "FIS auth token is empty")
      }
    } catch (e: ExecutionException) {
      Log.e(TAG, "Failed to get FIS auth token", e)
    } catch (e: InterruptedException) {
      Log.e(TAG, "Failed to get FIS auth token", e)
    }

    bundle.putString("cliv", "fiid-21.1.0")
    val heartbeat = (this.e as Provider<*>).get() as com.google.firebase.heartbeatinfo.g?
    val platformInfo = (d_3 as Provider<*>).get() as com.google.firebase.platforminfo.b?
    if (heartbeat != null && platformInfo != null) {
      val heartbeatCode: Int = (heartbeat as com.google.firebase.heartbeatinfo.d).a()
      // The two client headers are added only when both providers return an object and the code is
      // not 1.
      if (heartbeatCode != 1) {
        bundle.putString(
            "Firebase-Client-Log-Type",
            Integer.toString(com.amazon.aps.ads.model.c.b(heartbeatCode))
        )
        bundle.putString("Firebase-Client", platformInfo.a())
      }
    }

    // The returned Task completes with the Rpc reply; no local error handling is attached.
    return (c_3 as Rpc).send(bundle)
  }
}
