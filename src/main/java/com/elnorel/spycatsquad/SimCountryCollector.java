package com.elnorel.spycatsquad;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

final class SimCountryCollector extends IdentityFileBase
{

    private final Context context;

    SimCountryCollector(Context context1)
    {
        super(true, false);
        context = context1;
    }

    @Override
    protected final boolean collect(JSONObject jsonobject)
        throws JSONException
    {
        String s = ((TelephonyManager)context.getSystemService(StringDecryptor.decrypt(""))).getSimCountryIso();
        JsonUtils.put(jsonobject, StringDecryptor.decrypt(""), s);
        return true;
    }
}
