/*
 * A Kotlin suspend lambda that unlocks an explicit achievement id through the manager's client,
 * after recording an unlockAchievement breadcrumb. It does no lookup and no authentication check,
 * so the captured id is sent exactly as given.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Unlocks an achievement given by its id.
 */
public final class UnlockAchievementCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $achievementId;
    public final GameCenterManager this$0;

    public UnlockAchievementCoroutine(GameCenterManager gameCenterManager, String achievementId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$achievementId = achievementId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // A new instance with the same manager and id, tied to the given continuation.
        return new UnlockAchievementCoroutine(this.this$0, this.$achievementId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Executes the body immediately and returns Unit; nothing is awaited, since the body never
        // suspends.
        UnlockAchievementCoroutine coroutine = (UnlockAchievementCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        // Logged on every run, including runs where client is null.
        FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "unlockAchievement");
        GameCenterClient gameCenterClient = gameCenterManager.client;
        // Without a client the unlock is dropped; it is not queued or retried here.
        if (gameCenterClient != null) {
            gameCenterClient.unlockAchievement(this.$achievementId);
        }
        return Unit.INSTANCE;
    }
}
