package app.ads

/** The event tracker type DelegatingEventTracker forwards to; no caller names a member of it. */
interface Placement
