/*
 * Wraps an InputStream so that it yields no more than maxBytes bytes in total, counting what each
 * read actually returns. Reads are shortened so they can end exactly on the cap. Once the count
 * reaches the cap, the next read runs onCapExceeded, only the first time, and then passes a
 * message naming the cap to o.h. available and close go straight to the wrapped stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CappedInputStream extends InputStream {
    public long bytesRead;
    /**
     * Latches true on the first read past the cap, so onCapExceeded fires at most once per stream.
     */
    public boolean capReached;
    public final InputStream delegate;
    public final long maxBytes;
    public final Function0 onCapExceeded;

    public CappedInputStream(@NotNull InputStream inputStream, long maxBytes, @NotNull Function0<Unit> onCapExceeded) {
        super();
        inputStream.getClass();
        onCapExceeded.getClass();
        this.delegate = inputStream;
        this.maxBytes = maxBytes;
        this.onCapExceeded = onCapExceeded;
    }

    @Override
    public final int available() throws IOException {
        return this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        buffer.getClass();
        if (this.bytesRead < this.maxBytes) {
            long remaining = this.maxBytes - this.bytesRead;
            long requested = length;
            // Requests are clipped to what is left. With maxBytes 100, bytesRead 90 and length 64,
            // only 10 bytes are asked for, and the int cast cannot overflow because the value is
            // at most length.
            int toRead = (int) (remaining > requested ? requested : remaining);
            int count = this.delegate.read(buffer, offset, toRead);
            // End of stream (-1) and empty reads are not counted.
            if (count > 0) {
                this.bytesRead += (long) count;
            }
            return count;
        }
        if (!this.capReached) {
            this.capReached = true;
            this.onCapExceeded.invoke();
        }
        throw new IOException("proxied media body exceeded the " + this.maxBytes + "B cap");
    }

    @Override
    public final int read() throws IOException {
        if (this.bytesRead < this.maxBytes) {
            int n = this.delegate.read();
            if (n >= 0) {
                this.bytesRead += 1L;
            }
            return n;
        }
        if (!this.capReached) {
            this.capReached = true;
            this.onCapExceeded.invoke();
        }
        throw new IOException("proxied media body exceeded the " + this.maxBytes + "B cap");
    }
}
