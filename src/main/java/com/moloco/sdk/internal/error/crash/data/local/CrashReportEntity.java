/*
 * One row of the crash_reports table, in the column order of its SQL.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index lets at most one row hold each event id.
 */
@Entity(tableName = "crash_reports", indices = {@Index(value = {"event_id"}, unique = true)})
public final class CrashReportEntity {
    // With autoGenerate, Room treats an id of 0 on insert as unset and assigns the next row id.
    @PrimaryKey(autoGenerate = true)
    public final long id;
    @ColumnInfo(name = "event_id")
    public final String eventId;
    @ColumnInfo(name = "report_json")
    public final String reportJson;
    @ColumnInfo(name = "crash_app_version")
    public final String crashAppVersion;
    @ColumnInfo(name = "reporting_url")
    public final String reportingUrl;
    @ColumnInfo(name = "crash_timestamp_ms")
    public final long crashTimestampMs;
    // Together with not_before_ms this holds the delivery state: how many uploads were tried, and
    // the earliest time in ms the next one may happen.
    @ColumnInfo(name = "attempt_count")
    public final int attemptCount;
    @ColumnInfo(name = "not_before_ms")
    public final long notBeforeMs;
    // Set when the row is stored, whereas crash_timestamp_ms is when the crash itself happened.
    @ColumnInfo(name = "created_at_ms")
    public final long createdAtMs;

    // Arguments follow the column order, and Room calls this with each column read back.
    public CrashReportEntity(long id, String eventId, String reportJson, String crashAppVersion, String reportingUrl,
                             long crashTimestampMs, int attemptCount, long notBeforeMs, long createdAtMs) {
        this.id = id;
        this.eventId = eventId;
        this.reportJson = reportJson;
        this.crashAppVersion = crashAppVersion;
        this.reportingUrl = reportingUrl;
        this.crashTimestampMs = crashTimestampMs;
        this.attemptCount = attemptCount;
        this.notBeforeMs = notBeforeMs;
        this.createdAtMs = createdAtMs;
    }
}
