package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;

public interface RequestHandler {

  void requestPermissions(
      Activity activity, String[] permissions, PermissionResultCallback callback);

  boolean hasPermission(Context context, String permission);

  void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}
