/*
 * Runs the Google User Messaging Platform consent flow for one activity and stores the result in
 * BPrefs. requestConsentInfo starts the chain: a successful update loads the form when one is
 * available and consent is not obtained. A loaded form is shown only while status is REQUIRED, and
 * dismissal records whether consent was obtained. consentInformation is set only by
 * requestConsentInfo, so calling the other steps first shows nothing.
 */
package com.alroren.core.utils

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class UMPController(private val activity: Activity?) {
    private var consentInformation: ConsentInformation? = null
    private var consentForm: ConsentForm? = null

    private fun onConsentFormDismissed(_formError: FormError?) {
        // Any status other than OBTAINED, including a dismissal with a form error, stores false.
        if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            FirebaseHelper.logEvent("ump_consent_OBTAINED")
            BPrefs.setObtained(true)
        } else {
            BPrefs.setObtained(false)
            // The status is appended as the SDK's integer code, so event names carry a number.
            consentInformation?.consentStatus?.let { FirebaseHelper.logEvent("ump_consent_$it") }
        }
    }

    fun loadConsentForm() {
        FirebaseHelper.logEvent("load_ump_form")
        activity?.let {
            UserMessagingPlatform.loadConsentForm(
                it, { consentForm ->
                    onConsentFormLoaded(consentForm)
                },
                { formError ->
                    onConsentFormLoadError(formError)
                }
            )
        }
    }

    fun requestConsentInfo() {
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        // With a null activity this stays null and the request below never runs; update errors are
        // ignored.
        consentInformation = activity?.applicationContext?.let { UserMessagingPlatform.getConsentInformation(it) }
        consentInformation?.requestConsentInfoUpdate(
            activity,
            params,
            {
                onConsentInfoUpdated()
            },
            { onFormErrorIgnored(it) }
        )
    }

    private fun onFormErrorIgnored(_formError: FormError) {
    }

    private fun onConsentFormLoadError(_formError: FormError) {
        FirebaseHelper.logEvent("load_ump_form_error")
    }

    private fun onConsentFormLoaded(consentForm: ConsentForm) {
        this.consentForm = consentForm
        showConsentFormIfRequired()
    }

    fun showConsentFormIfRequired() {
        // A form loaded while status is NOT_REQUIRED is kept but never shown here.
        if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            activity?.let {
                consentForm?.show(
                    it
                ) { formError ->
                    onConsentFormDismissed(formError)
                }
            }
        }
    }

    private fun onConsentInfoUpdated() {
        if (consentInformation?.isConsentFormAvailable == true && consentInformation?.consentStatus != ConsentInformation.ConsentStatus.OBTAINED) {
            loadConsentForm()
        }
    }

}
