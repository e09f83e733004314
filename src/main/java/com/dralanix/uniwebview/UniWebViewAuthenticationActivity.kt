package com.dralanix.uniwebview

/** The proxy activity of an auth session; the redirect to the game's callback scheme comes back to it. */
class UniWebViewAuthenticationActivity : UniWebViewProxyActivity()
