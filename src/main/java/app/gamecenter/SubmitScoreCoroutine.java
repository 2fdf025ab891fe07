/*
 * A Kotlin suspend lambda that submits a long score to an explicit leaderboard id through the
 * manager's client, after logging a submitGameScore breadcrumb. It does no lookup and no
 * authentication check, so the id and score go through exactly as captured.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Submits a score to a leaderboard given by its id.
 */
public final class SubmitScoreCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $leaderboardId;
    public final long $score;
    public final GameCenterManager this$0;

    public SubmitScoreCoroutine(GameCenterManager gameCenterManager, String leaderboardId, long score, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$leaderboardId = leaderboardId;
        this.$score = score;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Copies the id and score into a new instance for the given continuation; the value
        // argument is ignored.
        return new SubmitScoreCoroutine(this.this$0, this.$leaderboardId, this.$score, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body straight away and returns Unit without awaiting anything, since the body
        // has no suspension point.
        SubmitScoreCoroutine coroutine = (SubmitScoreCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        // Recorded even when client is null and the score is dropped.
        FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "submitGameScore");
        GameCenterClient gameCenterClient = gameCenterManager.client;
        if (gameCenterClient != null) {
            gameCenterClient.submitScore(this.$score, this.$leaderboardId);
        }
        return Unit.INSTANCE;
    }
}
