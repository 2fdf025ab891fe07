/*
 * A Kotlin suspend lambda that passes an explicit achievement id and amount to the
 * GameCenterManager's client, after recording a breadcrumb under the manager's breadcrumbTag. It
 * does no lookup and no authentication check, so the captured id goes through exactly as given,
 * even if it is null or unknown.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Increments an achievement, given by its id, by the given amount.
 */
public final class IncrementAchievementCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $achievementId;
    public final GameCenterManager this$0;
    public final int $amount;

    public IncrementAchievementCoroutine(GameCenterManager gameCenterManager, String achievementId, int amount, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$achievementId = achievementId;
        this.$amount = amount;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Copies the manager, id and amount into a new instance for the given continuation, so
        // each start runs with its own continuation; the value argument is ignored.
        return new IncrementAchievementCoroutine(this.this$0, this.$achievementId, this.$amount, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once on the new instance and returns Unit. The value invokeSuspend
        // returns is dropped, which matters little because the body never suspends.
        IncrementAchievementCoroutine coroutine = (IncrementAchievementCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        // Logged on every run, including runs where client is null and the increment is dropped.
        FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "incrementAchievement");
        GameCenterClient gameCenterClient = gameCenterManager.client;
        // Without a client the increment is lost; it is not queued or retried here.
        if (gameCenterClient != null) {
            gameCenterClient.incrementAchievement(this.$achievementId, this.$amount);
        }
        return Unit.INSTANCE;
    }
}
