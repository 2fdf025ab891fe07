/*
 * Resumption state for ConfirmationBackgroundWorker.confirm. On resume it stores the value in
 * result, sets the top bit of label and calls confirm with null arguments and itself. Any
 * BillingException from confirm propagates to the caller.
 */
package billing.worker;

import com.ixtenix.felis.billing.core.worker.ConfirmationBackgroundWorker;

public final class ConfirmationBackgroundWorkerContinuation extends hh.c_2 {
    public int label;
    public Object result;

    public final ConfirmationBackgroundWorker worker;

    public ConfirmationBackgroundWorkerContinuation(ConfirmationBackgroundWorker confirmationBackgroundWorker, hh.c_2 completion) {
        super(completion);
        this.worker = confirmationBackgroundWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws BillingException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.confirm(null, null, this);
    }
}
