/*
 * Asks the Play In-App Review API for a review flow and, once the request succeeds, launches it on
 * the given activity, logging each stage to analytics. A null activity does nothing, and a failed
 * request logs inapp_rating_failed and shows nothing.
 */
package com.alroren.core.utils

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class InAppRating {

    companion object {
        private fun onReviewRequestComplete(reviewManager: ReviewManager, activity: Activity, task: Task<*>) {
            if (task.isSuccessful) {
                val req = task.result as ReviewInfo
                val flow = reviewManager.launchReviewFlow(activity, req)
                // Logged as soon as the flow is launched, before it finishes.
                FirebaseHelper.logEvent("inapp_rating_show")
                flow.addOnCompleteListener { ret ->
                    logReviewComplete(ret)
                }
            } else {
                FirebaseHelper.logEvent("inapp_rating_failed")
            }
        }

        private fun logReviewComplete(ret: Task<*>) {
            // Records the flow task's own flags as strings; they say how the flow task ended, not
            // whether the user left a review.
            val bundle = Bundle().apply {
                putString("isComplete", ret.isComplete.toString())
                putString("isSuccessful", ret.isSuccessful.toString())
                putString("isCanceled", ret.isCanceled.toString())
            }
            FirebaseHelper.logEventWithParams("inapp_rating_complete", bundle)
        }

        @JvmStatic
        fun requestReview(activity: Activity?) {
            activity?.let {
                val reviewManager = ReviewManagerFactory.create(activity)
                val request = reviewManager.requestReviewFlow()
                request.addOnCompleteListener { onReviewRequestComplete(reviewManager, activity, it) }
            }
        }
    }
}
