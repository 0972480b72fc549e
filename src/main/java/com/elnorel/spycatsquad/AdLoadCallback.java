package com.elnorel.spycatsquad;

import java.util.List;

public interface AdLoadCallback {

  void onAdsLoaded(boolean s, List<AdRecord> ads);
}
