/*
 * Runs the User Messaging Platform consent flow for an activity that may be null.
 * requestConsentInfo must run first: it stores the ConsentInformation that every later step reads,
 * then asks for an update. On success, a form is loaded if one is available, kept, and shown only
 * while the consent status is REQUIRED. When the form is dismissed, the resulting status is logged
 * as an analytics event. Errors from the update are dropped, and form load errors are logged as
 * one event.
 */
package com.bs.musicplayer

import com.bs.musicplayer.ui.activity.MainActivity
import com.bs.musicplayer.utils.FirebaseHelper
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class UMPController(private val activity: MainActivity?) {

    private var consentInformation: ConsentInformation? = null
    private var consentForm: ConsentForm? = null

    fun loadConsentForm() {
        // Loads a consent form.
        FirebaseHelper.logEvent("load_ump_form")
        activity?.let {
            UserMessagingPlatform.loadConsentForm(it,
                { consentFormIn ->
                    onConsentFormLoaded(consentFormIn)

                },
                { logFormLoadError(it) }
            )
        }

    }

    fun requestConsentInfo() {
        // Set tag for under age of consent. Here false means users are not under age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Stays null when the activity is null, and then no update is requested, so the rest of
        // the flow never starts.
        consentInformation = activity?.applicationContext?.let {
            UserMessagingPlatform.getConsentInformation(it)
        }
        consentInformation?.requestConsentInfoUpdate(
            activity, params,
            { onConsentInfoUpdated() }, { ignoreConsentError(it) })
    }

    private fun showConsentForm() {
        if (consentInformation?.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            activity?.let { act -> consentForm?.show(act) { formError -> onConsentFormDismissed(formError) } }
        }
    }

    private fun onConsentFormLoaded(consentFormIn: ConsentForm) {
        consentForm = consentFormIn
        showConsentForm()
    }

    private fun onConsentInfoUpdated() {
        // Load the consent form.
        if (consentInformation?.isConsentFormAvailable() == true) {
            loadConsentForm()
        }

    }

    private fun onConsentFormDismissed(formError: FormError?) {
        // OBTAINED gets a fixed event name, while any other status has its value appended to the
        // prefix. Nothing is logged if consent info was never fetched.
        if (consentInformation != null && consentInformation!!.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            FirebaseHelper.logEvent("ump_consent_OBTAINED")
        } else if (consentInformation != null) {
            FirebaseHelper.logEvent("ump_consent_" + consentInformation!!.getConsentStatus())
        }
    }


    companion object {
        fun logFormLoadError(it: FormError?) {
            FirebaseHelper.logEvent("load_ump_form_error")
        }

        fun ignoreConsentError(it: FormError?) {
        }
    }
}
