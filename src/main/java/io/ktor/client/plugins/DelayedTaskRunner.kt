/*
 * Bundles mutable defaults. d suspends for the given milliseconds through coroutine delay, and c
 * receives this instance during construction.
 */
package io.ktor.client.plugins

import com.inmobi.media.go0
import com.inmobi.media.yn0
import com.ironsource.mediationsdk.y
import kotlinx.coroutines.delay

class c1 {

    val d: suspend (Long) -> Unit = { delay(it) }
    var e: Function2<*, *, *> = yn0(12)
    var a: y = y(4)
    var f: Int = 3
    var b: b1 = b1(false)
    var c: go0 = go0(yn0(this), 10)
}
