/*
 * Pushes user consent and privacy flags into the MBridge, IronSource, AppLovin and Unity Ads SDKs,
 * and each setter forwards one value to one SDK. applyStoredConsent is the one entry that reads
 * saved state: it takes the single consent flag from BPrefs and sends it to four SDKs.
 * Do-not-track, do-not-sell and age settings are left to explicit calls. BPrefs.init must run
 * first, or the flag reads as its default true.
 */
package com.alroren.core.ump

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.alroren.core.utils.BPrefs
import com.ironsource.mediationsdk.IronSource
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData

object UMP {
    fun setAppLovinConsent(context: Context, hasUserConsent: Boolean = true) {
        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context)
    }
    fun setIronSourceConsent(value: Boolean = true) {
        IronSource.setConsent(value)
    }

    /**
     * Apply consent stored in BPrefs. Updates MBridge, IronSource, AppLovin, Unity.
     */
    fun applyStoredConsent(context: Context) {
        val obtained = BPrefs.isObtained()
        setMBridgeConsent(context, obtained)
        setIronSourceConsent(obtained)
        setAppLovinConsent(context, obtained)
        setUnityGdprConsent(context, obtained)
    }



    // MBridge: consent status (1 = obtained, 0 = declined)
    fun setMBridgeConsent(context: Context, hasConsent: Boolean = true) {
        MBridgeSDKFactory
            .getMBridgeSDK()
            .setConsentStatus(context, if (hasConsent) 1 else 0)
    }
    fun setMBridgeDoNotTrack(context: Context, doNotTrack: Boolean = false) {
        MBridgeSDKFactory
            .getMBridgeSDK()
            .setDoNotTrackStatus(doNotTrack)
    }

    // IronSource: do_not_sell
    fun setIronSourceDoNotSell(value: Boolean = true) {
        // The flag is sent as the text "true" or "false", not as a boolean.
        if (value) {
            IronSource.setMetaData("do_not_sell", "true")
        } else {
            IronSource.setMetaData("do_not_sell", "false")
        }
    }

    // Unity Ads: GDPR consent
    fun setUnityGdprConsent(context: Context, gdprApplies: Boolean = true) {
        // Only a true argument writes anything, and what it writes is gdpr.consent = true. With
        // false no metadata is committed, so a stored consent of false in applyStoredConsent sends
        // nothing to Unity Ads.
        if (gdprApplies) {
            val metaData = MetaData(context)
            metaData.set("gdpr.consent", true)
            metaData.commit()
        }
    }

     fun setAppLovinDoNotSell(context: Context, doNotSell: Boolean = true) {
        AppLovinPrivacySettings.setDoNotSell(doNotSell, context)
    }

    fun setAppLovinAgeRestricted(context: Context) {
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context)
    }

    // Does nothing.
    fun updateConsent(hasConsent: Boolean = true) {
    }

}
