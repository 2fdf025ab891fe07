/*
 * Exception handler for video operations that turns any failure into an ErrorReport.Video. It logs
 * the throwable and resumes the renderable's stored continuation with the error only if that
 * continuation is still active. It then clears the stored continuation and finally passes the
 * error to the renderable's errorReporter when one exists.
 */
package app.ads;

import app.errors.ErrorReport;
import app.support.SupportUtils;

public final class VideoExceptionHandler extends fh.a_2
        implements Dh.H {

    public final VideoRenderable renderable;

    public VideoExceptionHandler(VideoRenderable renderable) {
        super(Dh.G_2.a);
        this.renderable = renderable;
    }

    @Override
    public final void handleException(fh.i_2 context, Throwable throwable) {
        Logger.warn("Failed to perform video operation", throwable);
        // An existing ErrorReport.Video is kept as is; anything else is wrapped with its own
        // message and itself as the cause.
        ErrorReport.Video error =
            throwable instanceof ErrorReport.Video
                ? (ErrorReport.Video) throwable
                : new ErrorReport.Video.Wrapped(
                    throwable.getMessage(),
                    throwable
                );

        Dh.n_2 continuation = VideoRenderable.getContinuation(renderable);

        if (continuation != null) {
            Dh.n_2 activeContinuation = continuation.isActive()
                    ? continuation
                    : null;

            if (activeContinuation != null) {
                Object wrappedError = SupportUtils.wrapFailure(error);
                activeContinuation.resumeWith(wrappedError);
            }
        }

        // The stored continuation is cleared in every case, including when it was absent or
        // inactive.
        VideoRenderable.setContinuation(renderable, (Dh.n_2) null);
        ErrorReporter errorReporter = renderable.errorReporter;
        if (errorReporter != null)
            errorReporter.report(error);
    }
}
