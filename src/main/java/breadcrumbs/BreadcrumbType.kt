package breadcrumbs

/**
 * The breadcrumb types the engine names; error reports go through Bugsnag, so they are Bugsnag's.
 */
typealias BreadcrumbType = com.bugsnag.android.BreadcrumbType
