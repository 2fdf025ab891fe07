package app.permissions;

import android.content.SharedPreferences;

/**
 * Reads the stored boolean flag for key and returns it boxed as a Boolean.
 */
public final class ReadFlagAction extends hh.i_2 implements qh.e_2 {
    public final PermissionEntry key;
    public final PermissionStore store;
    public ReadFlagAction(PermissionEntry key, PermissionStore store, fh.d_2 continuation) {
        super(2, continuation);
        this.store = store;
        this.key = key;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        PermissionStore permissionStore = this.store;
        return new ReadFlagAction(this.key, permissionStore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy on each invocation and runs it with the unit value.
        return ((ReadFlagAction) create((Dh.K) scope, (fh.d_2) completion)).invokeSuspend(ah.L_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        // Uses flagKey rather than counterKey, so this reads a separate key from the counter
        // actions.
        String key = ConsentTargeter.flagKey(this.key);
        SharedPreferences preferences = (SharedPreferences) this.store.preferencesProvider.get();
        // A missing key reads as false.
        boolean ret = preferences.getBoolean(key, false);
        return Boolean.valueOf(ret);
    }
}
