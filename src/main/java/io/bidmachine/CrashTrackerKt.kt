/*
 * Defines the on-disk crash record. saveCrashToFile writes one text file per crash, with one
 * key=value line per field. crashFiles and parseCrash read those files back into maps. Writer and
 * reader must share the directory and the keys.
 */
@file:JvmName("CrashTrackerKt")

package io.bidmachine

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Suppress("SpellCheckingInspection")
private const val CRASH_DIR_NAME = "bidmachine/crashes"

@Suppress("SpellCheckingInspection")
private const val CRASH_FILE_KEY_START_MS = "startMs"

@Suppress("SpellCheckingInspection")
private const val CRASH_FILE_KEY_FINISH_MS = "finishMs"
private const val CRASH_FILE_KEY_MESSAGE = "message"
private const val CRASH_FILE_KEY_EXTENDED_MESSAGE = "extendedMessage"
private const val CRASH_FILE_PARAMETER_DELIMITER = '='
private const val CRASH_DEFAULT_MESSAGE = "Exception"
private const val CRASH_DEFAULT_EXTENDED_MESSAGE = "Unknown"

internal fun Context.crashDir(): File = File(filesDir, CRASH_DIR_NAME)

/**
 * listFiles gives null when the directory is absent, and this becomes an empty array.
 */
internal fun Context.crashFiles(): Array<File> =
    crashDir().listFiles().orEmpty()

/**
 * Splits on the first '=' only, so "message=a=b" gives key "message" and value "a=b". Lines
 * without '=' are dropped, and a repeated key keeps its last value.
 */
internal fun String.parseCrash(): Map<String, String> =
    lineSequence().mapNotNull { line ->
        val index = line.indexOf(CRASH_FILE_PARAMETER_DELIMITER)
        if (index < 0) {
            null
        } else {
            line.substring(0, index) to line.substring(index + 1)
        }
    }.toMap()

@Throws(IOException::class)
internal fun Throwable.saveCrashToFile(applicationContext: Context) {
    val crashFileDirectory = File(applicationContext.filesDir, CRASH_DIR_NAME)
    if (crashFileDirectory.isExist() || crashFileDirectory.mkdirs()) {
        val startTime = SessionManager.get().sessionStartTime
        val finishTime = System.currentTimeMillis()
        val message = toErrorMessage().takeIf { !it.isNullOrBlank() } ?: CRASH_DEFAULT_MESSAGE
        val extendedMessage =
            cause?.toErrorMessage()?.takeIf { !it.isNullOrBlank() } ?: CRASH_DEFAULT_EXTENDED_MESSAGE
        val crashData = "$CRASH_FILE_KEY_START_MS=$startTime\n" +
            "$CRASH_FILE_KEY_FINISH_MS=$finishTime\n" +
            "$CRASH_FILE_KEY_MESSAGE=${message.replace(Regex("[\r\n]+"), " ")}\n" +
            "$CRASH_FILE_KEY_EXTENDED_MESSAGE=${extendedMessage.replace(Regex("[\r\n]+"), " ")}\n"
        // Files are named by finish time, so two crashes in the same millisecond write to one
        // file.
        FileOutputStream(File(crashFileDirectory, "crash_${finishTime}.txt")).use { out ->
            out.write(crashData.toByteArray())
        }
    }
}

/**
 * Gives the class name plus ": message" when the message is non-empty, for example
 * "java.lang.IllegalStateException: boom". It returns null for a null receiver or if building the
 * text throws.
 */
private fun Throwable?.toErrorMessage(): String? {
    if (this == null) return null
    return try {
        buildString {
            append(this@toErrorMessage.javaClass.name)
            if (!this@toErrorMessage.message.isNullOrEmpty()) {
                append(": ")
                append(this@toErrorMessage.message)
            }
        }
    } catch (e: Throwable) {
        null
    }
}
