package app.ads

/** A source of the ads' shared services (executors, ...). */
interface AdSessionSource
