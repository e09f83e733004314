/*
 * Returns a freshly constructed c1, with all its defaults, on each call.
 */
package io.ktor.client.plugins

object d1 : () -> c1 {
    override fun invoke(): c1 = c1()
}
