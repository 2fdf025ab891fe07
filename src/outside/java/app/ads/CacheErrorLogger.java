/*
 * Turns errors from a cache observer flow for one URL into logged warnings. invoke ignores the
 * flow collector, builds a fresh instance bound to the given continuation, stores the throwable
 * and runs invokeSuspend at once.
 */
package app.ads;

import app.errors.ErrorReport;
import app.support.SupportUtils;
import java.net.URL;

public final class CacheErrorLogger extends hh.i_2 implements qh.f_2 {
    public final URL url;

    public CacheErrorLogger(URL url, fh.d_2 completion) {
        super(3, completion);
        this.url = url;
    }

    @Override
    public Object invoke(Object flowCollector, Object throwable, Object cont) {
        CacheErrorLogger instance = new CacheErrorLogger(url, (fh.d_2) cont);
        // error must be assigned before invokeSuspend runs, because that step reads it.
        instance.error = (Throwable) throwable;
        ah.L_2 unit = ah.L_2.a;
        instance.invokeSuspend(unit);
        return unit;
    }

    public Throwable error;

    @Override
    public final Object invokeSuspend(Object value) {
        SupportUtils.throwOnFailure(value);
        Throwable t = error;
        // A throwable that is not an Exception, such as an Error, is wrapped in a new Exception,
        // so the report always carries an Exception.
        ErrorReport error = new ErrorReport.Cache.ObserverError(
                "Cache observer flow error for URL: " + url,
                t instanceof Exception ? (Exception) t : new Exception(t)
        );
        Logger.warn("[" + error.code + "] " + error.message + " - Cache observer error", error);
        return ah.L_2.a;
    }
}
