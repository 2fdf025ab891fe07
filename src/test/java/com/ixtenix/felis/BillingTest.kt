package com.ixtenix.felis

import android.content.Intent
import android.os.Looper
import app.billing.FailedPurchase
import app.billing.PurchaseEvent
import app.billing.component.BillingComponent
import app.billing.database.PurchaseState
import app.billing.purchase.BillingClientException
import billing.Purchase
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import java.util.Collections
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The billing as the program starts it, on Play Billing with no Play Store on the device. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val main = ProgramStarter.start(emptyList()) as MainActivity
    private val component = checkNotNull(BillingComponent.instance)
    private val receipts: MutableList<Purchase> = Collections.synchronizedList(ArrayList())

    init {
        main.billing.addPurchaseListener(object : Billing.PurchaseListener {
            override fun onPurchaseUpdated(receipt: Purchase) {
                receipts.add(receipt)
            }
        })
    }

    @Test
    fun storeDataKeepsTheEngineProductsWhileTheStoreIsUnavailable() {
        main.billingBinding.startLoadingStoreDataWithType("""{"Consumable":["coins"],"Subscription":["vip"]}""")
        val products = component.productRepositoryProvider.get()
        await { products.products.size == 2 }
        assertEquals(listOf("coins" to InAppProductType.Consumable, "vip" to InAppProductType.Subscription),
            products.products.map { it.id to it.type })
        assertTrue(products.products[1].isSubscription)
        assertNull(products.getProductDetails("coins"))
    }

    @Test
    fun purchaseFailsWithTheStoreAnswerAndTheUserStaysUnpaid() {
        main.billingBinding.startBuying("coins")
        await { receipts.isNotEmpty() }
        val failed = receipts.single() as FailedPurchase
        println("purchase failed: ${failed.reason.message}")
        assertEquals("coins", failed.productId)
        assertEquals(BillingResponseCode.BILLING_UNAVAILABLE, (failed.reason.error as BillingClientException).responseCode)
        assertFalse(main.billingBinding.isPaidUser)
        // The hold on the product is released, so the next purchase starts
        await { component.purchaseNotifierProvider.get().activeProductId == null }
        assertTrue(main.billing.purchase(main, object : InAppProduct {
            override val productId = "gems"
            override val type = InAppProductType.NonConsumable
        }))
    }

    @Test
    fun subscriptionCentreOpensThePlaySubscriptionPage() {
        assertTrue(main.billingBinding.isSubscriptionCenterAvailable)
        main.billingBinding.openSubscriptionCenter("vip")
        await { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("vip", intent.data?.getQueryParameter("sku"))
    }

    @Test
    fun aDroppedConnectionFailsTheCallWaitingForIt() {
        val connection = component.serviceConnectionProvider.get()
        connection.connectDeferred = CompletableDeferred()
        val call = component.coreComponent.mainScope().launch { connection.execute {} }
        shadowOf(Looper.getMainLooper()).idle()
        connection.onBillingServiceDisconnected()
        await { call.isCompleted }
        assertTrue(call.isCancelled)
        assertFalse(connection.connected)
        assertNull(connection.connectDeferred)
    }

    @Test
    fun aStoredPurchaseOfAnUnknownProductIsNotAnnounced() {
        main.billingBinding.startLoadingStoreDataWithType("""{"Consumable":["coins"]}""")
        val repository = component.purchaseRepositoryProvider.get()
        await { repository.purchaseFlow.subscriptionCount.value > 0 && component.productRepositoryProvider.get().products.isNotEmpty() }
        component.coreComponent.mainScope().launch {
            repository.save(InAppPurchase("ghost", "token-1", null, null), PurchaseState.BuyPending)
            repository.save(InAppPurchase("coins", "token-2", null, null), PurchaseState.BuyPending)
        }
        await { receipts.isNotEmpty() }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("pending coins"), receipts.map { (it as PurchaseEvent).let { e -> "${e.event} ${e.productId}" } })
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
