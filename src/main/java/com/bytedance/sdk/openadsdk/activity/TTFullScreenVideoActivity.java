package com.bytedance.sdk.openadsdk.activity;

/** The full-screen video ad: as the reward video, without a reward. */
public class TTFullScreenVideoActivity extends VideoAdActivity {
}
