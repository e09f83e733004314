/*
 * Adds a pipeline phase named ObservableContent, placed after the phase held in
 * sendPipelineRequestContentPhase. It also installs an interceptor there that hands each outgoing
 * content object to the configured handler, and a non-null result is passed on through d. The
 * phase is inserted at most once per pipeline, while the interceptor is added on every call.
 */
package io.ktor.client.plugins

/**
 * Hook that lets a handler replace the outgoing request content.
 */
public object d : io.ktor.client.plugins.api.a<suspend (request: io.ktor.client.request.d, content: io.ktor.http.content.c) -> io.ktor.http.content.c?> {

    override fun a(
        client: io.ktor.client.a,
        configure: suspend (request: io.ktor.client.request.d, content: io.ktor.http.content.c) -> io.ktor.http.content.c?,
    ) {
        val observableContentPhase = io.ktor.util.pipeline.h("ObservableContent")
        val requestPipeline = client.e
        val sendPipelineRequestContentPhase = io.ktor.client.request.g.j
        val phases = requestPipeline.a

        // The insertion below runs only when requestPipeline.e returns false for the new phase.
        if (!requestPipeline.e(observableContentPhase)) {
            var index = requestPipeline.c(sendPipelineRequestContentPhase)
            // An index of -1 means the reference phase is absent, so no position can be chosen and
            // this throws.
            if (index == -1) {
                throw io.ktor.util.pipeline.c("Phase $sendPipelineRequestContentPhase was not registered for this pipeline")
            }

            // Insert after the last phase that is already placed after the reference phase
            var i = index + 1
            val lastIndex = phases.lastIndex
            if (i <= lastIndex) {
                // Walks every later entry, moving index to each entry placed after the reference
                // phase, and stops at the first entry that is not a d or has no relation. Example:
                // with [X, R, A after R, B after X, C after R], index goes 1, 2, 4, so the new
                // phase lands at 5.
                while (true) {
                    val phaseContent = phases[i] as? io.ktor.util.pipeline.d<*, *> ?: break
                    val relation = phaseContent.b ?: break
                    val after = relation as? io.ktor.util.pipeline.i.a
                    if (after != null) {
                        val relativeTo = after.a
                        if (relativeTo != null && relativeTo == sendPipelineRequestContentPhase) {
                            index = i
                        }
                    }
                    if (i == lastIndex) break
                    i++
                }
            }
            phases.add(
                index + 1,
                io.ktor.util.pipeline.d<Any, Any>(
                    observableContentPhase,
                    io.ktor.util.pipeline.i.a(sendPipelineRequestContentPhase),
                )
            )
        }

        // Content that is not of type c, or a null from configure, leaves the request unchanged.
        requestPipeline.f(observableContentPhase) { content ->
            if (content !is io.ktor.http.content.c) return@f
            val newContent = configure(this.a, content) ?: return@f
            this.d(newContent)
        }
    }
}
