/*
 * Resumption state for AppStateReportSender's sendReport, which is reached through
 * _access$sendReport. On resume it stores the value in result, sets the top bit of label and calls
 * back with null, 0L and itself. The value, timestamp, text and deviceInfo fields are not touched
 * here.
 */
package state.report;

import app.environment.DeviceInfo2;

public final class SendReportContinuation extends hh.c_2 {
    public int label;

    public Object result;

    public float value;

    public long timestamp;

    public String text;

    public DeviceInfo2 deviceInfo;

    public final AppStateReportSender sender;

    public SendReportContinuation(AppStateReportSender sender, fh.d_2 completion) {
        super(completion);
        this.sender = sender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppStateReportSender._access$sendReport(this.sender, null, 0L, this);
    }
}
