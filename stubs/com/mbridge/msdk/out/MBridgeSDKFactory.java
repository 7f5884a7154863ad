// Stand-in for the MBridge SDK class com.mbridge.msdk.out.MBridgeSDKFactory (SDK not served): hands out one SDK object that accepts the consent settings.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK() {
        @Override
        public void setConsentStatus(Context context, int status) {
        }

        @Override
        public void setDoNotTrackStatus(boolean doNotTrack) {
        }
    };

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
