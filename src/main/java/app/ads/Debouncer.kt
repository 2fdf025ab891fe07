package app.ads

/** Runs its listener once a burst of calls has settled. */
interface Debouncer
