/*
 * Prepares Open Measurement inputs. createPartner activates OMID with the application context and
 * returns a partner for the given version, or null after logging if that fails.
 * buildVerificationResources turns verification entries into script resources, dropping bad
 * entries instead of failing the whole list. Both log under the caller's tag.
 */
package unnamed;

import android.content.Context;

import com.iab.omid.library.velocity.Omid;
import com.iab.omid.library.velocity.adsession.Partner;
import com.iab.omid.library.velocity.adsession.VerificationScriptResource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class VerificationHelper {

    public static final VerificationHelper instance = new VerificationHelper();
    /**
     * Built on first access, not when the class loads.
     */
    public static final kotlin.Lazy jsonSerializer = kotlin.LazyKt.lazy(Omid::getVersion);

    private VerificationHelper() {
    }

    public static Partner createPartner(Context context, String sdkVersion, String tag) {
        try {
            Omid.activate(context.getApplicationContext());
            return Partner.createPartner("MeltaVan", sdkVersion);
        } catch (Exception e) {
            VelocityLogger.logDefault$default(VelocityLogger.INSTANCE, tag,
                    "OMID activation / partner creation failed — measurement unavailable: " + e.getMessage(),
                    115, null, 8);
            return null;
        }
    }

    public static ArrayList<VerificationScriptResource> buildVerificationResources(String tag, List adVerifications) {
        ArrayList<VerificationScriptResource> arrayList = new ArrayList<>();
        Iterator it = adVerifications.iterator();
        while (true) {
            // Reset on every pass so a failed entry leaves null and is skipped below, instead of
            // re-adding the previous entry's resource.
            VerificationScriptResource verificationScriptResource = null;
            if (!it.hasNext()) {
                return arrayList;
            }
            AdVerification verification = (AdVerification) it.next();
            try {
                URL url = new URL(verification.url);
                String vendor = verification.vendor;
                String parameters = verification.parameters;
                // Parameters are used only when vendor and parameters are both non-null and
                // non-blank; for example, a set vendor with blank parameters falls back to the
                // URL-only resource.
                if (vendor != null && !StringsKt.isBlank(vendor) && parameters != null && !StringsKt.isBlank(parameters)) {
                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, url, parameters);
                } else {
                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url);
                }
            } catch (Exception e) {
                // A malformed URL or a rejected argument lands here; the entry is logged with its
                // vendor and dropped, and the loop carries on.
                VelocityLogger.logDefault$default(VelocityLogger.INSTANCE, tag, "Invalid adVerifications entry dropped (vendor=" + verification.vendor + "): " + e.getMessage(), 126, null, 8);
            }
            if (verificationScriptResource != null) {
                arrayList.add(verificationScriptResource);
            }
        }
    }
}
