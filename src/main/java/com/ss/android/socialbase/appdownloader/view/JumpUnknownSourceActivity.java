package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.UnknownSourceInstaller;

import org.json.JSONObject;

/**
 * Started by the install guide with the APK install intent and the guide rule (JSON): opens the
 * install-permission settings for the user and closes.
 */
public class JumpUnknownSourceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getIntent();
        Intent installIntent = launch.getParcelableExtra(StringDecryptor.decrypt(""));
        String rule = launch.getStringExtra(StringDecryptor.decrypt(""));
        try {
            UnknownSourceInstaller.tryInstall(this, installIntent, new JSONObject(rule == null ? "{}" : rule));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        finish();
    }
}
