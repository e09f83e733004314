/*
 * Holds three immutable boolean flags that can only be created through the nested builder a. The
 * builder's a() refuses the second or third flag being true while the first is false. The static
 * instance d comes from a fresh builder, so all its flags are false. The builder's copy
 * constructor lets callers start from an existing instance and change flags before building again.
 */
package androidx.media3.exoplayer.audio;

public final class h {
    // Instance built with every flag left false
    public static final h d;
    public final boolean a;
    public final boolean b;
    public final boolean c;

    static {
        d = new a().a();
    }

    private h(a builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (obj != null && h.class == obj.getClass()) {
            h offloadSupport = (h) obj;
            if (this.a != offloadSupport.a || this.b != offloadSupport.b
                    || this.c != offloadSupport.c) {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int secondFlag = 1;
        int firstFlag = (this.a ? 1 : 0) << 2;
        if (!this.b) {
            secondFlag = 0;
        }
        // Packs the flags as bits a=4, b=2, c=1, so each of the eight combinations gets its own
        // hash from 0 to 7; a=true, b=false, c=true gives 4+0+1=5.
        return (secondFlag << 1) + firstFlag + (!this.c ? 0 : 1);
    }

    public static final class a {
        public boolean a;
        public boolean b;
        public boolean c;

        public a(h source) {
            this.a = source.a;
            this.b = source.b;
            this.c = source.c;
        }

        // Throws when a secondary flag is set without the primary one
        public final h a() {
            if (!a) {
                if (b || c) {
                    throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
                }
            }
            return new h(this);
        }

        public a() {}
    }
}
