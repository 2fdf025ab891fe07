package ads.timing

/** One load of an adapter, of the given kind; each load makes a new one. */
class LoadTimer(adapter: Any, kind: Int)
