package com.ixtenix.felis.errorreporting

import android.app.Activity
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Severity
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Error reporting through Bugsnag. Calls may come before Bugsnag is started (or where it never
 * is); what they report is then kept here instead of being lost.
 */
object FelisErrorReporting {
    val breadcrumbs = CopyOnWriteArrayList<String>()
    val metadata = ConcurrentHashMap<String, MutableMap<String, Any?>>()
    val errors = CopyOnWriteArrayList<Throwable>()

    @JvmStatic
    fun reportBreadcrumb(breadcrumbCategory: String, breadcrumbName: String) {
        reportBreadcrumb("$breadcrumbCategory: $breadcrumbName")
    }

    @JvmStatic
    fun reportBreadcrumb(message: String) {
        if (Bugsnag.isStarted()) Bugsnag.leaveBreadcrumb(message) else breadcrumbs.add(message)
    }

    @JvmStatic
    fun reportBreadcrumbWithMetadata(message: String, metadata: Map<String, Any>, type: BreadcrumbType) {
        if (Bugsnag.isStarted()) Bugsnag.leaveBreadcrumb(message, metadata, type) else breadcrumbs.add(message)
    }

    @JvmStatic
    fun addMetadata(section: String, metadata: Map<String, Any>) {
        if (Bugsnag.isStarted()) {
            Bugsnag.addMetadata(section, metadata)
        } else {
            this.metadata.getOrPut(section) { ConcurrentHashMap() }.putAll(metadata)
        }
    }

    @JvmStatic
    fun addMetadata(section: String, key: String, value: Any) {
        if (Bugsnag.isStarted()) {
            Bugsnag.addMetadata(section, key, value)
        } else {
            metadata.getOrPut(section) { ConcurrentHashMap() }[key] = value
        }
    }

    @JvmStatic
    fun reportNonFatalError(throwable: Throwable) {
        if (Bugsnag.isStarted()) Bugsnag.notify(throwable) else errors.add(throwable)
    }

    /**
     * Sends the throwable at once, tagged with the activity it came from; a fatal one is sent
     * with error severity.
     */
    @JvmStatic
    fun sendLogs(throwable: Throwable, fatal: Boolean, activity: Activity) {
        if (Bugsnag.isStarted()) {
            Bugsnag.notify(throwable) { event ->
                event.context = activity.javaClass.simpleName
                if (fatal) event.severity = Severity.ERROR
                true
            }
        } else {
            errors.add(throwable)
        }
    }
}
