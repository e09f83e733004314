/*
 * Supplies equality and hashing for the key, so keys built from separately created but matching
 * requests compare equal. equals checks a fixed list of the request's fields plus the loader c.
 * hashCode folds the same fields in the same order using a multiplier of 31. The b field is read
 * by neither method.
 */
package coil.compose

/**
 * Key wrapping an image request and an image loader. Two keys are equal when the
 * requests agree on a fixed set of their fields and the loaders are equal.
 */
class v(
    @JvmField val a_4: coil.request.i,
    @JvmField val b: com.facebook.gamingservices.cloudgaming.b,
    @JvmField val c: coil.h,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The same request instance skips the field checks; otherwise d, n, o, p, w and e must be
        // the very same objects, while the remaining fields compare with equals.
        return other is v &&
                (a_4 === other.a_4 ||
                        a_4.a_4 == other.a_4.a_4 &&
                        a_4.b == other.a_4.b &&
                        a_4.d === other.a_4.d &&
                        a_4.f_2 == other.a_4.f_2 &&
                        a_4.h == other.a_4.h &&
                        a_4.j == other.a_4.j &&
                        a_4.k == other.a_4.k &&
                        a_4.l == other.a_4.l &&
                        a_4.m == other.a_4.m &&
                        a_4.n === other.a_4.n &&
                        a_4.o === other.a_4.o &&
                        a_4.p === other.a_4.p &&
                        a_4.v == other.a_4.v &&
                        a_4.w === other.a_4.w &&
                        a_4.e === other.a_4.e &&
                        a_4.x == other.a_4.x) &&
                c == other.c
    }

    override fun hashCode(): Int {
        // Hashing starts from the request's a_4, and each later field is folded in as result = 31
        // * result + that field's hash.
        var result = a_4.a_4.hashCode()
        result = 31 * result + a_4.b.hashCode()
        // Three positions that always hash to 0.
        result = 31 * 31 * 31 * result
        result = 31 * result + a_4.d.hashCode()
        // One more position that always hashes to 0.
        result = 31 * result
        result = 31 * result + a_4.f_2.hashCode()
        result = 31 * result + a_4.h.hashCode()
        result = 31 * result + a_4.j.hashCode()
        result = 31 * result + a_4.k.hashCode()
        result = 31 * result + a_4.l.hashCode()
        result = 31 * result + a_4.m.hashCode()
        result = 31 * result + a_4.n.hashCode()
        result = 31 * result + a_4.o.hashCode()
        result = 31 * result + a_4.p.hashCode()
        result = 31 * result + a_4.v.hashCode()
        result = 31 * result + a_4.w.hashCode()
        result = 31 * result + a_4.e.hashCode()
        // Only x's a_4 field is hashed, whereas equals compares x as a whole.
        result = 31 * result + a_4.x.a_4.hashCode()

        // The loader is folded in last, matching its place at the end of equals.
        result = 31 * result + c.hashCode()
        return result
    }
}
