package com.bt.mad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.elnorel.spycatsquad.AdConfig;
import com.elnorel.spycatsquad.AdLoadCallbacks;
import com.elnorel.spycatsquad.AdResources;
import com.elnorel.spycatsquad.FeatureState;
import com.elnorel.spycatsquad.MediaConfig;
import com.elnorel.spycatsquad.ScreenUtils;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.XorDecoder;

public class SplashActivity extends Activity {

    private FrameLayout splashContainer;
    private final int splashDelay = 3000;
    private boolean stopped;
    private AdLoadCallbacks adLoader;
    private boolean fromIntent = false;
    private boolean jumped;

    final void jumpToMain() {
        if (jumped) {
            return;
        }
        jumped = true;
        try {
            Intent intent;
            if (AdConfig.mainActivityClass != null) {
                intent = new Intent(this, AdConfig.mainActivityClass);
            } else {
                intent = new Intent();
                intent.setAction(XorDecoder.decode(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            }
            startActivity(intent);
        } catch (Throwable err) {
        }

        splashContainer.removeAllViews();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(AdResources.Layout.activity_splash);

        splashContainer = (FrameLayout) findViewById(AdResources.Id.splash_container);

        adLoader = FeatureState.getSettings().createAdLoader(this);

        Intent intent = this.getIntent();
        if (null != intent) {
            fromIntent = intent.getBooleanExtra(XorDecoder.decode(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), false);
        }

        MediaConfig config;

        if (fromIntent) {
            // 按屏幕宽度（dp）设置广告显示尺寸
            float density = this.getResources().getDisplayMetrics().density;
            float adWidth = this.getResources().getDisplayMetrics().widthPixels / (density <= 0 ? 1 : density) + 0.5f;
            float adHeight = ScreenUtils.getScreenScale(this);
            MediaConfig.Builder builder = new MediaConfig.Builder();
            builder.id = AdConfig.unitId;
            builder.enabled = true;
            config = builder.
                setSize(1080, 1920).
                setScale(adWidth, adHeight).
                build();
        } else {
            MediaConfig.Builder builder = new MediaConfig.Builder();
            builder.id = AdConfig.unitId;
            builder.enabled = true;
            config = builder.
                setSize(1080, 1920).
                build();
        }

        // 请求广告
        adLoader.preloadNativeExpressAd(config, new AdLoadCallbacks.InterstitialAdListener() {
            @Override
            public void onError(int code, String message) {
                // 获取广告失败后跳转主页
                jumpToMain();
            }
        }, splashDelay);
    }

    @Override
    protected void onResume() {
        if (stopped) {
            jumpToMain();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }
}
