/*
 * Coroutine body that reads a per-permission counter from SharedPreferences and returns it boxed
 * as an Integer. create() binds a copy to a new continuation, and invoke() returns the result of
 * that copy's invokeSuspend, so callers receive the count. The key comes from
 * ConsentTargeter.counterKey, matching IncrementCounterAction.
 */
package app.permissions;

import com.ixtenix.felis.permissions.Permission;
import android.content.SharedPreferences;

public final class ReadCounterAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Permission key;
    public final PermissionStore store;
    public ReadCounterAction(Permission key, PermissionStore store, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.key = key;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        PermissionStore permissionStore = this.store;
        return new ReadCounterAction(this.key, permissionStore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReadCounterAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        String key = ConsentTargeter.counterKey(this.key);
        // The preferences are fetched from the store's provider on every run; this object does not
        // hold them.
        SharedPreferences preferences = (SharedPreferences) this.store.preferencesProvider.get();
        // A permission whose counter was never written reads as 0.
        int counter = preferences.getInt(key, 0);
        return Integer.valueOf(counter);
    }
}
