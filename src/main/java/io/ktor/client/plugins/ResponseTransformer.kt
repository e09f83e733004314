/*
 * Wraps the transformer u as a pipeline interceptor. A non-null result from u is passed to
 * context.d; a null result returns without calling it.
 */
package io.ktor.client.plugins

class a(
    private val u: suspend (response: io.ktor.client.statement.c) -> io.ktor.client.statement.c?,
) : suspend (io.ktor.util.pipeline.f<io.ktor.client.statement.c, *>, io.ktor.client.statement.c) -> Unit {

    override suspend fun invoke(
        context: io.ktor.util.pipeline.f<io.ktor.client.statement.c, *>,
        response: io.ktor.client.statement.c,
    ) {
        val newResponse = u(response) ?: return
        context.d(newResponse)
    }
}
