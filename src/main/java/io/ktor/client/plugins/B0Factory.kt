/*
 * Returns a newly built b0 on every call, never a shared one.
 */
package io.ktor.client.plugins

object c0 : () -> b0 {
    override fun invoke(): b0 = b0()
}
