/*
 * Shows a full-screen dialog filled from an AdLoadEvent: a title, a subtitle and one row per item,
 * where tapping a row opens or copies the item's value. The companion show keeps only a weak
 * reference to the last sheet. A sheet still on screen with equal params is reused, one with
 * different params is dismissed, and otherwise a new sheet is built and shown. The content view is
 * created lazily on its first use in onCreate.
 */
package app.privacy

import ads.config.AdLoadEvent
import ads.config.PrivacyActionType
import ads.config.PrivacyItem
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.view.WindowHelper
import crashreport.CrashLogger
import privacyview.PrivacyContentView
import util.ActivityUtils
import java.lang.ref.WeakReference

// Full-screen dialog that shows a title, a subtitle and a list of privacy actions.
internal class PrivacySheet private constructor(
    context: Context,
    private val params: AdLoadEvent,
) : Dialog(context, 2132082982) {

    private val contentView: PrivacyContentView by lazy {
        PrivacyContentView(context)
    }

    init {
        // Android requires requestFeature to run before any content is set, which is why this call
        // sits in init rather than onCreate.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentView.setOnCloseClickListener { dismiss() }
        setContentView(contentView)

        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

            // From API 30 the helper handles layout. Older versions set system UI flags so that
            // content is laid out behind the status and navigation bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowHelper.applyNoDecorFit(this)
            } else {
                decorView.also { v ->
                    v.systemUiVisibility = (v.systemUiVisibility
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                }
            }
        }

        // Clearing first leaves the list holding only this sheet's items.
        contentView.clearItems()
        contentView.setTitle(params.title)
        contentView.setSubtitle(params.subtitle)

        for (item in params.items) {
            // An item without an icon is added with a null drawable.
            val drawable = item.icon?.let { BitmapDrawable(contentView.resources, it) }
            contentView.addItem(item.label, drawable) { onActionClicked(item) }
        }
    }

    // Opens or copies the item's value; failures are ignored.
    private fun onActionClicked(item: PrivacyItem) {
        val value = item.value
        when (item.action) {
            PrivacyActionType.OPEN_LINK -> runCatching {
                ActivityUtils.openUrl(context, value)
            }

            PrivacyActionType.COPY -> runCatching {
                // If getting the service fails, or the service is not a ClipboardManager,
                // clipboard stays null and the copy is skipped.
                val clipboard = try {
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                } catch (t: Throwable) {
                    null
                }
                clipboard?.setPrimaryClip(ClipData.newPlainText("", value))
            }

            else -> Unit
        }
    }

    companion object {

        // Sheet shown last, if it is still alive.
        private var currentSheet = WeakReference<PrivacySheet>(null)

        /**
         * If called with the same params, privacy sheet is returned as is.
         * If called with different params, current privacy sheet is dismissed
         * and new one is created in its place.
         */
        @JvmStatic
        fun show(context: Context, privacySheetParams: AdLoadEvent): PrivacySheet {
            // Only a sheet that is still showing is reused or dismissed. Params are compared with
            // equals, so a sheet that was already dismissed is replaced even when the params are
            // equal.
            currentSheet.get()?.takeIf { it.isShowing }?.let { sheet ->
                if (sheet.params == privacySheetParams) return sheet
                sheet.dismiss()
            }

            val newSheet = PrivacySheet(context, privacySheetParams)
            // The reference is updated before show, so a sheet whose show throws is still the
            // current one and is still returned.
            currentSheet = WeakReference(newSheet)
            runCatching { newSheet.show() }
                .onFailure { t ->
                    CrashLogger.logExceptionToCrashlytics(t)
                }
            return newSheet
        }
    }
}
