/*
 * Static helpers that each build an exception from their arguments and throw it, so none of them
 * ever returns normally. Most join fixed text with the given values through a StringBuilder, where
 * a null value shows up as the text null. The methods a, t and i pass checked exceptions through
 * sneakyThrow, so those escape even though no throws clause names them. The remaining methods
 * throw directly.
 */
package okio;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;

public final class a {

    // Thrown unchecked: the method declares no checked exception.
    public static void a() {
        throw sneakyThrow(new EOFException());
    }

    public static void b(
        final long maxBytes,
        final Object content
    ) throws EOFException {
        // The message starts with a literal backslash and n, not a newline, and ends with an
        // ellipsis character; maxBytes 32 and content ab give \n not found: limit=32 content=ab…
        // as the text.
        throw new EOFException(
            "\\n not found: limit=" + maxBytes + " content=" + content + '\u2026'
        );
    }
    public static void c(final Object message) throws AssertionError {
        throw new AssertionError(message);
    }

    public static void d(
        final Object message,
        final Object second
    ) throws IOException {
        // Starting with the empty string forces string concatenation, so two null arguments give
        // the message nullnull and no NullPointerException.
        throw new IOException("" + message + second);
    }

    public static void e(
        final Object from,
        final Object to,
        final String prefix
    ) throws IOException {
        // Prefix "copy ", from 1 and to 2 give the message "copy 1 to 2".
        throw new IOException(new StringBuilder(prefix).append(from).append(" to ").append(to).toString());
    }

    public static void f(
        final Object value,
        final String prefix
    ) throws IllegalArgumentException {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }


    public static void g(
        final String message
    ) throws IllegalArgumentException {
        throw new IllegalArgumentException(message);
    }


    public static void h(
        final String left,
        final Object value,
        final Object mid,
        final Object right
    ) throws IOException {
        throw new IOException(new StringBuilder(left).append(value).append(mid).append(right).toString());
    }

    // Thrown unchecked: the method declares no checked exception.
    public static void t(final String message) {
        throw sneakyThrow(new FileNotFoundException(message));
    }


    // Thrown unchecked: the method declares no checked exception.
    public static void i(
        final String message,
        final Throwable cause
    ) {
        throw sneakyThrow(new IOException(message, cause));
    }

    public static void j(
        final StringBuilder builder,
        final int index
    ) throws IllegalArgumentException {
        // The index is appended to the caller's own builder, so that builder keeps the extra text
        // after the throw.
        builder.append(index);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void k(
        final StringBuilder builder,
        final int index,
        final int type
    ) throws IllegalArgumentException {
        builder.append(index);
        // The int is narrowed to a char, so only its low 16 bits reach the message, right after
        // the index.
        builder.append((char) type);
        throw new IllegalArgumentException(builder.toString());
    }


    public static void l() throws IllegalArgumentException {
        throw new IllegalArgumentException();
    }

    public static void m(
        final Object message
    ) throws IllegalArgumentException {
        // A null message makes toString throw a NullPointerException in place of the
        // IllegalArgumentException.
        throw new IllegalArgumentException(message.toString());
    }

    public static void n(
        final Object left,
        final Object right,
        final String prefix
    ) throws IllegalArgumentException {
        // Puts the literal " and " between the two values after the prefix, as in "bad range 3 and
        // 5".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(left).append(" and ").append(right).toString());
    }

    public static void o(
        final Object offset,
        final String prefix
    ) throws IllegalArgumentException {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(offset).toString());
    }

    public static void p(final String name) throws UnsupportedOperationException {
        throw new UnsupportedOperationException(name);
    }

    public static void q(
        final String message,
        final Throwable cause
    ) throws IllegalStateException {
        throw new IllegalStateException(message, cause);
    }

    public static void r() {
        // NoWhenBranchMatchedException is thrown with no message or cause; RequestBuilder.buildNativeRequest reaches this for
        // a native view size it does not map.
        throw new NoWhenBranchMatchedException();
    }

    public static void s(
        final Object left,
        final Object right,
        final String label
    ) throws IllegalArgumentException {
        // No separator is inserted, so label x with values 1 and 2 gives x12.
        throw new IllegalArgumentException(new StringBuilder(label).append(left).append(right).toString());
    }

    // Rethrows any throwable without the compiler demanding a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown unchanged. The
        // RuntimeException return type lets a caller write throw before the call to end control
        // flow, even though the method never returns.
        throw (T) thrown;
    }
}
