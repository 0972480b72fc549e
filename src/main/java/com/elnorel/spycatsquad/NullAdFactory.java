package com.elnorel.spycatsquad;

import android.content.Context;

public class NullAdFactory implements AdProviderFactory {
    @Override
    public DialogBuilder2 createView(Context context) {
        return null;
    }
}
