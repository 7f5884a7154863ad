// Stand-in for the Google Mobile Ads SDK interface com.google.android.gms.ads.OnUserEarnedRewardListener (SDK not served).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
