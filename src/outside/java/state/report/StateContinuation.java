/*
 * Resumption state for AppStateReportSender.updateState. invokeSuspend saves the resumed value in
 * result, sets the top bit of label and calls updateState with two nulls and itself.
 */
package state.report;

public final class StateContinuation extends hh.c_2 {
    public int label;

    public Object result;

    public String key;

    public String value;

    public final AppStateReportSender sender;

    public StateContinuation(AppStateReportSender sender, hh.c_2 completion) {
        super(completion);
        this.sender = sender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sender.updateState(null, null, this);
    }
}
