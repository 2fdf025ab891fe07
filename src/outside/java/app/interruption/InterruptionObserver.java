package app.interruption;

import androidx.lifecycle.E_2;

import java.util.Set;

/**
 * Process lifecycle observer for the interruption sources.
 *
 * On start the primary source is added, on stop it is removed. On resume, if the primary
 * source is missing while the secondary source is present, the secondary source is added.
 */
public final class InterruptionObserver implements androidx.lifecycle.f_2 {
    public static final InterruptionObserver INSTANCE = new InterruptionObserver();

    @Override
    public final void onCreate(E_2 owner) {
    }

    @Override
    public final void onStart(E_2 owner) {
        InterruptionController interruptionController = InterruptionController.INSTANCE;
        VideoCacheHelper.INSTANCE.getClass();
        String strPrimarySource = VideoCacheHelper.primarySource();
        InterruptionController.addSource(interruptionController, strPrimarySource);
    }

    @Override
    public final void onResume(E_2 owner) {
        // Holding the controller lock makes both membership checks and the add one step, so no
        // other holder of the lock can change the sources in between.
        synchronized (InterruptionController.lock()) {
            Set<String> sources = InterruptionController.getSources();
            VideoCacheHelper.INSTANCE.getClass();
            // The secondary source is added only when the primary is absent and the secondary is
            // already in the set; otherwise nothing changes.
            if (!sources.contains(VideoCacheHelper.primarySource()) && InterruptionController.getSources().contains(VideoCacheHelper.secondarySource())) {
                InterruptionController interruptionController = InterruptionController.INSTANCE;
                String strSecondarySource = VideoCacheHelper.secondarySource();
                InterruptionController.addSource(interruptionController, strSecondarySource);
            }
        }
    }

    @Override
    public final void onPause(E_2 owner) {
    }

    @Override
    public final void onStop(E_2 owner) {
        // Stop removes only the primary source, so a secondary source added on resume stays in the
        // set.
        InterruptionController interruptionController = InterruptionController.INSTANCE;
        VideoCacheHelper.INSTANCE.getClass();
        String strPrimarySource = VideoCacheHelper.primarySource();
        InterruptionController.removeSource(interruptionController, strPrimarySource);
    }

    @Override
    public final void onDestroy(E_2 owner) {
    }
}
