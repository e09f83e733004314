package com.dralanix.uniwebview

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * One sign-in: its activity opens url in the browser; the redirect to callbackScheme finishes it,
 * and coming back without one cancels it. The game hears either under the session's name.
 */
class AuthSession(
	val activity: Activity,
	override val name: String,
	private val url: String,
	private val callbackScheme: String,
) : ProxyActivityListener, WebViewHandle {
	var handlerId: String? = null

	private val reporter: ResultReporter = JsonResultReporter()

	private var proxy: UniWebViewProxyActivity? = null

	private var resumes = 0

	override fun onActivityAttached(activity: UniWebViewProxyActivity) {
		proxy = activity
		activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
	}

	override fun onNewIntent(intent: Intent) {
		val data = intent.data ?: return
		if (data.scheme == callbackScheme) {
			finish("AuthenticationFinished", "0", data.toString())
		}
	}

	// The first resume is the activity's start; a later one means the user came back from the
	// browser without the redirect.
	override fun onResume() {
		if (++resumes > 1 && proxy != null) {
			finish("AuthenticationCanceled", "-1", "")
		}
	}

	override fun onPause() {
	}

	override fun onActivityResult(activity: UniWebViewProxyActivity, requestCode: Int, resultCode: Int, data: Intent?) {
	}

	private fun finish(type: String, code: String, data: String) {
		reporter.reportResult(type, this, RequestResult(name, code, data))
		AuthSessionManager.INSTANCE.sessions.remove(name)
		proxy?.finish()
		proxy = null
	}
}
