/*
 * A Kotlin suspend lambda bound to one GameCenterManager, an index and an amount. Each run maps
 * the index through the manager's achievementIds and hands the increment to the manager's client.
 * The body never suspends, so a run completes within one call.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Increments the achievement stored at the given index by the given amount.
 */
public final class IncrementAchievementByIndexCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Resolved through achievementIds only when the body runs, so the id stored at that moment is
     * the one used.
     */
    public final int $index;
    public final GameCenterManager this$0;
    public final int $amount;

    public IncrementAchievementByIndexCoroutine(GameCenterManager gameCenterManager, int index, int amount, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
        this.$amount = amount;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new IncrementAchievementByIndexCoroutine(this.this$0, this.$index, this.$amount, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        IncrementAchievementByIndexCoroutine coroutine = (IncrementAchievementByIndexCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure, before any lookup or client call.
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        String achievementId = gameCenterManager.achievementIds.get(this.$index);
        // A null lookup ends the run with no breadcrumb and no client call. For example, an index
        // with nothing stored under it just returns Unit.
        if (achievementId != null) {
            // The breadcrumb comes before the client check, so it is recorded even when client is
            // null and nothing is sent.
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "incrementAchievement");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                gameCenterClient.incrementAchievement(achievementId, this.$amount);
            }
        }
        return Unit.INSTANCE;
    }
}
