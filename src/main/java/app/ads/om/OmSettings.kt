package app.ads.om

/** The partner that open measurement sessions are created for. */
class OmSettings(val partnerName: String, val partnerVersion: String)
