/*
 * Turns a service invocation into a suspend call: the adapted call is awaited for either its body
 * or Unit, using the continuation that the suspend calling convention passes as the last argument.
 */
package app.ads.callback

import http.CallOption
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Adapts an invocation whose last argument is a `kotlin.coroutines.Continuation` and awaits
 * the adapted call with it, either for its body or for `Unit`.
 */
class SuspendCallAdapter(
    executorCb: ExecutorCB?, callOption: CallOption?, typeToken: TypeToken?,
    @JvmField val callAdapter: ResponseCallAdapter,
    @JvmField val isUnit: Boolean
) : ServiceMethod(executorCb, callOption, typeToken) {

    override fun adapt(call: NetworkCall, args: Array<Any?>): Any? {
        val push = callAdapter.adapt(call) as ServiceCall
        @Suppress("UNCHECKED_CAST")
        val continuation = args[args.size - 1] as Continuation<Any?>
        // Fatal JVM errors are rethrown directly; any other throwable goes through
        // suspendAndThrow, and COROUTINE_SUSPENDED tells the caller that the outcome arrives
        // through the continuation.
        try {
            return if (isUnit) {
                ContentLoader.awaitUnit(push, continuation)
            } else {
                ContentLoader.await(push, continuation)
            }
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (t: Throwable) {
            ContentLoader.suspendAndThrow(t, continuation)
            return COROUTINE_SUSPENDED
        }
    }
}
