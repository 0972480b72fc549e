package com.elnorel.spycatsquad;

import android.content.Context;

public class NullAdFactory implements AdProviderFactory {
    @Override
    public AdView createView(Context context) {
        return null;
    }
}
