package app.permissions;

import android.content.SharedPreferences;

/**
 * Reads the stored counter for key and returns it boxed as an Integer.
 */
public final class ReadCounterAction extends hh.i_2 implements qh.e_2 {
    public final PermissionEntry key;
    public final PermissionStore store;
    public ReadCounterAction(PermissionEntry key, PermissionStore store, fh.d_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.key = key;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        PermissionStore permissionStore = this.store;
        return new ReadCounterAction(this.key, permissionStore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy on each invocation and runs it with the unit value.
        return ((ReadCounterAction) create((Dh.K) scope, (fh.d_2) completion)).invokeSuspend(ah.L_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        String key = ConsentTargeter.counterKey(this.key);
        SharedPreferences preferences = (SharedPreferences) this.store.preferencesProvider.get();
        // A missing key reads as 0.
        int counter = preferences.getInt(key, 0);
        return Integer.valueOf(counter);
    }
}
