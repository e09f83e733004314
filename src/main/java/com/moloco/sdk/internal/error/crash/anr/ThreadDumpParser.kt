/*
 * Turns thread dump text into threads with name, tid, state and frames, in dump order. parse walks
 * the lines once, holding the open header and its frames; the next header or the end of input
 * flushes them into the result, and the companion patterns decide what counts as a header, a frame
 * and a file:line location.
 */
package com.moloco.sdk.internal.error.crash.anr

import kotlin.text.MatchResult
import kotlin.text.Regex

/**
 * Parses a JVM thread dump into structured [ParsedThread] entries.
 */
internal class ThreadDumpParser {

    /** Parses raw thread dump text, returning [ParsedThread] in encounter order. */
    fun parse(dump: String): List<ParsedThread> {
        val threads = mutableListOf<ParsedThread>()
        var current: MatchResult? = null
        var currentFrames = mutableListOf<ParsedFrame>()

        // Emits a thread even when it has no frames, with tid -1 when its digits overflow a Long,
        // then gives currentFrames a fresh list so the emitted thread keeps its own.
        fun flushCurrent() {
            current?.let { h ->
                threads.add(
                    ParsedThread(
                        name = h.groupValues[1],
                        tid = h.groupValues[2].toLongOrNull() ?: -1L,
                        state = h.groupValues[3],
                        frames = currentFrames,
                    ),
                )
            }
            current = null
            currentFrames = mutableListOf()
        }

        dump.lineSequence().forEach { line ->
            val header = threadHeaderRegex.find(line)
            if (header != null) {
                flushCurrent()
                current = header
                return@forEach
            }

            // Frames that come before the first header are dropped.
            if (current == null) return@forEach

            // Lock and status lines fail this match and are skipped; "  at a.B.c(B.java:12)"
            // yields a.B, c and B.java:12.
            val match = stackFrameRegex.find(line) ?: return@forEach
            val location = match.groupValues[3]
            // "B.java:-2" keeps the file with a null line; "Native Method", "Unknown Source" or a
            // blank location give no file, and any other text is used whole as the file name.
            val locationMatch = fileLineRegex.find(location)
            currentFrames.add(
                ParsedFrame(
                    className = match.groupValues[1],
                    methodName = match.groupValues[2],
                    fileName = locationMatch?.groupValues?.get(1)
                        ?: if (location.isBlank() || location == "Native Method" || location == "Unknown Source") null else location,
                    lineNumber = locationMatch?.groupValues?.get(2)?.toIntOrNull()?.takeIf { it >= 0 },
                ),
            )
        }

        flushCurrent()
        return threads
    }

    /** A single `at ...` frame of a thread in the dump. */
    class ParsedFrame(
        val className: String,
        val methodName: String,
        val fileName: String?,
        val lineNumber: Int?,
    )

    /** A thread header of the dump together with its frames. */
    class ParsedThread(
        val name: String,
        val tid: Long,
        val state: String,
        val frames: List<ParsedFrame>,
    )

    /** Patterns used by [ThreadDumpParser]. */
    companion object {

        private val threadHeaderRegex = Regex("^\"(.+)\"(?: daemon)? prio=\\d+ tid=(\\d+) (\\S+)")

        private val stackFrameRegex = Regex("^\\s+at\\s+([\\w.$]+)\\.([\\w$<>-]+)\\((.*)\\)\\s*$")

        private val fileLineRegex = Regex("^(.+):(-?\\d+)$")
    }
}
