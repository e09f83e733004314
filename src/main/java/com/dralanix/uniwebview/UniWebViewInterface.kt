/*
 * Entry points the game calls by web view name. init builds a WebViewHolder over the Unity
 * player's activity and keeps it in k4.holders under that name. Most other calls look that holder
 * up by name and act on its web view, toolbar, navigation or messaging. startAuthentication
 * instead registers an AuthSession under a key.
 */
package com.dralanix.uniwebview

import com.unity3d.player.UnityPlayer

/**
 * What the game calls (from C#, by this class's name): web views by the name the game gives them,
 * over the Unity player's activity. What comes back reaches the game as Unity messages to that name.
 */
object UniWebViewInterface {
	/**
	 * Building the holder already adds its container to the activity at x, y with the given size.
	 */
	@JvmStatic
	fun init(name: String, x: Int, y: Int, width: Int, height: Int) = k4.a {
		k4.holders[name] = WebViewHolder(name, UnityPlayer.currentActivity, x, y, width, height)
	}

	@JvmStatic
	fun load(name: String, url: String) = k4.a(name) { it.webView.loadUrl(url) }

	@JvmStatic
	fun loadHTMLString(name: String, html: String, baseUrl: String?) =
		k4.a(name) { it.webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null) }

	@JvmStatic
	fun evaluateJavaScript(name: String, script: String, identifier: String) =
		k4.a(name) { it.webView.evaluate(script, identifier) }

	/**
	 * A window the page opened is closed first; only without one does the web view itself go back.
	 */
	@JvmStatic
	fun goBack(name: String) = k4.a(name) { it.goBack() }

	/**
	 * The opened window goes forward if it can; otherwise the web view does.
	 */
	@JvmStatic
	fun goForward(name: String) = k4.a(name) { it.goForward() }

	@JvmStatic
	fun canGoBack(name: String): Boolean = k4.query(name, false, CanGoBackQuery)

	@JvmStatic
	fun canGoForward(name: String): Boolean = k4.query(name, false, CanGoForwardQuery)

	@JvmStatic
	fun setDoneButtonText(name: String, text: String) = k4.a(name, DoneButtonTextSetter(text))

	@JvmStatic
	fun setGoBackButtonText(name: String, text: String) = k4.a(name, GoBackButtonTextSetter(text))

	@JvmStatic
	fun setGoForwardButtonText(name: String, text: String) = k4.a(name, GoForwardButtonTextSetter(text))

	@JvmStatic
	fun setShowToolbarNavigationButtons(name: String, show: Boolean) = k4.a(name, NavigationButtonsVisibilitySetter(show))

	@JvmStatic
	fun setZoomEnabled(name: String, enabled: Boolean) = k4.a(name, BuiltInZoomSetter(enabled))

	@JvmStatic
	fun setVerticalScrollBarEnabled(name: String, enabled: Boolean) = k4.a(name, VerticalScrollBarSetter(enabled))

	/**
	 * Read by CustomWebView.handleLongClick: false makes a long press get consumed, so no callout
	 * appears.
	 */
	@JvmStatic
	fun setCalloutEnabled(name: String, enabled: Boolean) = k4.a(name) { it.webView.calloutEnabled = enabled }

	@JvmStatic
	fun setOffset(name: String, offset: Float) = k4.a(name, LayoutOffsetSetter(offset))

	@JvmStatic
	fun bringToFront(name: String) = k4.a(name, BringToFrontAction)

	/**
	 * The map is keyed by scheme, so adding the same scheme again replaces its identifier.
	 */
	@JvmStatic
	fun addUrlHandler(name: String, scheme: String, identifier: String) =
		k4.a(name) { it.webView.navigation.handlerMap[scheme] = identifier }

	@JvmStatic
	fun removeUrlHandler(name: String, scheme: String) = k4.a(name, RemoveHandlerAction(scheme))

	/**
	 * Messaging.postMessage passes on only the names in this set, and adding a name twice changes
	 * nothing.
	 */
	@JvmStatic
	fun addMessageHandler(name: String, handler: String) = k4.a(name) { it.webView.messaging.handlerStore.handlers.add(handler) }

	@JvmStatic
	fun removeMessageHandler(name: String, handler: String) = k4.a(name, RemoveMessageHandlerAction(handler))

	/**
	 * The same key replaces its script. The LinkedHashMap runs scripts in the order their keys
	 * were first added.
	 */
	@JvmStatic
	fun addScriptHandler(name: String, key: String, script: String) =
		k4.a(name) { it.webView.messaging.scriptHandlers[key] = script }

	@JvmStatic
	fun removeScriptHandler(name: String, key: String) = k4.a(name, RemoveScriptHandlerAction(key))

	/**
	 * close removes the holder from k4.holders, closes any opened window, removes the container
	 * and destroys the web view, without telling the game.
	 */
	@JvmStatic
	fun destroy(name: String) = k4.a(name) { it.close() }

	/** Signs in through the browser; the game hears AuthenticationFinished or AuthenticationCanceled under key. */
	@JvmStatic
	fun startAuthentication(key: String, url: String, callbackScheme: String) = k4.a {
		// The session is stored under key before the launch. AuthSession.finish later removes it
		// under the same name.
		AuthSessionManager.INSTANCE.addAuthSession(AuthSession(UnityPlayer.currentActivity, key, url, callbackScheme), key)
		AuthenticationLauncher(key)()
	}
}
