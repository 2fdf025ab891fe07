package app.ads

/** The model DefaultFactory3 creates fresh on every call; no caller reads a member of it. */
class DefaultModel
