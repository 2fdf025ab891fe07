/*
 * Forwards one WebView ConsoleMessage to the info log under a caller-supplied tag. invoke builds a
 * fresh copy through create holding the same tag and message, then runs invokeSuspend, which reads
 * the message's line number and source id and logs them behind a fixed prefix.
 */
package app.ads;

import android.webkit.ConsoleMessage;

import Dh.K;
import ah.L_2;
import com.ironsource.M_2;
import fh.d_2;
import hh.i_2;
import qh.e_2;
import app.support.b_2;

public final class LogConsoleMessage extends i_2 implements e_2 {
    public final String tag;
    public final ConsoleMessage message;

    public LogConsoleMessage(String tag, ConsoleMessage consoleMessage, d_2 continuation) {
        super(2, continuation);
        this.tag = tag;
        this.message = consoleMessage;
    }

    @Override
    public final d_2 create(Object value, d_2 continuation) {
        return new LogConsoleMessage(this.tag, this.message, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        LogConsoleMessage logConsoleMessage = (LogConsoleMessage) create((K) scope,
                (d_2) continuation);
        L_2 unit = L_2.a;
        logConsoleMessage.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 suspended = gh.a_2.COROUTINE_SUSPENDED;
        b_2.H(result);
        // The message is read when the step runs, not when it is created, so the line number and
        // source id come from the ConsoleMessage object as it is at that moment.
        ConsoleMessage consoleMessage = this.message;
        int lineNumber = consoleMessage.lineNumber();
        String sourceId = consoleMessage.sourceId();
        StringBuilder builder = new StringBuilder("Chartboost Rich Webview: ");
        M_2.x(builder, this.tag, " -- From line ", lineNumber, " of ");
        builder.append(sourceId);
        Logger.info(builder.toString(), null, 2, null);
        return L_2.a;
    }
}
