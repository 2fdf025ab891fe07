/*
 * Runs one startup step chosen by taskId for an AuthResultCallback and its Context. Step 0 may
 * start a DeferredTask thread for certain game engines. Step 1 starts a thread that runs this
 * class again with id 3, which reaches the default branch. Step 2 either prepares WebView or
 * starts a BackgroundTask thread. Any other id registers a class-loader preload with the task
 * manager. Every branch returns, so no case falls through into the next.
 */
package app.splash;

import android.content.Context;
import android.webkit.WebSettings;

import androidx.webkit.ProcessGlobalConfig;

import app.environment.AppEnvironment;

import app.view.BackgroundTask;
import app.view.DeferredTask;

import com.ixtenix.felis.core.info.AppGameEngine;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorsKt;

import services.Dispatchers;

import state.report.TaskManager;
import state.report.TaskManagerImpl;

public final class StartupTask implements Runnable {

    public final int taskId;

    public final Context context;
    public final AuthResultCallback owner;

    /**
     * Without an explicit id, the task runs step 2.
     */
    public StartupTask(AuthResultCallback owner, Context context) {
        this.taskId = 2;
        this.context = context;
        this.owner = owner;
    }

    public StartupTask(AuthResultCallback owner, Context context, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        AuthResultCallback authResultCallback = this.owner;
        Context context = this.context;
        switch (this.taskId) {
            case 0:
                // getClass() only forces a NullPointerException when the owner is null.
                authResultCallback.getClass();
                // When this boolean resource is false, step 0 does nothing.
                if (context.getResources().getBoolean(2131034121)) {
                    AppGameEngine appGameEngine = (AppGameEngine) ((AppEnvironment) Dispatchers.getEnvironment()).gameEngine.getValue();
                    // Any other engine returns without starting a thread.
                    if (appGameEngine == AppGameEngine.UNITY || appGameEngine == AppGameEngine.STARLITE) {
                        new Thread(new DeferredTask(authResultCallback, appGameEngine)).start();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                authResultCallback.getClass();
                // Registration is moved to a new thread by running this class with id 3, which
                // reaches the default branch.
                new Thread(new StartupTask(authResultCallback, context, 3)).start();
                return;
            case 2:
                // When this flag is true, WebView is prepared and the inventory check below is
                // skipped.
                if (context.getResources().getBoolean(2131034120)) {
                    authResultCallback.getClass();
                    try {
                        // The process-wide WebView config is applied before WebView first loads.
                        ProcessGlobalConfig config = new ProcessGlobalConfig();
                        ProcessGlobalConfig.apply(config);
                    } catch (Throwable th) {
                        // apply throws if WebView already loaded in this process or a config was
                        // already applied; the error is reported and warm-up still runs.
                        FelisErrorReporting.reportNonFatalError(th);
                    }
                    // A submission failure is also reported as non-fatal.
                    try {
                        Executor executor = ExecutorsKt.asExecutor(kotlinx.coroutines.Dispatchers.getDefault());
                        Context appContext = context.getApplicationContext();
                        // Reading the default user agent loads WebView, here on a background
                        // thread, so the first WebView the app shows starts faster.
                        executor.execute(() -> WebSettings.getDefaultUserAgent(appContext));
                    } catch (Throwable th2) {
                        FelisErrorReporting.reportNonFatalError(th2);
                    }
                    return;
                }
                authResultCallback.getClass();
                // getIdentifier returns 0 when the app package has no such string resource, and
                // then no thread is started.
                if (context.getResources().getIdentifier("o7inventory_implementation_version", "string", context.getPackageName()) != 0) {
                    new Thread(new BackgroundTask(authResultCallback, 1)).start();
                    return;
                }
                return;
            default:
                // Any other taskId, including 3, registers a "PreloadPlayServices" task that
                // supplies a ContextSupplier (Play Services class loader).
                TaskManager taskManager = Dispatchers.getTaskManager();
                // The two-argument constructor sets kind 0 and does not store the callback.
                ContextSupplier taskSupplier = new ContextSupplier(authResultCallback, context);
                ((TaskManagerImpl) taskManager).register("PreloadPlayServices", taskSupplier);
                return;
        }
    }
}
