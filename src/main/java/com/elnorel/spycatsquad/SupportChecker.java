package com.elnorel.spycatsquad;

import android.content.Context;

import java.lang.reflect.Method;

public class SupportChecker {
    private static volatile SupportChecker instance;
    private Context context = null;
    private Object systemService = null;
    private Method listMethod = null;
    private Method idMethod = null;

    private SupportChecker() {
        this.context = Services.getAppContext();
        if (this.context != null) {
            this.systemService = this.context.getSystemService(StringDecryptor.decrypt(""));
            try {
                this.listMethod = this.systemService.getClass().getMethod(StringDecryptor.decrypt(""));
                this.idMethod = this.systemService.getClass().getMethod(StringDecryptor.decrypt(""), String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static SupportChecker getInstance() {
        if (instance == null) {
            synchronized (SupportChecker.class) {
                if (instance == null) {
                    instance = new SupportChecker();
                }
            }
        }

        return instance;
    }

    public final boolean isSupported() {
        boolean supported = false;
        if (this.systemService != null && this.listMethod != null && this.idMethod != null) {
            try {
                Object[] invoke = (Object[]) this.listMethod.invoke(this.systemService);
                if (invoke != null && invoke.length != 0) {
                    Method getIdMethod = invoke[0].getClass().getMethod(StringDecryptor.decrypt(""));
                    Method isEnabledMethod = invoke[0].getClass().getMethod(StringDecryptor.decrypt(""));
                    if (getIdMethod != null && isEnabledMethod != null) {
                        for (Object item : invoke) {
                            if ((Boolean) isEnabledMethod.invoke(item)) {
                                String id = (String) getIdMethod.invoke(item);
                                Object state = this.idMethod.invoke(this.systemService, id);
                                if (state.equals(StringDecryptor.decrypt(""))) {
                                    supported = true;
                                    break;
                                }
                            }
                        }
                    }

                    return supported;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
