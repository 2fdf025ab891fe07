package com.ixtenix.felis

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.billing.FailedPurchase
import app.billing.PurchaseEvent
import billing.Purchase
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.bridge.EngineActivity
import di.CoreComponent
import java.io.File
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (see README): not a test of its own, run by name with
 * -Dfelis.calls=<file of engine calls> and -Dfelis.png=<screenshot file>. After each engine call
 * it prints what the call did beside its result: activities started, dialogs and fragments shown,
 * notifications posted and alarms set or cancelled; and what the billing reports to its purchase listeners.
 * At the end, the analytics events stored in the app's database.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    private val dialogs = mutableSetOf<Dialog>()
    private val fragments = mutableSetOf<Fragment>()
    private val notifications = mutableSetOf<Notification>()
    private var alarms = listOf<ShadowAlarmManager.ScheduledAlarm>()
    private var billingWatched = false

    @Test
    fun start() {
        val calls = System.getProperty("felis.calls")?.let { path ->
            File(path).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        }.orEmpty()
        EngineActivity.afterEachCall = ::printEffects
        val main = ProgramStarter.start(calls)
        EngineActivity.afterEachCall = null
        printStoredAnalytics(main)
        println("running: ${main.javaClass.name}")
        ProgramStarter.screenshot(main, File(System.getProperty("felis.png") ?: "target/screen.png"))
    }

    private fun printEffects(activity: EngineActivity) {
        ProgramStarter.settle()
        if (!billingWatched && activity is MainActivity) {
            billingWatched = true
            activity.billing.addPurchaseListener(object : Billing.PurchaseListener {
                override fun onPurchaseUpdated(receipt: Purchase) = println("    billing purchase listeners <- " + when (receipt) {
                    is FailedPurchase -> "failed ${receipt.productId}: ${receipt.reason.message}"
                    is PurchaseEvent -> "${receipt.event} ${receipt.productId}"
                    else -> receipt.toString()
                })
            })
        }
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("    started ${describe(it)}") }
        ShadowDialog.getShownDialogs().filter { dialogs.add(it) }.forEach { println("    dialog ${it.javaClass.name}") }
        val shown = shownFragments(activity.supportFragmentManager)
        shown.filter { fragments.add(it) }.forEach { println("    fragment ${it.javaClass.name}") }
        (fragments - shown.toSet()).forEach { fragments.remove(it); println("    fragment closed ${it.javaClass.name}") }
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notificationManager).allNotifications.filter { notifications.add(it) }.forEach {
            println("    notification \"${it.extras.getCharSequence(Notification.EXTRA_TEXT)}\", tap: " +
                describe(shadowOf(it.contentIntent).savedIntent))
        }
        val now = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        (alarms - now.toSet()).forEach { println("    alarm gone ${describe(shadowOf(it.operation).savedIntent)}") }
        (now - alarms.toSet()).forEach {
            println("    alarm set (type ${it.type}, at ${it.triggerAtTime} ms) ${describe(shadowOf(it.operation).savedIntent)}")
        }
        alarms = now
    }

    // The events stay in the app's database until the server at the base URL takes them
    private fun printStoredAnalytics(main: Activity) {
        runBlocking { withTimeoutOrNull(3000) { CoreComponent.get().applicationScope().coroutineContext.job.children.forEach { it.join() } } }
        val file = main.getDatabasePath("felis.db")
        // Room creates the file on the database's first use
        if (!file.exists()) return println("analytics events stored in felis.db (unsent): 0 (no database yet)")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT groupId, eventId, label, data FROM o7_analytics_events ORDER BY id", null).use { c ->
                println("analytics events stored in felis.db (unsent): ${c.count}")
                while (c.moveToNext()) {
                    val data = c.getBlob(3)?.let { String(it) }
                    println("    " + if (c.isNull(1)) "BigQuery event $data" else "${c.getString(0)}/${c.getString(1)} label=${c.getString(2)} data=$data")
                }
            }
        }
    }

    // Navigation shows its screens inside its host fragment
    private fun shownFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.filter { it.isAdded }.flatMap { listOf(it) + shownFragments(it.childFragmentManager) }

    private fun describe(intent: Intent) =
        "Intent(action=${intent.action}, data=${intent.data}, component=${intent.component?.className}, " +
            "extras=${intent.extras?.keySet()?.sorted()})"
}
