/*
 * Main-thread task that hands a reward verification result to the app's rewarded-video listener
 * and then logs it with the ad's uuid. RewardInteractionListener posts it only after finding that
 * listener non-null, as run() calls it directly.
 */
package com.norrinix.wrapper;

import com.norrinix.AdLog;
import com.norrinix.ThreadHelper;

public class RewardVerifyTask implements ThreadHelper.MainThreadTask {
    public final RewardInteractionListener interactionListener;
    public final boolean verified;
    public final int amount;
    public final String rewardName;

    public RewardVerifyTask(RewardInteractionListener interactionListener, boolean verified, int amount, String rewardName) {
        this.verified = verified;
        this.amount = amount;
        this.rewardName = rewardName;
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onRewardVerify(verified, amount, rewardName);
        AdLog.debug(TTSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: " + interactionListener.loadListener.adInfo.getUuid());
    }
}
