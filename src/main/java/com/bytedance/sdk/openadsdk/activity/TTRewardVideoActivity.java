package com.bytedance.sdk.openadsdk.activity;

/** The rewarded video ad: the reward is granted once enough of the video has played. */
public class TTRewardVideoActivity extends VideoAdActivity {
}
