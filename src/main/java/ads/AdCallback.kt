package ads

/** Told of the ads shown during a game session. */
interface AdCallback
