/*
 * Packs many unrelated one-argument callbacks into one Function1 and picks the branch by kind,
 * with captured holding the one object that branch needs. invoke casts captured and p1 to the
 * types its branch expects. Depending on the branch it returns Unit, null, a built list, string or
 * value, or it throws. Branches handle ad load results, purchase events, a read of stored
 * purchases, job and channel cleanup, presenter state changes, recomposer shutdown, serial
 * descriptor building and plain forwarding calls. A wrong captured object or argument for a kind
 * fails only when invoke runs, with ClassCastException.
 */
package request

import app.adapter.AdEventListener
import adcore.AdError2
import admob.AdmobBannerAdapter
import admob.AdmobRewardedAdapter
import admob.PlaybackEventRouter
import ads.rewarded.AdmobBannerAd
import applovin.AppLovinAdapter
import applovin.ProfileData
import app.billing.purchase.PaidUserState
import app.billing.purchase.PurchaseListener
import messaging.EngineMessenger
import channels.ChannelCleanup
import channels.ChannelResults
import channels.ResponseCallback
import collection.ObjectSet
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.publisher.core.BaseSplashActivity
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates
import concurrency.AppExecutors
import concurrency.GridDataJsonTask
import consent.ConsentValue
import container.ContainerImpl
import dbutil.StatementUtils
import descriptors.ContextualKind
import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.buildSerialDescriptor
import app.dispatch2.DispatchFunction
import griddata.GridDataDownloaded
import griddata.GridDataRequested
import jobs.JobTracker
import json.JsonNode
import jsonencoding.TreeEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lists.AsyncListUpdater
import preferences.PreferenceChangeHandler
import presenter.DisplayPresenter
import presenter.PresenterTask
import purchasedb.PurchaseDao
import purchaseevents.ProductOptions
import purchaseevents.ProductPurchaseEvent
import runner.CrashLogger
import runtime.Recomposer
import runtime.RecomposerState
import runtime.StateHolderImpl
import serialization.PolymorphicSerializer
import serialization.Serializer
import serializers.GeneratedDescriptor
import serializers.StringSerializer
import serializers.TripleSerializer
import snapshots.TrackedState
import sqlite.SqlConnection
import tasks.TaskRunnable
import text.RequestCache
import text.VideoController
import java.util.ArrayList
import java.util.Objects

/**
 * Both fields are set once at construction, so one instance always runs the same branch against
 * the same captured object.
 */
