package review

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object InAppReviewClient {
    /**
     * The Play in-app review manager.
     */
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManagerFactory.create(context)
}
