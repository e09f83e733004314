/*
 * Each constant carries in value the lowercase string written for that key; RetryAttempt's string
 * is "attempt", so constant names and strings do not always match.
 */
package com.moloco.sdk.internal.client_metrics_data;

public enum MetricsKey {
    Reason("reason"),
    AdType("ad_type"),
    Result("result"),
    Feature("feature"),
    DeliveryPath("delivery_path"),
    Country("country"),
    RetryAttempt("attempt"),
    Step("step"),
    CreativeType("creative_type"),
    MissingFields("missing_fields"),
    ParentViewType("parent_view_type");
    public final String value;

    MetricsKey(String str) {
        this.value = str;
    }
}
