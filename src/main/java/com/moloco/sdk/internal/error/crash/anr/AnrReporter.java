/*
 * Declares nothing; implementations supply no methods to satisfy it.
 */
package com.moloco.sdk.internal.error.crash.anr;

import java.util.List;

public interface AnrReporter {
    List<ExitInfoRecord> readExitInfos();
}
