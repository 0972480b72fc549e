package com.elnorel.spycatsquad;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

final class LocaleTimeZoneParams extends IdentityFileBase {
    private final Context context;

    LocaleTimeZoneParams(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    protected final boolean collect(JSONObject jSONObject) throws JSONException {
        JsonUtils.putString(jSONObject, StringDecryptor.decrypt(""), this.context.getResources().getConfiguration().locale.getLanguage());
        int rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
        if (rawOffset < -12) {
            rawOffset = -12;
        } else if (rawOffset > 12) {
            rawOffset = 12;
        }
        jSONObject.put(StringDecryptor.decrypt(""), rawOffset);
        JsonUtils.putString(jSONObject, StringDecryptor.decrypt(""), Locale.getDefault().getCountry());
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        JsonUtils.putString(jSONObject, StringDecryptor.decrypt(""), timeZone.getID());
        jSONObject.put(StringDecryptor.decrypt(""), timeZone.getOffset(System.currentTimeMillis()));
        return true;
    }
}
