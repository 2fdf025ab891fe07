package com.ixtenix.felis

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.billing.component.BillingComponent
import com.ixtenix.bridge.EngineActivity
import di.CoreComponent
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the program the way Android does: the launcher's MAIN/LAUNCHER intent opens the splash,
 * and the activity the splash starts is created in turn. The engine stand-in then makes [calls].
 */
object ProgramStarter {
    fun start(calls: List<String>): Activity {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val launcher = context.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        launch.setClassName(launcher.packageName, launcher.name)
        println("launcher: ${launcher.name}")

        // A new process: no billing component yet, and Android creates the manifest's providers
        BillingComponent.instance = null
        val providers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        for (provider in providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }

        EngineActivity.pendingCalls.addAll(calls)
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launcher.name) as Class<Activity>, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = checkNotNull(shadowOf(splash).nextStartedActivity) { "the splash opened nothing" }
        println("splash ${splash.javaClass.simpleName} (finishing=${splash.isFinishing}) -> ${next.component?.className}")

        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Waits for the work the app launched on its single-thread scope, then runs the main looper. */
    fun settle() {
        runBlocking { CoreComponent.get().singleDispatcherScope.launch {}.join() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun screenshot(activity: Activity, file: File) {
        val view: View = activity.window.decorView
        val width = activity.resources.displayMetrics.widthPixels
        val height = activity.resources.displayMetrics.heightPixels
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }
}
