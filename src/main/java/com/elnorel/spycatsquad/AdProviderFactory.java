package com.elnorel.spycatsquad;

import android.content.Context;

public interface AdProviderFactory {
    AdView createView(Context context);
}
