package com.elnorel.spycatsquad;

import android.os.Build;
import android.view.View;

public final class UiUtils
{

    private static final int sdkInt = Build.VERSION.SDK_INT;

    public static int getProgress(long l, long l1)
    {
        int i;
        if (l1 > 0L)
            i = (int)((((double)l * 1.0D) / (double)l1) * 100D);
        else
            i = 0;
        return Math.min(Math.max(0, i), 100);
    }

    public static String formatTime(long l)
    {
        StringBuilder stringbuilder = new StringBuilder();
        long l1 = l / 60000L;
        long l2 = l % 3600000L % 60000L / 1000L;
        if (l1 < 10L)
        {
            if (l1 <= 0L)
            {
                stringbuilder.append(0);
                stringbuilder.append(0);
            } else
            {
                stringbuilder.append(0);
                stringbuilder.append(l1);
            }
        } else
        {
            stringbuilder.append(l1);
        }
        stringbuilder.append(StringDecryptor.decrypt("XQ=="));
        if (l2 < 10L)
        {
            if (l2 <= 0L)
            {
                stringbuilder.append(0);
                stringbuilder.append(0);
            } else
            {
                stringbuilder.append(0);
                stringbuilder.append(l2);
            }
        } else
        {
            stringbuilder.append(l2);
        }
        return stringbuilder.toString();
    }

    public static void setFullscreen(View view, boolean flag)
    {
        if (view == null)
            return;
        int i;
        if (flag)
            i = 0;
        else
        if (sdkInt >= 19)
            i = 3846;
        else
        if (sdkInt >= 16)
            i = 5;
        else
            i = 1;
        view.setSystemUiVisibility(i);
    }
}
