/*
 * Supplies the process exit records the ANR collector reads.
 */
package com.moloco.sdk.internal.error.crash.anr;

import java.util.List;

public interface AnrReporter {
    List<ExitInfoRecord> readExitInfos();
}
