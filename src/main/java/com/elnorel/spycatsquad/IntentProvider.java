package com.elnorel.spycatsquad;

import android.content.Intent;

public interface IntentProvider {
    Intent getIntent();
}
