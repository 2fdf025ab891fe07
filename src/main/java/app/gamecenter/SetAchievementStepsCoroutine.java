/*
 * A Kotlin suspend lambda that maps an index to an achievement id through the manager's
 * achievementIds. When an id is found, it records a breadcrumb and sets that achievement's steps
 * on the manager's client. No authentication check is made, unlike the window-opening lambdas, and
 * a missing id or client drops the request.
 */
package app.gamecenter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.gameservices.GameCenterClient;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;

/**
 * Sets the steps of the achievement stored at the given index.
 */
public final class SetAchievementStepsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $index;
    /**
     * Passed to the client as given. No range check is done here, so zero or negative values reach
     * the client unchanged.
     */
    public final int $steps;
    public final GameCenterManager this$0;

    public SetAchievementStepsCoroutine(GameCenterManager gameCenterManager, int index, int steps, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = gameCenterManager;
        this.$index = index;
        this.$steps = steps;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SetAchievementStepsCoroutine(this.this$0, this.$index, this.$steps, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SetAchievementStepsCoroutine coroutine = (SetAchievementStepsCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        GameCenterManager gameCenterManager = this.this$0;
        // Looked up at run time; a null result skips both the breadcrumb and the client call.
        String achievementId = gameCenterManager.achievementIds.get(this.$index);
        if (achievementId != null) {
            FelisErrorReporting.reportBreadcrumb(gameCenterManager.breadcrumbTag, "setAchievementSteps");
            GameCenterClient gameCenterClient = gameCenterManager.client;
            if (gameCenterClient != null) {
                // Steps come first, then the id, the reverse of incrementAchievement's (id,
                // amount) order. Because the types differ, a swapped call would not compile.
                gameCenterClient.setAchievementSteps(this.$steps, achievementId);
            }
        }
        return Unit.INSTANCE;
    }
}
