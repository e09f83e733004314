/*
 * Returns the text of the omid.js asset and keeps the first successful result in a static volatile
 * field, so later calls return it without opening the asset. Any failure to open, read or close
 * the asset gives a null result instead of throwing.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.Result;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

/**
 * Loads the OMID script from the "omid.js" file in the application's assets folder.
 *
 * The script is cached on the first successful call to [loadOmidScript].
 */
public final class OmidScriptLoader {
    public static final OmidScriptLoader INSTANCE = new OmidScriptLoader();

    public static volatile String cachedScript;

    private OmidScriptLoader() {}

    public static String loadOmidScript(Context context) {
        context.getClass();
        String str = cachedScript;
        String str2 = null;
        // A cached script returns at once, so the asset is read at most once after a success,
        // though two threads arriving together may both read it.
        if (str != null) {
            return str;
        }
        Object result;
        try {
            InputStream open = context.getAssets().open("omid.js");
            open.getClass();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open, Charsets.UTF_8), 8192);
            try {
                // A failure here reaches the outer catch after the reader's cleanup and rethrow.
                result = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable th) {
                // close the reader before rethrowing the read failure
                CloseableKt.closeFinally(bufferedReader, th);
                throw th;
            }
            // If close throws, the text already read is dropped and the call counts as a failure.
            bufferedReader.close();
        } catch (Throwable th2) {
            Result.Companion companion = Result.Companion;
            result = new Result.Failure(th2);
        }
        if (!(result instanceof Result.Failure)) {
            str2 = (String) result;
        }
        if (str2 != null) {
            cachedScript = str2;
            str = str2;
        }
        // With no cached value and a failed read this returns null, and a later call tries the
        // asset again.
        return str;
    }

    /** The OMID service script injected into the ad player page: the same omid.js asset. */
    public static String loadServiceScript(Context context) {
        return loadOmidScript(context);
    }
}
