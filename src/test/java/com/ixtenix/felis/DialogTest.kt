package com.ixtenix.felis

import android.app.Activity
import android.os.Looper
import android.view.View
import app.dialog.ConfirmationDialogFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogTest {
    @Test
    fun confirmationDialogIsShownAndItsAnswerGoesToTheAsker() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val answers = ArrayList<Pair<Int, Int>>()
        main.navigation.addActivityResultListener { requestCode, resultCode, _ -> answers.add(requestCode to resultCode) }

        val args = ConfirmationDialogFragmentArgs("Leave?", "Your progress is saved.", "Yes", "No")
        main.navigation.navigate(R.id.confirmationDialogFragment, extras = args.toBundle(), clearBackStackToDestinationId = 7)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.positive_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(7 to Activity.RESULT_OK), answers)
        assertFalse(dialog.isShowing)
    }
}
