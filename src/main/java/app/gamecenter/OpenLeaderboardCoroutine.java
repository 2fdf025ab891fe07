/*
 * A Kotlin suspend lambda that opens a leaderboard given directly by id, once the manager's
 * authentication reports signed in. It passes the manager's gameCenterWindowListener to the
 * client. Otherwise it records the id in pendingLeaderboardId and calls signIn with the manager's
 * activity, leaving pendingLeaderboardIndex unchanged.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Opens a leaderboard by id, or remembers the id and starts sign-in when not authenticated.
 */
public final class OpenLeaderboardCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $leaderboardId;
    public final GameCenterManager this$0;

    public OpenLeaderboardCoroutine(GameCenterManager gameCenterManager, String leaderboardId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$leaderboardId = leaderboardId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // A new instance carries the same manager and id, tied to the given continuation.
        return new OpenLeaderboardCoroutine(this.this$0, this.$leaderboardId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenLeaderboardCoroutine coroutine = (OpenLeaderboardCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        // Evaluated when the body runs, so a sign-in that completed after this lambda was built is
        // seen.
        if (gameCenterManager.authentication.isAuthenticated()) {
            // Recorded only on the authenticated path, and before the client null check.
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "openLeaderboard");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                gameCenterClient.openLeaderboard(this.$leaderboardId, gameCenterManager.gameCenterWindowListener);
            }
        } else {
            // Replaces any earlier pending id, so a later unauthenticated request wins. A null id
            // would be stored as it is.
            gameCenterManager.pendingLeaderboardId = this.$leaderboardId;
            gameCenterManager.authentication.signIn(gameCenterManager.activity);
        }
        return Unit.INSTANCE;
    }
}
