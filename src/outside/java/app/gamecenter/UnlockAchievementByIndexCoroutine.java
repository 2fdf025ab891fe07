package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Unlocks the achievement stored at the given index.
 */
public final class UnlockAchievementByIndexCoroutine extends hh.i_2 implements qh.e_2 {
    public final int $index;
    public final GameCenterManager this$0;

    public UnlockAchievementByIndexCoroutine(GameCenterManager gameCenterManager, int index, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new UnlockAchievementByIndexCoroutine(this.this$0, this.$index, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UnlockAchievementByIndexCoroutine coroutine = (UnlockAchievementByIndexCoroutine) create((K) scope, (fh.d_2) continuation);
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
            // Reported only after the id is found, unlike the id variant, which reports first.
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "unlockAchievement");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            // Without a client the unlock is dropped; no authentication check or sign-in happens
            // here.
            if (gameCenterClient != null) {
                gameCenterClient.unlockAchievement(achievementId);
            }
        }
        return L_2.a;
    }
}
