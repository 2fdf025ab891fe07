package ads.state

/** Where an adapter's ad stands for the inventory: ready to show, being shown, or expired. */
enum class AdObserverState {
    READY,
    DISPLAYED,
    EXPIRED,
}
