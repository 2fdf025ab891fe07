/*
 * Five device features: phone, SMS, calendar, picture storage and inline video.
 */
package mediation.networks;

public enum MraidFeature {
    TEL,
    SMS,
    CALENDAR,
    STORE_PICTURE,
    INLINE_VIDEO
}
