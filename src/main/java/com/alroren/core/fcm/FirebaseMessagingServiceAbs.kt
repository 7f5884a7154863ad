/*
 * Base for a Firebase messaging service whose subclasses route the platform callbacks into
 * handleMessage, handleMessageSent and handleNewToken. Received messages are logged and then
 * handed to the subclass through onMessageProcessed. Tokens go to storeToken, whether they are
 * pushed as new or fetched by requestToken, and storeToken does nothing with them. scheduleWorker
 * enqueues a one-off MyWorker job through WorkManager.
 */
package com.alroren.core.fcm

import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

abstract class FirebaseMessagingServiceAbs : FirebaseMessagingService() {
    val TAG: String = "MyFCMService"
    val requestCode = 99

    private fun storeToken(token: String) {}

    abstract fun onMessageProcessed()

    open fun handleMessage(remoteMessage: RemoteMessage) {
        // Runs the FirebaseMessagingService default for a received message before logging it and
        // notifying the subclass.
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "onMessageReceived: $remoteMessage")
        onMessageProcessed()
    }


    open fun handleMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        Log.d(TAG, "onMessageSent msgId = $msgId")
    }

    open fun handleNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        storeToken(token)
    }

    private fun scheduleWorker() {
        val work = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
        WorkManager.getInstance(this).beginWith(work).enqueue()
    }

    private fun logTaskDone() {
        Log.d(TAG, "Short lived task is done.")
    }


    protected fun isTokenRefreshNeeded(): Boolean {
        return false
    }

    protected fun requestToken() {
        // Fetches the current registration token asynchronously; on failure it logs the exception
        // and returns without storing anything.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            Log.d(TAG, "obtainToken = $token")
            // A successful task is assumed to carry a token; a null result here throws a
            // NullPointerException.
            storeToken(token!!)
        }
    }

    /**
     * Gives subclasses an overridable hook that reaches the service's own onCreate.
     */
    protected open fun callSuperOnCreate() {
        super.onCreate()
    }
}
