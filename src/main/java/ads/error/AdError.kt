package ads.error

/** The error an AdPayload carries in place of a payload; no caller reads a member of it. */
class AdError
