/*
 * On each invoke, returns a value chosen by kind: a new image component, the slot view's id, or an
 * info object bound to the "system" dispatcher.
 */
package ads.render

import forms.AdImageComponent

class AdComponentProvider(
    val owner: AdSessionHolder,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val context = owner.applicationContext
                val imageLoader = owner.imageLoader
                AdImageComponent(context, imageLoader)
            }

            // Null when the slot currently has no view.
            1 -> owner.slot.view?.id

            else -> {
                val dispatcher = owner.getDispatcher("system")
                AdInfo2(owner, dispatcher)
            }
        }
    }
}
