/*
 * Runs a flexible Play in-app update: checkForUpdate queries update info and starts the update
 * flow once per new info, and the shared install listener finishes the install when the download
 * completes. updateInProgress links the two paths: it is set after a flow starts and consumed by
 * the listener, so completeUpdate runs once per started flow. The manager and the last started
 * info are shared object state, overwritten by each checkForUpdate call.
 */
package com.alroren.core.utils

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.concurrent.atomic.AtomicBoolean

object InAppUpdate {
    private var appUpdateManager: AppUpdateManager? = null
    private var appUpdateInfo: AppUpdateInfo? = null
    /**
     * Passed unchanged to startUpdateFlowForResult as the result request code.
     */
    private var requestCode = 32415
    private val updateInProgress = AtomicBoolean(false)

    @JvmStatic
    fun checkForUpdate(context: Activity) {
        try {
            FirebaseHelper.logEvent("start_in_app_update")
            val appUpdateManager = AppUpdateManagerFactory.create(context)
            // Each call creates a new manager and registers the listener on it; unregisterListener
            // only detaches from the latest one.
            appUpdateManager.registerListener(installStateListener)
            this.appUpdateManager = appUpdateManager
            appUpdateManager.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                val available = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                val allowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                if (available && allowed) {
                    // If the AppUpdateInfo equals the last one started, the flow does not start
                    // again and updateInProgress is cleared unless a download is still pending.
                    if (appUpdateInfo != this.appUpdateInfo) {
                        this.appUpdateInfo = appUpdateInfo
                        startUpdate(appUpdateInfo,context)
                        updateInProgress.set(true)
                        FirebaseHelper.logEvent("start_in_app_update_now")
                    } else {
                        if (!downloadPending(appUpdateInfo)) updateInProgress.set(false)
                    }
                } else {
                    if (!downloadPending(appUpdateInfo)) updateInProgress.set(false)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    private val installStateListener = InstallStateUpdatedListener { state: InstallState ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // compareAndSet clears the flag and completes in one step, so repeated DOWNLOADED
            // events, or a flag that was never set, skip completeUpdate.
            if (updateInProgress.compareAndSet(true, false)) {
                appUpdateManager?.completeUpdate()
            }
        }
    }

    /**
     * PENDING, DOWNLOADING and DOWNLOADED all count, so the in-progress flag survives a recheck
     * until the listener sees DOWNLOADED.
     */
    private fun downloadPending(info: AppUpdateInfo): Boolean {
        val status = info.installStatus()
        return status == InstallStatus.PENDING || status == InstallStatus.DOWNLOADING || status == InstallStatus.DOWNLOADED
    }

    private fun startUpdate(info: AppUpdateInfo?, activity: Activity) {
        try {
            if (info != null) {
                // Any exception from starting the flow is caught and dropped, and the caller still
                // sets updateInProgress afterwards.
                appUpdateManager?.startUpdateFlowForResult(info, activity, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(), requestCode)
            }
        } catch (e: java.lang.Exception) {
        }
    }


    @JvmStatic
    fun unregisterListener() {
        appUpdateManager?.unregisterListener(installStateListener)
    }
}
