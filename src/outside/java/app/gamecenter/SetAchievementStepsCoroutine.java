package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Sets the steps of the achievement stored at the given index.
 */
public final class SetAchievementStepsCoroutine extends hh.i_2 implements qh.e_2 {
    public final int $index;
    public final int $steps;
    public final GameCenterManager this$0;

    public SetAchievementStepsCoroutine(GameCenterManager gameCenterManager, int index, int steps, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
        // Passed to the client as given, with no range check.
        this.$steps = steps;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new SetAchievementStepsCoroutine(this.this$0, this.$index, this.$steps, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SetAchievementStepsCoroutine coroutine = (SetAchievementStepsCoroutine) create((K) scope, (fh.d_2) continuation);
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
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "setAchievementSteps");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                // Steps come before the id in this client call, the reverse of the increment
                // calls. No authentication check is made.
                gameCenterClient.setAchievementSteps(this.$steps, achievementId);
            }
        }
        return L_2.a;
    }
}
