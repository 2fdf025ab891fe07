/*
 * A two-argument suspend lambda that, when run, calls exactly one of two suppliers chosen by a
 * boolean fixed at construction, then completes with Unit. invoke copies the lambda with the given
 * continuation through create and runs invokeSuspend at once, so it always returns Unit.
 */
package admob;

import base.Unit;
import app.concurrency.CoroutineScope;
import core.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import functions.Supplier;
import intrinsics.CoroutineSingletons;
import app.support.SupportUtils;

// Runs one of two suppliers depending on the condition.
public final class ConditionalInvoker extends SuspendLambda implements Function2 {

    public final boolean condition;
    public final Supplier whenTrue;
    public final Supplier whenFalse;

    public ConditionalInvoker(boolean z, Supplier supplier, Supplier supplier2, Continuation continuation) {
        super(2, continuation);
        this.condition = z;
        this.whenTrue = supplier;
        this.whenFalse = supplier2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create ignores its first argument and carries the condition and both suppliers into the
        // new copy, leaving this instance unchanged.
        return new ConditionalInvoker(this.condition, this.whenTrue, this.whenFalse, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, or the cast throws ClassCastException.
        ConditionalInvoker invoker = (ConditionalInvoker) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invoker.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(obj);
        if (this.condition) {
            this.whenTrue.invoke();
        } else {
            this.whenFalse.invoke();
        }
        return Unit.INSTANCE;
    }
}
