package com.bytedance.sdk.openadsdk.activity;

/** The rewarded video ad of a template (express) slot; {@link com.elnorel.spycatsquad.RewardVideoLoader} picks it. */
public class TTRewardExpressVideoActivity extends TTRewardVideoActivity {
}
