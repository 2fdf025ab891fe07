package app.ads

/** The adapter AdapterFactory creates, one per call; no caller reads a member of it. */
class AdAdapter
