// Stand-in for the MBridge SDK interface com.mbridge.msdk.MBridgeSDK (SDK not served): the consent settings the app passes on.
package com.mbridge.msdk;

import android.content.Context;

public interface MBridgeSDK {
    void setConsentStatus(Context context, int status);

    void setDoNotTrackStatus(boolean doNotTrack);
}
