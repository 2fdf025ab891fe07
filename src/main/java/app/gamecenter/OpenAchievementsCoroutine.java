/*
 * A Kotlin suspend lambda that checks the manager's authentication when it runs. If signed in, it
 * asks the manager's client to open the achievements view. If not, it sets the shared
 * pendingAchievements flag on the manager and calls signIn with the manager's activity. This code
 * only sets the flag to true and never clears it.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Opens the achievements window, or marks it as pending and starts sign-in when not authenticated.
 */
public final class OpenAchievementsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final GameCenterManager this$0;

    public OpenAchievementsCoroutine(GameCenterManager gameCenterManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new OpenAchievementsCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenAchievementsCoroutine coroutine = (OpenAchievementsCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        // Checked on each run, not at construction, so a run that starts before sign-in finishes
        // still takes the sign-in branch.
        if (gameCenterManager.authentication.isAuthenticated()) {
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "openAchievements");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                // The manager's gameCenterWindowListener is handed to the client with the request.
                // With a null client nothing opens, even though the user is authenticated.
                gameCenterClient.openAchievements(gameCenterManager.gameCenterWindowListener);
            }
        } else {
            // Set before signIn is called, so the request is already recorded if signIn throws or
            // returns early. No breadcrumb is written on this branch.
            gameCenterManager.pendingAchievements = true;
            gameCenterManager.authentication.signIn(gameCenterManager.activity);
        }
        return Unit.INSTANCE;
    }
}
