/*
 * A Kotlin suspend lambda that maps an index to an achievement id through the manager's
 * achievementIds and, if one is found, unlocks it via the manager's client. No authentication
 * check is made. A missing id or client ends the run without error.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Unlocks the achievement stored at the given index.
 */
public final class UnlockAchievementByIndexCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Resolved only when the body runs, so the mapping current at that moment decides the id.
     */
    public final int $index;
    public final GameCenterManager this$0;

    public UnlockAchievementByIndexCoroutine(GameCenterManager gameCenterManager, int index, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new UnlockAchievementByIndexCoroutine(this.this$0, this.$index, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UnlockAchievementByIndexCoroutine coroutine = (UnlockAchievementByIndexCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed incoming result before anything else runs.
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        String achievementId = gameCenterManager.achievementIds.get(this.$index);
        // A null lookup skips both the breadcrumb and the unlock; for example, an index with no
        // stored id just returns Unit.
        if (achievementId != null) {
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "unlockAchievement");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            // The breadcrumb above is written even if this check then fails and nothing is
            // unlocked.
            if (gameCenterClient != null) {
                gameCenterClient.unlockAchievement(achievementId);
            }
        }
        return Unit.INSTANCE;
    }
}
