package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.err.ParseError;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends BaseJsonRequest<JSONObject> {

    public JsonObjectRequest(int method, String url, String jsonRequest, NetResponse.Listener<JSONObject> listener) {
        super(method, url, jsonRequest, listener);
    }

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             NetResponse.Listener<JSONObject> listener) {
        this(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener);
    }

    @Override
    public final NetResponse<JSONObject> parseResponse(HttpResponse response) {
        try {
            String jsonString =
                    new String(response.body,
                            CacheHeaders.getDirectiveValue(response.headers, StringDecryptor.decrypt("")));
            return NetResponse.success(new JSONObject(jsonString),
                    CacheHeaders.parseCacheEntry(response));
        } catch (UnsupportedEncodingException uee) {
            return NetResponse.error(new ParseError(uee));
        } catch (JSONException je) {
            return NetResponse.error(new ParseError(je));
        }
    }
}
