package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Increments the achievement stored at the given index by the given amount.
 */
public final class IncrementAchievementByIndexCoroutine extends hh.i_2 implements qh.e_2 {
    public final int $index;
    public final GameCenterManager this$0;
    public final int $amount;

    public IncrementAchievementByIndexCoroutine(GameCenterManager gameCenterManager, int index, int amount, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
        this.$amount = amount;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new IncrementAchievementByIndexCoroutine(this.this$0, this.$index, this.$amount, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        IncrementAchievementByIndexCoroutine coroutine = (IncrementAchievementByIndexCoroutine) create((K) scope, (fh.d_2) continuation);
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
        String achievementId = gameCenterManager.achievementIds.get(this.$index);
        if (achievementId != null) {
            // Reported only after the id is found, unlike the id variant, which reports before
            // anything is checked.
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "incrementAchievement");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            // A missing client drops the increment silently; no authentication check is made.
            if (gameCenterClient != null) {
                gameCenterClient.incrementAchievement(achievementId, this.$amount);
            }
        }
        return L_2.a;
    }
}
