/*
 * Turns a list of URLs into one ClickTrackingPingJob per kept URL and hands each job to
 * kotlinx.coroutines.f.s, together with the scope from the shared CoroutineScopeHolder. The
 * singleton keeps no state per call, so every call uses that same scope. PingOutcome pairs a code
 * with a success flag, and its equals and hashCode both use the two fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

public final class AdPings {

    public static final AdPings INSTANCE = new AdPings();

    public static final CoroutineScopeHolder scope = new CoroutineScopeHolder();

    private AdPings() {}

    public static final class PingOutcome {
        public final int code;
        public final boolean isSuccess;

        public PingOutcome(int code, boolean isSuccess) {
            this.code = code;
            this.isSuccess = isSuccess;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PingOutcome)) return false;

            PingOutcome that = (PingOutcome) o;
            return code == that.code && isSuccess == that.isSuccess;
        }

        @Override
        public final int hashCode() {
            int result = Integer.hashCode(code);
            result = 31 * result + Boolean.hashCode(isSuccess);
            return result;
        }

        @Override
        public final String toString() {
            return "PingOutcome(code=" + code + ", isSuccess=" + isSuccess + ')';
        }
    }

    public static void launchNonBlank(List<String> urls, LoadConfig adRequest, String platformUrl) {
        // These getClass calls only reject null arguments, throwing a NullPointerException before
        // any job is created.
        urls.getClass();
        adRequest.getClass();
        platformUrl.getClass();
        ArrayList nonBlankUrls = new ArrayList();
        Iterator iterator = urls.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Only entries for which StringsKt.M returns false are kept. Each element is cast to
            // String, so an entry that is not a String throws ClassCastException.
            if (!StringsKt.isBlank((String) element)) {
                nonBlankUrls.add(element);
            }
        }
        if (!nonBlankUrls.isEmpty()) {
            Iterator urlIterator = nonBlankUrls.iterator();
            while (urlIterator.hasNext()) {
                String clickUrl = (String) urlIterator.next();
                // Each kept URL gets its own job, and all the jobs share the same adRequest and
                // platformUrl; an empty list, or one with nothing kept, creates no jobs.
                ClickTrackingPingJob job = new ClickTrackingPingJob(clickUrl, adRequest, platformUrl);
                kotlinx.coroutines.BuildersKt.launch(scope.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
                    job.run();
                    return kotlin.Unit.INSTANCE;
                });
            }
        }
    }
}
