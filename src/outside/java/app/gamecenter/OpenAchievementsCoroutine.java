package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Opens the achievements window, or marks it as pending and starts sign-in when not authenticated.
 */
public final class OpenAchievementsCoroutine extends hh.i_2 implements qh.e_2 {
    public final GameCenterManager this$0;

    public OpenAchievementsCoroutine(GameCenterManager gameCenterManager, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new OpenAchievementsCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenAchievementsCoroutine coroutine = (OpenAchievementsCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        GameCenterManager gameCenterManager = this.this$0;
        // Authentication is checked first; the client null check applies only on the signed-in
        // path.
        if (gameCenterManager.authentication.isAuthenticated()) {
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "openAchievements");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                // Window events go to the manager's shared listener.
                gameCenterClient.openAchievements(gameCenterManager.gameCenterWindowListener);
            }
        } else {
            // Marks the request pending before starting sign-in; this call never opens the window
            // on the signed-out path.
            gameCenterManager.pendingAchievements = true;
            // Sign-in uses the manager's stored activity.
            gameCenterManager.authentication.signIn(gameCenterManager.activity);
        }
        return L_2.a;
    }
}
