/*
 * The SDK's one shared Gson instance, for requests, responses, caches and events.
 */
package io.meltavan.sdk.tools

import com.google.gson.Gson

object GsonProvider {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson

    @JvmStatic
    fun parser(): Gson = gson
}
