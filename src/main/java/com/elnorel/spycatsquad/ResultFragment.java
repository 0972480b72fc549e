package com.elnorel.spycatsquad;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

public final class ResultFragment extends Fragment
{
    public ResultFragment()
    {
    }

    public static Intent createIntent()
    {
        return new Intent(StringDecryptor.decrypt(""));
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        NotificationPermissionHelper.onResult(NotificationPermissionHelper.getCurrent());
    }

    public final Context getContextOrActivity()
    {
        Context context = DownloadCenter.getAppContext();
        if (context == null && getActivity() != null && !getActivity().isFinishing())
            return getActivity().getApplicationContext();
        else
            return context;
    }
}
