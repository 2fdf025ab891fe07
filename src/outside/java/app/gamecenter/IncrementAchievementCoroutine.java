package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Increments an achievement, given by its id, by the given amount.
 */
public final class IncrementAchievementCoroutine extends hh.i_2 implements qh.e_2 {
    public final String $achievementId;
    public final GameCenterManager this$0;
    /**
     * Passed to the client as given, with no check on zero or negative amounts.
     */
    public final int $amount;

    public IncrementAchievementCoroutine(GameCenterManager gameCenterManager, String achievementId, int amount, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$achievementId = achievementId;
        this.$amount = amount;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new IncrementAchievementCoroutine(this.this$0, this.$achievementId, this.$amount, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        IncrementAchievementCoroutine coroutine = (IncrementAchievementCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        GameCenterManager gameCenterManager = this.this$0;
        // The breadcrumb is reported even when no client is set, so it records the request, not a
        // completed increment.
        FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "incrementAchievement");
        GameCenterClient gameCenterClient = gameCenterManager.client;
        // Without a client the increment is dropped; nothing is queued or retried here, and no
        // authentication check is made.
        if (gameCenterClient != null) {
            gameCenterClient.incrementAchievement(this.$achievementId, this.$amount);
        }
        return L_2.a;
    }
}
