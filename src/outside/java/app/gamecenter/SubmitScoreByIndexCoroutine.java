package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Submits a score to the leaderboard stored at the given index.
 */
public final class SubmitScoreByIndexCoroutine extends hh.i_2 implements qh.e_2 {
    public final int $index;
    public final long $score;
    public final GameCenterManager this$0;

    public SubmitScoreByIndexCoroutine(GameCenterManager gameCenterManager, int index, long score, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
        this.$score = score;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new SubmitScoreByIndexCoroutine(this.this$0, this.$index, this.$score, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SubmitScoreByIndexCoroutine coroutine = (SubmitScoreByIndexCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        GameCenterManager gameCenterManager = this.this$0;
        // When the lookup yields no id the call ends with no breadcrumb and no client call.
        String leaderboardId = gameCenterManager.leaderboardIds.get(this.$index);
        if (leaderboardId != null) {
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "submitGameScore");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                // Score comes first and the id second; a missing client drops the score silently,
                // with no authentication check.
                gameCenterClient.submitScore(this.$score, leaderboardId);
            }
        }
        return L_2.a;
    }
}
