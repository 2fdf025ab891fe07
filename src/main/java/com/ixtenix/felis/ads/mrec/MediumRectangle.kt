/*
 * Declares a medium-rectangle ad that loads, then shows inside a container.
 */
package com.ixtenix.felis.ads.mrec

import android.view.ViewGroup

interface MediumRectangle {

    fun load(onSuccess: () -> Unit = {}, onFailure: () -> Unit = {})

    fun show(container: ViewGroup, onShown: () -> Unit = {})

}
