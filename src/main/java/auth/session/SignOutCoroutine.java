/*
 * Coroutine body that signs out through a SessionHost. It records an error-reporting breadcrumb
 * tagged with the host's interned name, then asks the host's AuthenticationService to sign out
 * using the host's activity. It never suspends. create and invoke only bind the captured host to a
 * new continuation.
 */
package auth.session;

import auth.AuthenticationService;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import intern.Interned;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SignOutCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SessionHost $this_signOut;

    public SignOutCoroutine(SessionHost sessionHost, Continuation continuation) {
        super(2, continuation);
        this.$this_signOut = sessionHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SignOutCoroutine(this.$this_signOut, continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SignOutCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The breadcrumb is recorded before the sign-out call, so it is already in error reports
        // if signOut throws.
        FelisErrorReporting.reportBreadcrumb(((Interned) this.$this_signOut.interned).name, "signOut");
        ((AuthenticationService) this.$this_signOut.authentication).signOut(this.$this_signOut.activity);
        return Unit.INSTANCE;
    }
}
