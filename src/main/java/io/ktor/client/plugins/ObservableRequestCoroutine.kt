/*
 * Calls request.f.a with key k0.c and a block yielding s.
 */
package io.ktor.client.plugins

class d0(
    private val s: Boolean,
) : suspend (io.ktor.client.request.d) -> Unit {

    override suspend fun invoke(request: io.ktor.client.request.d) {
        request.f.a(k0.c) { s }
    }
}
