package inappreview

import android.app.Activity
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewManager
import java.util.concurrent.Callable

/**
 * Asks Play for a review flow and shows it over [activity]. Play decides whether the dialog
 * really appears, and tells nothing about it, so the result is always null.
 */
class ReviewRequest(
    private val client: ReviewManager,
    private val activity: Activity,
) : Callable<Unit?> {
    override fun call(): Unit? {
        val reviewInfo = Tasks.await(client.requestReviewFlow())
        Tasks.await(client.launchReviewFlow(activity, reviewInfo))
        return null
    }
}
