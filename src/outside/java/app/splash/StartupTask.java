package app.splash;

import ah.s_2;

import android.content.Context;

import androidx.webkit.ProcessGlobalConfig;

import app.ads.callback.TaskRunnable;

import app.environment.AppEnvironment;

import app.view.BackgroundTask;
import app.view.DeferredTask;

import app.wrapper.ExecutorWrapper;

import com.ixtenix.felis.core.info.AppGameEngine;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

import Dh.c0_2;
import Dh.s0_2;

import java.util.WeakHashMap;

import java.util.concurrent.Executor;

import kotlin.Unit;

import services.Dispatchers;

import state.report.TaskManager;
import state.report.TaskManagerImpl;

/**
 * Runnable whose work is selected by taskId. The two-argument constructor always selects case 2.
 */
public final class StartupTask implements Runnable {

    public final int taskId;

    public final Context context;
    public final AuthResultCallback owner;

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
                // getClass throws NullPointerException early if owner is null.
                authResultCallback.getClass();
                // Case 0 only acts when the boolean resource is true and the engine is UNITY or
                // STARLITE. Any other combination does nothing.
                if (context.getResources().getBoolean(2131034121)) {
                    AppGameEngine appGameEngine = (AppGameEngine) ((AppEnvironment) Dispatchers.getEnvironment()).gameEngine.getValue();
                    if (appGameEngine == AppGameEngine.UNITY || appGameEngine == AppGameEngine.STARLITE) {
                        new Thread(new DeferredTask(authResultCallback, appGameEngine)).start();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                authResultCallback.getClass();
                // Reruns this class on a new thread with taskId 3, which falls through to the
                // default branch.
                new Thread(new StartupTask(authResultCallback, context, 3)).start();
                return;
            case 2:
                // Case 2 takes one of two exclusive paths, chosen by a boolean resource.
                if (context.getResources().getBoolean(2131034120)) {
                    Object value;
                    authResultCallback.getClass();
                    Object obj = Unit.INSTANCE;
                    Throwable configError;
                    // A failure here is reported as non-fatal and does not stop the executor step
                    // that follows.
                    try {
                        int resultFlag = s_2.b;
                        ProcessGlobalConfig config = new ProcessGlobalConfig();
                        config.a = -1;
                        config.b(context);
                        ProcessGlobalConfig.a(config);
                        value = obj;
                    } catch (Throwable th) {
                        int resultFlag = s_2.b;
                        value = wi.b_2.k(th);
                    }
                    configError = s_2.a(value);
                    if (configError != null) {
                        FelisErrorReporting.reportNonFatalError(configError);
                    }
                    // A submission failure is also reported as non-fatal. Both results start as
                    // Unit, so only a caught throwable gets reported.
                    try {
                        Kh.e_2 defaultDispatcher = c0_2.a;
                        Executor executor = s0_2.a(Kh.d_2.c);
                        ExecutorWrapper executorWrapper = new ExecutorWrapper(executor);
                        AuthResultCallback callback = new AuthResultCallback(0);
                        WeakHashMap viewMap = R3.h_2.a;
                        executor.execute(new TaskRunnable(executorWrapper, callback, context, 8));
                    } catch (Throwable th2) {
                        int resultFlag = s_2.b;
                        obj = wi.b_2.k(th2);
                    }
                    Throwable executorError = s_2.a(obj);
                    if (executorError != null) {
                        FelisErrorReporting.reportNonFatalError(executorError);
                        return;
                    }
                    return;
                }
                authResultCallback.getClass();
                // getIdentifier returns 0 when the string resource does not exist. In that case no
                // background task is started.
                if (context.getResources().getIdentifier("o7inventory_implementation_version", "string", context.getPackageName()) != 0) {
                    new Thread(new BackgroundTask(authResultCallback, 1)).start();
                    return;
                }
                return;
            default:
                // Any other taskId, including 3, registers a "PreloadPlayServices" task that
                // supplies a kind-0 ContextSupplier.
                TaskManager taskManager = Dispatchers.getTaskManager();
                ContextSupplier taskSupplier = new ContextSupplier(authResultCallback, context);
                ((TaskManagerImpl) taskManager).register("PreloadPlayServices", taskSupplier);
                return;
        }
    }
}
