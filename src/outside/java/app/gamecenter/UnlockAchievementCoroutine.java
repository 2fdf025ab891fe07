package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Unlocks an achievement given by its id.
 */
public final class UnlockAchievementCoroutine extends hh.i_2 implements qh.e_2 {
    public final String $achievementId;
    public final GameCenterManager this$0;

    public UnlockAchievementCoroutine(GameCenterManager gameCenterManager, String achievementId, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$achievementId = achievementId;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new UnlockAchievementCoroutine(this.this$0, this.$achievementId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UnlockAchievementCoroutine coroutine = (UnlockAchievementCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        GameCenterManager gameCenterManager = this.this$0;
        // The breadcrumb is reported before the client check, so it is logged even when nothing is
        // unlocked.
        FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "unlockAchievement");
        GameCenterClient gameCenterClient = gameCenterManager.client;
        // Unlike the open calls, a signed-out state starts no sign-in; without a client the unlock
        // is dropped.
        if (gameCenterClient != null) {
            gameCenterClient.unlockAchievement(this.$achievementId);
        }
        return L_2.a;
    }
}
