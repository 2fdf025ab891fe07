package destinations

import android.os.Bundle

/**
 * A destination id with the arguments [TArgs] written into a Bundle.
 */
interface NavigationDirection<TArgs> {
    val destinationId: Int
    val arguments: Bundle?
}
