/*
 * Lists the verification states; Moshi serializes each one under the short name given in its @Json
 * annotation.
 */
package app.billing.database;

public enum VerificationState {

    @com.squareup.moshi.Json(name = "u")
    Unverified,

    @com.squareup.moshi.Json(name = "v")
    Verified,

    @com.squareup.moshi.Json(name = "cN")
    ConsumerNotified;

    private static final kotlin.enums.EnumEntries<VerificationState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
