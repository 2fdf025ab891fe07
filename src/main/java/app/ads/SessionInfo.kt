package app.ads

/** The session an AdSessionProvider hands out; no caller reads a member of it. */
class SessionInfo
