package app.permissions;

import android.content.SharedPreferences;

/**
 * Increments the stored counter for key. Callers get unit, never the new value.
 */
public final class IncrementCounterAction extends hh.i_2 implements qh.e_2 {
    public final PermissionEntry key;

    public final PermissionStore store;
    public IncrementCounterAction(PermissionEntry key, PermissionStore store, fh.d_2 continuation) {
        super(2, continuation);
        this.key = key;
        this.store = store;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new IncrementCounterAction(this.key, this.store, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        IncrementCounterAction action = (IncrementCounterAction) create((Dh.K) scope, (fh.d_2) completion);
        ah.L_2 ret = ah.L_2.a;
        action.invokeSuspend(ret);
        return ret;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        String key = ConsentTargeter.counterKey(this.key);
        SharedPreferences preferences = (SharedPreferences) this.store.preferencesProvider.get();
        // Starts from 0 when unset, so the first call stores 1.
        int counter = preferences.getInt(key, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // At Integer.MAX_VALUE the increment wraps to Integer.MIN_VALUE.
        final int next = counter + 1;
        editor.putInt(key, next);
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();
        return ah.L_2.a;
    }
}
