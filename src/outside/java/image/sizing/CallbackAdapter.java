/*
 * One class acts as several small handlers: invoke chooses its action by kind, such as detaching a
 * listener or waiter, cancelling work or creating a snapshot. Every kind except 3 returns Unit.
 * The same object also acts as a network Callback that passes a call's outcome to the continuation
 * held in extra. target and extra are cast differently for each kind, so each instance must be
 * built with objects whose types match its kind.
 */
package image.sizing;

import android.view.ViewTreeObserver;

import app.callback.ObservedSnapshot;
import app.callback.SnapshotIdSet;
import app.callback.SnapshotIds;

import app.concurrency.CancellableContinuation;

import app.dispatch4.NetworkStateMonitor;
import app.dispatch4.SuspendHandler;

import app.support.SupportUtils;

import awaiting.AwaiterList;

import com.google.common.util.concurrent.ListenableFuture;

import function.Function1;

import java.io.IOException;

import lang.BuildInfo;
import lang.Unit;

import net.Call;
import net.Callback;
import net.FileCache;

import net.calls.FocusNodeImpl;

import work.RequestStopper;

import worker.StopRequestException;

public final class CallbackAdapter implements Function1, Callback {
    public final int kind;
    public final Object target;
    public final Object extra;
    /**
     * Set only by the kind 0 constructor; the three-argument constructor leaves it null.
     */
    private ViewScope viewScope;

    public CallbackAdapter(final int kind, final Object target, final Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public Object invoke(final Object o) {
        switch (kind) {
            // Any kind other than 0 to 4 cancels the call in target and ignores whatever cancel
            // throws, so a failing cancel never escapes this handler.
            default: {
                final Throwable t = (Throwable)o;
                try {
                    ((FocusNodeImpl)target).cancel();
                }
                catch (final Throwable t2) {}
                return Unit.INSTANCE;
            }
            case 4: {
                final Throwable t3 = (Throwable)o;
                // Only a StopRequestException passes its code to the stopper. Any other throwable,
                // or null, goes straight to cancelling the future, and cancel(false) does not
                // interrupt a task that is already running.
                if (t3 instanceof StopRequestException) {
                    ((RequestStopper)target).stop(((StopRequestException)t3).code);
                }
                ((ListenableFuture)extra).cancel(false);
                return Unit.INSTANCE;
            }
            case 3: {
                final SnapshotIdSet invalid = (SnapshotIdSet)o;
                long id;
                // Holding the lock makes the read and the increment of nextId one step, so
                // concurrent callers here get distinct ids; for example, nextId 7 yields id 7 and
                // leaves 8.
                synchronized (SnapshotIds.lock) {
                    id = SnapshotIds.nextId;
                    ++SnapshotIds.nextId;
                }
                final Function1 networkInfo = (Function1)target;
                final Function1 cancellationCallbacks = (Function1)extra;
                return new ObservedSnapshot(id, invalid, networkInfo, cancellationCallbacks);
            }
            case 2: {
                final Throwable t5 = (Throwable)o;
                // The waiter is removed under the list's own lock, so the removal cannot
                // interleave with other code that holds that lock.
                synchronized (((AwaiterList)target).lock) {
                    AwaiterList.access$getAwaiters$p((AwaiterList)target).remove((CancellableContinuation)extra);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Throwable t4 = (Throwable)o;
                ((NetworkStateMonitor)target).removeListener((SuspendHandler)extra);
                return Unit.INSTANCE;
            }
            case 0: {
                final Throwable t6 = (Throwable)o;
                // Here target must be a ViewTreeObserver and extra the OncePreDrawListener to
                // detach from it.
                LayoutUtils.removePreDrawListener(this.viewScope, (ViewTreeObserver)target, (OncePreDrawListener)extra);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public void onFailure(final Call call, final IOException ex) {
        // A failure that arrives after the call was cancelled is dropped, so the continuation is
        // not resumed with an error in that case.
        if (!((FocusNodeImpl)call).canceled) {
            final CancellableContinuation continuation = (CancellableContinuation)extra;
            final int version = BuildInfo.version;
            continuation.resumeWith(SupportUtils.wrapFailure(ex));
        }
    }

    @Override
    public void onResponse(final Call call, final FileCache fileCache) {
        // Unlike onFailure, this path has no cancelled check, so the FileCache always goes to the
        // continuation.
        final int version = BuildInfo.version;
        ((CancellableContinuation)extra).resumeWith(fileCache);
    }

    /**
     * Builds the kind 0 handler.
     */
    public CallbackAdapter(final ViewScope viewScope, final ViewTreeObserver target, final OncePreDrawListener extra) {
        this.kind = 0;
        // Only this constructor supplies the view scope that kind 0 passes to
        // removePreDrawListener.
        this.viewScope = viewScope;
        this.target = target;
        this.extra = extra;
    }
}
