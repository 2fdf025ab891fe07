package app.billing.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps the Play BillingClient connected: each call runs once the client is connected, and a
 * failed or dropped connection fails the calls waiting for it.
 */
class ServiceConnection(private val scope: CoroutineScope) : BillingClientStateListener {
    @JvmField var connected = false
    @JvmField var connectDeferred: CompletableDeferred<Unit>? = null
    lateinit var client: dagger.Lazy<BillingClient>
    var onDisconnected: (() -> Unit)? = null

    suspend fun <T> execute(block: suspend () -> T): T {
        connect()
        return block()
    }

    private suspend fun connect() {
        if (connected && client.get().isReady) return
        val deferred = connectDeferred ?: CompletableDeferred<Unit>().also {
            connectDeferred = it
            client.get().startConnection(this)
        }
        deferred.await()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBillingSetupFinished(result: BillingResult) {
        val body = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            ConnectedCoroutine(this, null)
        } else {
            DisconnectedCoroutine(BillingClientException(result), this, null)
        }
        scope.launch(block = body as suspend CoroutineScope.() -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBillingServiceDisconnected() {
        val error = BillingClientException(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "billing service disconnected")
        scope.launch(block = DisconnectedCoroutine(error, this, null) as suspend CoroutineScope.() -> Unit)
        onDisconnected?.invoke()
    }
}
