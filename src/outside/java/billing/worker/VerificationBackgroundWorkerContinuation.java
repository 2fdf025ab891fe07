/*
 * Resumption state for VerificationBackgroundWorker.verify. On resume it saves the value in
 * result, sets the top bit of label and calls verify again with null arguments and itself as the
 * continuation.
 */
package billing.worker;

import com.ixtenix.felis.billing.core.worker.VerificationBackgroundWorker;

public final class VerificationBackgroundWorkerContinuation extends hh.c_2 {
    public int label;
    public Object result;

    public final VerificationBackgroundWorker worker;

    public VerificationBackgroundWorkerContinuation(VerificationBackgroundWorker verificationBackgroundWorker, hh.c_2 completion) {
        super(completion);
        this.worker = verificationBackgroundWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.verify(null, null, this);
    }
}
