/*
 * Throws an IllegalStateException whose message is str followed by the string form of obj.
 */
package androidx.compose.runtime;

public final class b {
    public static void a(Object obj, String str) {
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append(obj);
        throw new IllegalStateException(stringBuilder.toString().toString());
    }
}
