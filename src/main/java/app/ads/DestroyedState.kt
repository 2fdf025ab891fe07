/*
 * Singleton for the destroyed AdManager state: equal only to itself, with a fixed hash code and
 * the name Destroyed.
 */
package app.ads

object DestroyedState : AdManager.State() {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is DestroyedState) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    return 1843455502
  }

  override fun toString(): String {
    return "Destroyed"
  }
}
