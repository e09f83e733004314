/*
 * Always returns null, so content is never replaced. When request.f.d(g.a) is non-null, it first
 * calls qq0.l.
 */
package io.ktor.client.plugins

import com.inmobi.media.qq0

class e : suspend (io.ktor.client.request.d, io.ktor.http.content.c) -> io.ktor.http.content.c? {

    override suspend fun invoke(
        request: io.ktor.client.request.d,
        content: io.ktor.http.content.c,
    ): io.ktor.http.content.c? {
        if (request.f.d(g.a) == null) return null
        qq0.l()
        return null
    }
}
