package com.elnorel.spycatsquad;

import java.util.List;

public interface AdLoadCallback {

  void onLoaded(boolean s, List<AdRecord> ads);
}
