package com.elnorel.spycatsquad;

public final class AppConstants {

  public static final String SYSTEM_INFO = AppUtils.getSystemPropertyInfo();
}
