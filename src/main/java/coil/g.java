/*
 * Holds a context, the shared coil.util.f.a value and a fresh coil.util.k.
 */
package coil;

import android.content.Context;

public final class g {
	public final Context a;
	public final coil.request.c b;
	public final coil.util.k c;

	public g(Context context) {
		// Storing the application context rather than the given one avoids keeping an Activity
		// alive.
		this.a = context.getApplicationContext();
		this.b = coil.util.f.a;
		this.c = new coil.util.k();
	}
}
