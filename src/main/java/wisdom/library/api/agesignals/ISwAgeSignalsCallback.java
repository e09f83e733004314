package wisdom.library.api.agesignals;

/**
 * Callback interface for age signals requests.
 */
public interface ISwAgeSignalsCallback {
    /**
     * Called with the age signals result, or an error result, as a JSON string.
     * The JSON contains the fields:
     * - ageSignalsStatus, ageRangeSource, significantChangeStatus, userStatus
     * - mostRecentApprovalDate, significantChangeApprovalDate, ageLower, ageUpper
     * - installId, errorCode, errorMessage, isDebugResult
     *
     * @param resultJson JSON string with age signals data
     */
    void onAgeSignalsSuccess(String resultJson);
}
