package navigation

interface Navigation {
    /**
     * Returns whether a native screen took the back press.
     */
    fun handleBackPressed(): Boolean
}
