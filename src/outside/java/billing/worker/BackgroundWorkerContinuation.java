/*
 * Resumption state for BackgroundWorker.process. invokeSuspend stores the value it was resumed
 * with in result, sets the top bit of label and calls process again, passing itself.
 */
package billing.worker;

import com.ixtenix.felis.billing.core.worker.BackgroundWorker;

public final class BackgroundWorkerContinuation extends hh.c_2 {
    /**
     * process reads and writes this; the only change made here is setting the top bit.
     */
    public int label;
    public Object result;

    public final BackgroundWorker worker;

    public BackgroundWorkerContinuation(BackgroundWorker backgroundWorker, hh.c_2 completion) {
        super(completion);
        this.worker = backgroundWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return BackgroundWorker.process(this.worker, this);
    }
}
