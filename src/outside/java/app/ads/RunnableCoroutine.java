/*
 * Coroutine body that runs a qh.a_2 action once. create builds a fresh instance on the given
 * completion. invoke ignores its first argument, creates that instance and runs invokeSuspend at
 * once. invokeSuspend calls the action synchronously before returning unit.
 */
package app.ads;

import app.support.SupportUtils;

public final class RunnableCoroutine extends hh.i_2 implements qh.e_2 {
    public final qh.a_2 action;

    public RunnableCoroutine(qh.a_2 action, fh.d_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 completion) {
        return new RunnableCoroutine(action, completion);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        RunnableCoroutine instance = (RunnableCoroutine) create(o, (fh.d_2) o2);
        ah.L_2 unit = ah.L_2.a;
        instance.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SupportUtils.throwOnFailure(value);
        action.invoke();
        return ah.L_2.a;
    }
}
