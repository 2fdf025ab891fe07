package app.common

/**
 * Holds the object registered for one activity.
 */
class ActivityRegistryEntry(val value: Any)
