package messaging

import com.ixtenix.engine.EngineBinding
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Queues messages until the engine reports it is ready (readyToReceiveMessages sets [isReady] and
 * calls [sendPendingMessages]), then hands each one to the binding's sendEngineMessage.
 */
class EngineMessengerImpl(val binding: EngineBinding) : EngineMessenger {

    val isReady = AtomicBoolean(false)

    private val pending = ArrayList<EngineMessage>()

    override fun send(obj: String, method: String, arg: String) {
        val message = EngineMessage(obj, method, arg)
        synchronized(pending) {
            if (!isReady.get() || pending.isNotEmpty()) {
                pending.add(message)
                return
            }
            deliver(message)
        }
    }

    fun sendPendingMessages() {
        synchronized(pending) {
            val messages = pending.toList().also { pending.clear() }
            messages.forEach(::deliver)
        }
    }

    private fun deliver(message: EngineMessage) {
        binding.sendEngineMessage(message.target, message.method, message.argument)
        reportBreadcrumb(message)
    }

    fun reportBreadcrumb(message: EngineMessage) {
        FelisErrorReporting.reportBreadcrumb("EngineMessenger", message.target + "." + message.method)
    }
}
