/*
 * Coroutine body that adds one to a per-permission counter kept in SharedPreferences. create()
 * copies the permission and store into a fresh instance bound to the given continuation. invoke()
 * runs that copy's invokeSuspend and returns Unit. The key comes from ConsentTargeter.counterKey,
 * the same derivation ReadCounterAction uses, so a later read sees the new count.
 */
package app.permissions;

import com.ixtenix.felis.permissions.Permission;
import android.content.SharedPreferences;

public final class IncrementCounterAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Permission key;

    public final PermissionStore store;
    public IncrementCounterAction(Permission key, PermissionStore store, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.store = store;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new IncrementCounterAction(this.key, this.store, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        IncrementCounterAction action = (IncrementCounterAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit ret = kotlin.Unit.INSTANCE;
        action.invokeSuspend(ret);
        return ret;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        String key = ConsentTargeter.counterKey(this.key);
        SharedPreferences preferences = (SharedPreferences) this.store.preferencesProvider.get();
        // A missing key reads as 0, so the first call stores 1; at Integer.MAX_VALUE the addition
        // wraps to Integer.MIN_VALUE.
        int counter = preferences.getInt(key, 0);
        SharedPreferences.Editor editor = preferences.edit();
        final int next = counter + 1;
        editor.putInt(key, next);
        editor.apply();
        return kotlin.Unit.INSTANCE;
    }
}
