/*
 * Holds the resume state of AdMobManager's initialize routine: the saved regulation and load data,
 * the last result, and a label.
 */
package admob;

import ads.admob.AdmobLoadData;
import coroutines.BaseContinuation;
import results.PrivacyRegulation;

public final class InitializeContinuation extends BaseContinuation {

    public final AdMobManager manager;

    public PrivacyRegulation regulation;
    public AdmobLoadData loadData;
    public Object result;
    public int label;

    public InitializeContinuation(AdMobManager adMobManager, core.Continuation continuation) {
        super(continuation);
        this.manager = adMobManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of label unchanged. The call then re-enters
        // initialize with a null first argument and this continuation.
        this.label |= Integer.MIN_VALUE;
        return AdMobManager._access$initialize(this.manager, null, this);
    }
}
