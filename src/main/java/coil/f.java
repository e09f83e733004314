/*
 * A Function0 whose int a picks, on each invoke, one of thirty factory branches.
 */
package coil;

import com.google.firebase.sessions.y;
import com.inmobi.media.Ab;
import com.inmobi.media.Ba;
import com.inmobi.media.Bc;
import com.inmobi.media.E0;
import com.inmobi.media.Ho;
import com.inmobi.media.Je;
import com.inmobi.media.Jo;
import com.inmobi.media.K2;
import com.inmobi.media.M4;
import com.inmobi.media.Nc;
import com.inmobi.media.Oi;
import com.inmobi.media.R9;
import com.inmobi.media.Rg;
import com.inmobi.media.Tj;
import com.inmobi.media.Vi;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.e0;
import kotlinx.serialization.internal.l1;

import okhttp3.OkHttpClient;

public final class f implements Function0 {
	/**
	 * 0 to 28 select a case; any other value falls to the default branch.
	 */
	public final int a;

	public f(int i) {
		this.a = i;
	}

	// each kind builds a different value on demand
	@Override // kotlin.jvm.functions.Function0
	public final Object invoke() {
		switch (this.a) {
			case 0:
				// Each call builds a new client, so callers share nothing unless they keep the
				// result.
				return new OkHttpClient();
			case 1:
				// Kind 1 always yields null.
				return null;
			case 2:
				// Builds an e0 from l1.a and y.a with a third argument of 1.
				return new e0(l1.a, y.a, 1);
			case 3:
				return Ab.a();
			case 4:
				return Ba.a();
			case 5:
				return Bc.d();
			case 6:
				return Bc.b();
			case 7:
				return E0.a();
			case 8:
				return E0.b();
			case 9:
				return Ho.a();
			case 10:
				return Je.a();
			case 11:
				return Je.e();
			case 12:
				return Je.d();
			case 13:
				return Je.i();
			case 14:
				return Je.b();
			case 15:
				return Je.c();
			case 16:
				return Je.f();
			case 17:
				return Je.g();
			case 18:
				return Je.h();
			case 19:
				return Jo.a();
			case 20:
				return K2.b();
			case 21:
				return M4.b();
			case 22:
				return Nc.a();
			case 23:
				return Oi.a();
			case 24:
				return R9.b();
			case 25:
				return Rg.a();
			case 26:
				return Rg.f();
			case 27:
				return Tj.a();
			case 28:
				return Vi.a();
			default:
				// Covers 29 and any out-of-range kind.
				return Vi.b();
		}
	}
}
