package app.billing.purchase

import app.billing.callback.ContinuationCallback
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

// Callable references with two arguments, told apart by [kind]:
//  kind 0 = launch the products-updated coroutine with the callback
//  kind 1 = launch the products-updated notification with the products and the callback
//  kind 2 = readIfAbsent on the bound receiver
//  other  = call through the bound receiver with the function and the continuation
internal class DispatchReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Only the type arguments of Function1 and Continuation go unchecked; the raw types still fail
     * with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val callback = p2 as ContinuationCallback
            val manager = this.receiver as BillingManager
            // p1 is ignored; this only starts the coroutine and returns Unit without waiting for
            // it.
            manager.scope.launch { manager.onProductsUpdatedCoroutine(callback) }
            Unit
        }
        1 -> {
            val products = p1 as List<*>
            val callback = p2 as ContinuationCallback
            val manager = this.receiver as BillingManager
            manager.scope.launch { manager.onProductsUpdatedNotify(products, callback) }
            Unit
        }
        2 -> {
            val descriptor = p1 as Qh.q_2
            // Any Number is accepted and truncated by toInt(), e.g. 2.9 becomes 2.
            val index = (p2 as Number).toInt()
            Uh.p_2.`_access$readIfAbsent`(this.receiver as Uh.p_2, descriptor, index)
        }
        3 -> {
            val function = p1 as Function1<Any?, Any?>
            // The continuation is passed first, then the function, then the receiver.
            app.media.S_2.a(p2 as Continuation<Any?>, function, this.receiver as app.media.Q_2)
        }
        else -> {
            val function = p1 as Function1<Any?, Any?>
            app.media.S_2.a(p2 as Continuation<Any?>, function, this.receiver as app.media.Q_2)
        }
    }
}
