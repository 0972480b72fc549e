package com.elnorel.spycatsquad;

import android.content.Context;

public interface AdProviderFactory {
    DialogBuilder2 createView(Context context);
}
