/*
 * Provides the base for call-to-action button views. Subclasses decide how config data and ad
 * events are bound, and they invoke the stored click callback themselves. Construction gives every
 * instance a generated view ID, layout parameters built from WRAP_CONTENT sizes, and 16 dp
 * horizontal and 4 dp vertical padding.
 */
package app.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

abstract class CtaButtonView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val onCtaClicked: () -> Unit
) : BaseAdView(context, attrs, defStyleAttr) {

    init {
        // A generated ID does not clash with other generated IDs, so several buttons can share one
        // layout.
        id = View.generateViewId()
        // Apply common layout parameters.
        layoutParams = g1.d_2(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(
            dpToPx(16),
            dpToPx(4),
            dpToPx(16),
            dpToPx(4)
        )

    }

    abstract fun bindData(config: CtaConfig)

    abstract fun bindEvent(event: AdEvent, details: EventDetails)

    fun setCustomContentDescription(description: String) {
        // Set content description for accessibility purposes.
        contentDescription = description
    }

    companion object
}
