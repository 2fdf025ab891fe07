/*
 * Lifecycle owner that also exposes its SavedStateRegistry.
 */
package savedstate.owner;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
