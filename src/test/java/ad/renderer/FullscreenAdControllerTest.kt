package ad.renderer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.ixtenix.inventory.renderer.common.AdTag
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullscreenAdControllerTest {
    @Test
    fun adIsAddedBehindItsCloseButtonWhichShowsAndRunsTheSkipActionWhenPressed() {
        val parent = Robolectric.buildActivity(Activity::class.java).setup().get()
        var skips = 0
        FullscreenRendererActivity.newInstance(parent, AdTag.Interstitial(AdTag.Info(false) { skips++ }))
        val ad = Robolectric.buildActivity(FullscreenRendererActivity::class.java, shadowOf(parent).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val container = ad.findViewById<ViewGroup>(R.id.nav_container)!!
        val close = ad.findViewById<View>(R.id.close_button)!!
        assertEquals(2, container.childCount)
        assertEquals(1, container.indexOfChild(close))
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(0, skips)
        close.performClick()
        assertEquals(1, skips)
    }

    @Test
    fun adKeepsRunningWhenTheActivityIsRecreated() {
        val parent = Robolectric.buildActivity(Activity::class.java).setup().get()
        FullscreenRendererActivity.newInstance(parent, AdTag.Interstitial(AdTag.Info(false) { }))
        val ad = Robolectric.buildActivity(FullscreenRendererActivity::class.java, shadowOf(parent).nextStartedActivity)
            .setup()
        shadowOf(Looper.getMainLooper()).idle()

        // A configuration change the manifest does not list, such as a night mode switch
        ad.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ad.get().isFinishing)
        assertEquals(View.VISIBLE, ad.get().findViewById<View>(R.id.close_button)!!.visibility)
    }
}
