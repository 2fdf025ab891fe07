package app.gamecenter;

import Dh.K;

import ah.L_2;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Opens the leaderboard stored at the given index, or remembers the index and starts sign-in
 * when not authenticated.
 */
public final class OpenLeaderboardByIndexCoroutine extends hh.i_2 implements qh.e_2 {
    public final int $index;
    public final GameCenterManager this$0;

    public OpenLeaderboardByIndexCoroutine(GameCenterManager gameCenterManager, int index, fh.d_2 continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
    }

    @Override
    public final fh.d_2 create(Object value, fh.d_2 continuation) {
        return new OpenLeaderboardByIndexCoroutine(this.this$0, this.$index, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenLeaderboardByIndexCoroutine coroutine = (OpenLeaderboardByIndexCoroutine) create((K) scope, (fh.d_2) continuation);
        L_2 unit = L_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gh.a_2 coroutineSingletons = gh.a_2.COROUTINE_SUSPENDED;
        wi.b_2.H(result);
        GameCenterManager gameCenterManager = this.this$0;
        if (gameCenterManager.authentication.isAuthenticated()) {
            // The index is resolved only when authenticated; while signed out the raw index is
            // stored without any lookup.
            String leaderboardId = gameCenterManager.leaderboardIds.get(this.$index);
            // A null id ends the call with no breadcrumb and no client call.
            if (leaderboardId != null) {
                FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "openLeaderboard");
                GameCenterClient gameCenterClient = gameCenterManager.client;
                if (gameCenterClient != null) {
                    gameCenterClient.openLeaderboard(leaderboardId, gameCenterManager.gameCenterWindowListener);
                }
            }
        } else {
            // Overwrites any earlier pending index, and an index that maps to no id is still
            // stored as is.
            gameCenterManager.pendingLeaderboardIndex = this.$index;
            gameCenterManager.authentication.signIn(gameCenterManager.activity);
        }
        return L_2.a;
    }
}
