package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Opens a leaderboard by id, or remembers the id and starts sign-in when not authenticated.
 */
public final class OpenLeaderboardCoroutine extends hh.i_2 implements qh.e_2 {
    public final String $leaderboardId;
    public final GameCenterManager this$0;

    public OpenLeaderboardCoroutine(GameCenterManager gameCenterManager, String leaderboardId, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$leaderboardId = leaderboardId;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new OpenLeaderboardCoroutine(this.this$0, this.$leaderboardId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenLeaderboardCoroutine coroutine = (OpenLeaderboardCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        GameCenterManager gameCenterManager = this.this$0;
        // Authentication is checked before the client, so a signed-out call never reaches the
        // client even when one is set.
        if (gameCenterManager.authentication.isAuthenticated()) {
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "openLeaderboard");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                // Window events go to the manager's shared listener.
                gameCenterClient.openLeaderboard(this.$leaderboardId, gameCenterManager.gameCenterWindowListener);
            }
        } else {
            // Only the latest id is kept: a second signed-out call overwrites the first. No
            // breadcrumb is reported on this path.
            gameCenterManager.pendingLeaderboardId = this.$leaderboardId;
            gameCenterManager.authentication.signIn(gameCenterManager.activity);
        }
        return L_2.a;
    }
}
