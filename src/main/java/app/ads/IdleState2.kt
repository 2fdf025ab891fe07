/*
 * Singleton idle load state whose string form is Idle.
 */
package app.ads

data object IdleState2 : LoadState() {
    override fun toString(): String = "Idle"
}
