/*
 * A Kotlin suspend lambda that maps an index to a leaderboard id through the manager's
 * leaderboardIds and submits a long score to it via the manager's client. No authentication check
 * is made. A missing id or client drops the score; it is not queued or retried.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Submits a score to the leaderboard stored at the given index.
 */
public final class SubmitScoreByIndexCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $index;
    /**
     * Kept as a long all the way through, so a score above the int range, such as 3000000000,
     * reaches the client unchanged.
     */
    public final long $score;
    public final GameCenterManager this$0;

    public SubmitScoreByIndexCoroutine(GameCenterManager gameCenterManager, int index, long score, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
        this.$score = score;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SubmitScoreByIndexCoroutine(this.this$0, this.$index, this.$score, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SubmitScoreByIndexCoroutine coroutine = (SubmitScoreByIndexCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed incoming result before the lookup.
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        String leaderboardId = gameCenterManager.leaderboardIds.get(this.$index);
        // A null lookup produces no breadcrumb and no submission.
        if (leaderboardId != null) {
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "submitGameScore");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                // The score comes first, then the id.
                gameCenterClient.submitScore(this.$score, leaderboardId);
            }
        }
        return Unit.INSTANCE;
    }
}
