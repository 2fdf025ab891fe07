package cutout

import android.os.Build
import android.view.WindowManager

object WindowLayoutCompat {
    /**
     * Lets the content extend into the display cutout on the short edges. Cutout modes exist only
     * from API 28; earlier the attributes are left as they are.
     */
    @JvmStatic
    fun applyCutoutMode(attributes: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