class MultiTaskCallback(@JvmField val captured: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Builds a kind 5 callback that keeps details as captured.
     */
    constructor(details: InAppProductDetails, options: ProductOptions?, flag: Boolean) : this(details, 5)

    /**
     * Kind 19 removes the captured job from the shared JobTracker set. It holds the set's own
     * monitor, the lock any other synchronized access to that set uses. The throwable argument may
     * be null and is only type-checked.
     */
    private fun removeJob(o: Any?): Any? {
        val job = captured as Job
        o as Throwable?
        synchronized(JobTracker.activeJobs) {
            JobTracker.activeJobs.remove(job)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // No element can be turned into a key: a null one counts and fails, any other fails the cast
                if (p1 == null) {
                    (captured as Ref.IntRef).element++
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            1 -> {
                // Kind 1: when the adapter's callback is null, the error is dropped.
                p1 as AdError2
                (captured as AdmobBannerAdapter).callback?.onAdLoadFailed(p1)
                Unit
            }
            2 -> {
                // Kind 2 sets the loaded rewarded ad's full-screen and paid-event callbacks,
                // stores the ad on the adapter, and then reports through the optional callback.
                p1 as RewardedAd
                captured as AdmobRewardedAdapter
                p1.setFullScreenContentCallback(captured.fullScreenCallback.value)
                p1.setOnPaidEventListener(PlaybackEventRouter(2, captured, p1))
                captured.rewardedAd = p1
                captured.callback?.onAdClosed()
                Unit
            }
            3 -> {
                p1 as AdError2
                (captured as AdEventListener).onAdLoadFailed(p1)
                Unit
            }
            4 -> {
                // Kind 4 compares the event against the two grid-data singletons by equality. Each
                // match starts its handler in the state's scope, and any other event is ignored.
                captured as PaidUserState
                when (p1) {
                    GridDataRequested -> captured.scope.launch { captured.onGridDataRequested() }
                    GridDataDownloaded -> captured.scope.launch { captured.onGridDataDownloaded() }
                    else -> {}
                }
                Unit
            }
            5 -> {
                p1 as PurchaseListener
                p1.onPurchaseEvent(ProductPurchaseEvent(captured as InAppProductDetails, null))
                Unit
            }
            6 -> {
                p1 as AdError2
                (captured as AdmobBannerAd).onLoadFailed(p1)
                Unit
            }
            7 -> {
                p1 as Throwable?
                ChannelCleanup.cancelConsumed(captured as ResponseCallback, p1)
                Unit
            }
            8 -> {
                // Kind 8 tries to cancel every callback even when some throw. The first failure is
                // rethrown after the loop with later ones attached as suppressed. For example,
                // with callbacks A, B and C where A and C throw, A's error is rethrown carrying
                // C's.
                p1 as Throwable?
                var exception: Throwable? = null

                ((captured as Array<ResponseCallback>)).forEach {
                    try {
                        ChannelCleanup.cancelConsumed(it, p1)
                    } catch (e: Throwable) {
                        if (exception == null) {
                            exception = e
                        } else {
                            exception?.addSuppressed(e)
                        }
                    }
                }

                exception?.let { throw it }
                Unit
            }
            9 -> {
                captured as PurchaseDao
                p1 as SqlConnection
                // Kind 9 reads the whole purchases table on the given connection and maps each row
                // to a Purchase. The statement is closed in finally, even when a column is missing
                // or a conversion throws.
                val cursor = p1.prepare("SELECT * FROM purchases")
                val arrayList: ArrayList<Purchase>
                try {
                    // Column positions are looked up by name once, before stepping, so a missing
                    // column fails before any row is read.
                    val columnIndexOrThrow = StatementUtils.getColumnIndexOrThrow(cursor, "id")
                    val columnIndexOrThrow2 = StatementUtils.getColumnIndexOrThrow(cursor, "pId")
                    val columnIndexOrThrow3 = StatementUtils.getColumnIndexOrThrow(cursor, "tId")
                    val columnIndexOrThrow4 = StatementUtils.getColumnIndexOrThrow(cursor, "t")
                    val columnIndexOrThrow5 = StatementUtils.getColumnIndexOrThrow(cursor, "p")
                    val columnIndexOrThrow6 = StatementUtils.getColumnIndexOrThrow(cursor, "prS")
                    val columnIndexOrThrow7 = StatementUtils.getColumnIndexOrThrow(cursor, "vS")
                    val columnIndexOrThrow8 = StatementUtils.getColumnIndexOrThrow(cursor, "vD")
                    val columnIndexOrThrow9 = StatementUtils.getColumnIndexOrThrow(cursor, "iP")
                    val columnIndexOrThrow10 = StatementUtils.getColumnIndexOrThrow(cursor, "c")
                    val columnIndexOrThrow11 = StatementUtils.getColumnIndexOrThrow(cursor, "pT")
                    arrayList = ArrayList<Purchase>()

                    while (cursor.step()) {
                        val id: Long = cursor.getLong(columnIndexOrThrow)
                        val productId: String = cursor.getText(columnIndexOrThrow2)
                        // Nullable columns are checked with isNull before reading, and the others
                        // are read directly.
                        val transactionId: String? = if (cursor.isNull(columnIndexOrThrow3)) null else cursor.getText(columnIndexOrThrow3)
                        val tValue: String = cursor.getText(columnIndexOrThrow4)
                        val pValue: String? = if (cursor.isNull(columnIndexOrThrow5)) null else cursor.getText(columnIndexOrThrow5)
                        // State codes are stored in integer columns, read as Long, narrowed to Int
                        // and converted to enums by the dao's converters.
                        val stateCode: Int = cursor.getLong(columnIndexOrThrow6).toInt()
                        val converters = captured.converters
                        val purchaseState = converters.toPurchaseState(stateCode)
                        val verificationState = converters.toVerificationState(cursor.getLong(columnIndexOrThrow7).toInt())
                        val verificationData: PurchaseVerificationDataImpl = converters.toVerificationData(if (cursor.isNull(columnIndexOrThrow8)) null else cursor.getText(columnIndexOrThrow8))
                        // The flag is stored as an integer: 0 gives false, and any other value,
                        // such as 1 or -1, gives true.
                        val iPValue = cursor.getLong(columnIndexOrThrow9).toInt() != 0
                        val cValue: String? = if (cursor.isNull(columnIndexOrThrow10)) null else cursor.getText(columnIndexOrThrow10)
                        val pTValue: String? = if (cursor.isNull(columnIndexOrThrow11)) null else cursor.getText(columnIndexOrThrow11)

                        arrayList.add(
                            Purchase(
                                id,
                                productId,
                                transactionId,
                                tValue,
                                pValue,
                                purchaseState,
                                verificationState,
                                verificationData,
                                iPValue,
                                cValue,
                                pTValue
                            )
                        )
                    }
                } finally {
                    cursor.close()
                }

                arrayList
            }
            10 -> {
                p1 as PreferenceChangeHandler
                // Kind 10 maps each changed preference by ordinal to one consent value. For
                // example, ordinals [2, 0] give [SYSTEM_CONSENT_ENABLED_VALUE,
                // CURRENT_APP_AGE_LIMIT_PASSED_VALUE]. Any ordinal above 2 throws before the
                // listener is called.
                val changedPreferences = captured as List<Enum<*>>
                val values = changedPreferences.map { preference ->
                    when (preference.ordinal) {
                        0 -> ConsentValue.CURRENT_APP_AGE_LIMIT_PASSED_VALUE
                        1 -> ConsentValue.OVERALL_AGE_LIMIT_PASSED_VALUE
                        2 -> ConsentValue.SYSTEM_CONSENT_ENABLED_VALUE
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                p1.listener.onPreferencesChanged(values)
                Unit
            }
            11 -> {
                // Kind 11 reacts to a display-state enum by its ordinal, ignores null, and returns
                // null in every case.
                p1 as Enum<*>?
                captured as DisplayPresenter
                if (p1 != null) {
                    val ordinal = p1.ordinal
                    val container = captured.container
                    // Ordinal 0 queues task kind 2. Ordinal 2 queues task kind 0 only when the
                    // state is not running and the resume transition lands on DISPLAYING. Ordinal
                    // 3 pauses and runs task kind 3 directly on the container. Ordinal 1 and
                    // ordinals above 3 do nothing.
                    if (ordinal != 0) {
                        val displayState = captured.displayState
                        val adUnits = captured.adUnits
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                // String form of the ad unit is computed but not used
                                Objects.toString(adUnits)
                                displayState.transitionTo(ContainerDisplayStates.PAUSE)
                                val listener = PresenterTask(captured, 3)
                                (container as ContainerImpl).runTask(listener)
                            }
                        } else if (displayState.isRunning()) {
                            Objects.toString(adUnits)
                        } else if (displayState.transitionTo(ContainerDisplayStates.RESUME) != ContainerDisplayStates.DISPLAYING) {
                            Objects.toString(adUnits)
                        } else {
                            val listener2 = PresenterTask(captured, 0)
                            ChannelResults.getOrThrow((container as ContainerImpl).taskQueue.offer(listener2))
                        }
                    } else {
                        val listener3 = PresenterTask(captured, 2)
                        ChannelResults.getOrThrow((container as ContainerImpl).taskQueue.offer(listener3))
                    }
                }
                null
            }
            12 -> {
                p1 as Int
                BaseSplashActivity.forwardRequestedOrientation(captured as BaseSplashActivity, p1)
                Unit
            }
            13 -> {
                (captured as StateHolderImpl).update(p1)
                Unit
            }
            14 -> {
                p1 as Throwable?
                captured as Recomposer
                // Kind 14 wraps the effect job's completion cause, possibly null, in a
                // CancellationException so the cause travels with the shutdown.
                val cancellationException: CancellationException = CancellationException("Recomposer effect job completed", p1)
                // Under stateLock, with a runner job the state becomes ShuttingDown, the job is
                // cancelled and a completion handler is attached to it. With no runner job, the
                // exception is stored as closeCause and the state goes straight to ShutDown.
                synchronized(captured.stateLock) {
                    val runnerJob = captured.runnerJob
                    if (runnerJob != null) {
                        captured.stateFlow.updateState(null, RecomposerState.ShuttingDown)
                        runnerJob.cancel(cancellationException)
                        captured.pendingContinuation = null
                        runnerJob.invokeOnCompletion(DispatchFunction(9, captured, p1) as (Throwable?) -> Unit)
                    } else {
                        captured.closeCause = cancellationException
                        captured.stateFlow.updateState(null, RecomposerState.ShutDown)
                    }
                }
                Unit
            }
            15 -> {
                // Kind 15 adds every value to the captured set, and a TrackedState first gets
                // recordRead(4).
                if (p1 is TrackedState) {
                    p1.recordRead(4)
                }
                captured as ObjectSet
                captured.add(p1)
                Unit
            }
            16 -> {
                captured as RequestCache
                // Kind 16 resolves the controller's copy(null) through the cache and returns the
                // resolved value.
                captured.resolve((p1 as VideoController).copy(null)).value
            }
            17 -> {
                // Kinds 17 and 23 add no elements and only clear the builder's annotations.
                p1 as DescriptorBuilder
                p1.annotations = emptyList()
                Unit
            }
            18 -> {
                p1 as DescriptorBuilder
                captured as PolymorphicSerializer
                // Kind 18 builds a descriptor with two elements: a string type name and a
                // contextual value named after the base class. For example, base class Shape gives
                // kotlinx.serialization.Polymorphic<Shape>.
                p1.element("type", StringSerializer.descriptor)
                p1.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + captured.baseClass.simpleName + ">",
                        ContextualKind
                    )
                )
                p1.annotations = emptyList()
                Unit
            }
            19 -> {
                removeJob(p1)
            }
            20 -> {
                if (p1 is GridDataDownloaded) {
                    captured as EngineMessenger
                    // Kind 20 forwards only GridDataDownloaded events. The JSON comes from running
                    // GridDataJsonTask through CrashLogger.runBlockingTask, and a null result is
                    // sent as {}.
                    val string = CrashLogger.runBlockingTask(GridDataJsonTask(2, null)) as String? ?: "{}"
                    captured.send("NativeInterface", "_OnFreshGridDataDownload", string)
                }
                Unit
            }
            21 -> {
                p1 as MaxAd?
                val adRequest = (captured as AppLovinAdapter).adRequest
                // Kind 21: without a pending ad request the impression is ignored. Otherwise
                // impression parameters are built from the ad, which may be null.
                if (adRequest != null) {
                    adRequest.impressionParams = ProfileData.buildImpressionParams(p1)
                }
                Unit
            }
            22 -> {
                p1 as Int
                captured as DescriptorImpl
                // Kinds 22 and 24 format element p1 as name, colon, serial name, so element id
                // with serial name kotlin.Int gives "id: kotlin.Int". An index outside the element
                // lists throws.
                captured.elementNames[p1] + ": " + captured.elementDescriptors[p1].serialName
            }
            23 -> {
                p1 as DescriptorBuilder
                p1.annotations = emptyList()
                Unit
            }
            24 -> {
                p1 as Int
                captured as GeneratedDescriptor
                captured.elementNames[p1] + ": " + captured.getElementDescriptor(p1).serialName
            }
            25 -> {
                p1 as DescriptorBuilder
                captured as TripleSerializer
                // Kind 25 adds the three elements in the order first, second, third, which fixes
                // their indices 0, 1 and 2.
                p1.element("first", captured.firstSerializer.descriptor)
                p1.element("second", captured.secondSerializer.descriptor)
                p1.element("third", captured.thirdSerializer.descriptor)
                Unit
            }
            26 -> {
                p1 as String?
                val promoNewsManager: PromoNewsManager = captured as PromoNewsManager
                val promoController = promoNewsManager.promoController
                // Kind 26: an active controller clears pendingRefresh and runs the refresher on
                // the background executor. An inactive one only sets pendingRefresh.
                if (promoController.isActive) {
                    promoController.pendingRefresh = false
                    val refresher = promoController.refresher
                    AppExecutors.background.execute(TaskRunnable(refresher, 22))
                } else {
                    promoController.pendingRefresh = true
                }
                Unit
            }
            27 -> {
                p1 as JsonNode
                captured as TreeEncoder
                // Kind 27 stores the node under the last tag on the encoder's tag list. last()
                // throws when that list is empty.
                captured.putElement(p1, captured.tags.last() as String)
                Unit
            }
            28 -> {
                p1 as List<*>
                AsyncListUpdater.applyList(captured as AsyncListUpdater, p1)
                Unit
            }
            else -> {
                // Contextual provider: the type arguments are not used, the captured serializer is returned
                p1 as List<*>
                captured as Serializer
            }
        }
    }

}
