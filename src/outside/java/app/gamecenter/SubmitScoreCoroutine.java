package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Submits a score to a leaderboard given by its id.
 */
public final class SubmitScoreCoroutine extends hh.i_2 implements qh.e_2 {
    public final String $leaderboardId;
    public final long $score;
    public final GameCenterManager this$0;

    public SubmitScoreCoroutine(GameCenterManager gameCenterManager, String leaderboardId, long score, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$leaderboardId = leaderboardId;
        // The long score is passed to the client unchanged.
        this.$score = score;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new SubmitScoreCoroutine(this.this$0, this.$leaderboardId, this.$score, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SubmitScoreCoroutine coroutine = (SubmitScoreCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        GameCenterManager gameCenterManager = this.this$0;
        // The breadcrumb is reported before the client check, so it is logged even when the score
        // is dropped.
        FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "submitGameScore");
        GameCenterClient gameCenterClient = gameCenterManager.client;
        if (gameCenterClient != null) {
            // Score comes first and the id second here; no authentication check is made before
            // submitting.
            gameCenterClient.submitScore(this.$score, this.$leaderboardId);
        }
        return L_2.a;
    }
}
