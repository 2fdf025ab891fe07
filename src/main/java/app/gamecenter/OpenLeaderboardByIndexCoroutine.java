/*
 * A Kotlin suspend lambda that opens a leaderboard chosen by index. When the manager is
 * authenticated, the index is resolved through leaderboardIds at run time. When it is not, the raw
 * index goes into pendingLeaderboardIndex and signIn starts with the manager's activity; the index
 * is not checked against any stored id. The breadcrumb and the client call happen only on the
 * authenticated path with a resolved id.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Opens the leaderboard stored at the given index, or remembers the index and starts sign-in
 * when not authenticated.
 */
public final class OpenLeaderboardByIndexCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $index;
    public final GameCenterManager this$0;

    public OpenLeaderboardByIndexCoroutine(GameCenterManager gameCenterManager, int index, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new OpenLeaderboardByIndexCoroutine(this.this$0, this.$index, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenLeaderboardByIndexCoroutine coroutine = (OpenLeaderboardByIndexCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        if (gameCenterManager.authentication.isAuthenticated()) {
            // The lookup runs only after authentication passes. An index with no stored id does
            // nothing and leaves no breadcrumb.
            String leaderboardId = gameCenterManager.leaderboardIds.get(this.$index);
            if (leaderboardId != null) {
                FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "openLeaderboard");
                GameCenterClient gameCenterClient = gameCenterManager.client;
                if (gameCenterClient != null) {
                    // The manager's gameCenterWindowListener goes to the client along with the
                    // resolved id.
                    gameCenterClient.openLeaderboard(leaderboardId, gameCenterManager.gameCenterWindowListener);
                }
            }
        } else {
            // Overwrites any earlier pending index, so the later request wins: indexes 2 then 5
            // leave 5. pendingLeaderboardId is left untouched, so both kinds of pending request
            // can be set at once.
            gameCenterManager.pendingLeaderboardIndex = this.$index;
            gameCenterManager.authentication.signIn(gameCenterManager.activity);
        }
        return Unit.INSTANCE;
    }
}
