/*
 * Coroutine body that reads a per-permission boolean flag from SharedPreferences and returns it
 * boxed as a Boolean. create() binds a copy to a new continuation, and invoke() returns that
 * copy's invokeSuspend result. The key comes from ConsentTargeter.flagKey, a separate derivation
 * from the counter key used by the counter actions.
 */
package app.permissions;

import com.ixtenix.felis.permissions.Permission;
import android.content.SharedPreferences;

public final class ReadFlagAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Permission key;
    public final PermissionStore store;
    public ReadFlagAction(Permission key, PermissionStore store, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = store;
        this.key = key;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        PermissionStore permissionStore = this.store;
        return new ReadFlagAction(this.key, permissionStore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReadFlagAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        String key = ConsentTargeter.flagKey(this.key);
        // The preferences come from the store's provider on each run; this object does not keep
        // them.
        SharedPreferences preferences = (SharedPreferences) this.store.preferencesProvider.get();
        // A flag that was never written reads as false.
        boolean ret = preferences.getBoolean(key, false);
        return Boolean.valueOf(ret);
    }
}
