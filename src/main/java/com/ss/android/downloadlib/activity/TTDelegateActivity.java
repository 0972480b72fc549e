package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.elnorel.spycatsquad.DelayedCallbackRegistry;
import com.elnorel.spycatsquad.PermissionRequester;
import com.elnorel.spycatsquad.Services;

/**
 * Transparent activity that the SDK starts from outside an activity: opens a URL, asks for runtime permissions,
 * or shows a confirm dialog, and reports the outcome to {@link PermissionRequester} / {@link DelayedCallbackRegistry}.
 */
public class TTDelegateActivity extends Activity {
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_KEY = "key";
    static final String EXTRA_TEXTS = "texts";
    static final int TYPE_OPEN_URL = 1;
    static final int TYPE_PERMISSIONS = 2;
    static final int TYPE_CONFIRM = 3;

    private String key;

    private static void start(int type, String key, String[] texts) {
        Context context = Services.getAppContext();
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_TEXTS, texts);
        context.startActivity(intent);
    }

    /** Opens {@code url} with ACTION_VIEW from an activity. */
    public static void openUrl(String url) {
        start(TYPE_OPEN_URL, url, null);
    }

    /** Asks for {@code permissions}; the result goes to {@link PermissionRequester} under {@code key}. */
    public static void askPermissions(String key, String[] permissions) {
        start(TYPE_PERMISSIONS, key, permissions);
    }

    /** Confirm dialog with a title and a message; the choice goes to {@link DelayedCallbackRegistry} under {@code id}. */
    public static void showConfirmDialog(String id, String title, String message) {
        start(TYPE_CONFIRM, id, new String[]{title, message});
    }

    /** Confirm dialog with a title, a message and the two button texts. */
    public static void showConfirmDialog(String id, String title, String message, String positive, String negative) {
        start(TYPE_CONFIRM, id, new String[]{title, message, positive, negative});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        key = intent.getStringExtra(EXTRA_KEY);
        String[] texts = intent.getStringArrayExtra(EXTRA_TEXTS);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_OPEN_URL:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(key)));
                } catch (Exception ignored) {
                }
                finish();
                break;
            case TYPE_PERMISSIONS:
                if (Build.VERSION.SDK_INT < 23 || texts == null || texts.length == 0) {
                    PermissionRequester.notifyGranted(key);
                    finish();
                } else {
                    requestPermissions(texts, 1);
                }
                break;
            case TYPE_CONFIRM:
                showConfirm(texts);
                break;
            default:
                finish();
                break;
        }
    }

    private void showConfirm(String[] texts) {
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    DelayedCallbackRegistry.dispatchSuccess(key);
                } else {
                    DelayedCallbackRegistry.dispatchFailure(key);
                }
                key = null;
                finish();
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(texts[0])
                .setMessage(texts[1])
                .setPositiveButton(texts.length > 2 ? texts[2] : getString(android.R.string.ok), onClick)
                .setNegativeButton(texts.length > 3 ? texts[3] : getString(android.R.string.cancel), onClick)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DelayedCallbackRegistry.dispatchCancel(key);
                        key = null;
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.notifyResult(key, permissions[i]);
                finish();
                return;
            }
        }
        PermissionRequester.notifyGranted(key);
        finish();
    }
}
