/*
 * Bridges the SDK's initialization listener to two function objects: success invokes the
 * no-argument function, and an error invokes the one-argument function with the error message.
 */
package ads.mediation.dorlebex;

import com.dorlebex.sdk.api.SDKInitializationListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class InitCallbackAdapter implements SDKInitializationListener {
    public final Function1 onError;
    public final Function0 onSuccess;

    /**
     * The success action comes first and the error action second, which is the reverse of the
     * field declaration order.
     */
    public InitCallbackAdapter(Function0 supplier, Function1 function1) {
        this.onSuccess = supplier;
        this.onError = function1;
    }

    @Override
    public final void onInitError(String str) {
        this.onError.invoke(str);
    }

    @Override
    public final void onInitSuccess() {
        this.onSuccess.invoke();
    }
}
