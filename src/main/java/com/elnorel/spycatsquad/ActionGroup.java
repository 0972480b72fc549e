package com.elnorel.spycatsquad;

import java.util.ArrayList;
import java.util.List;

/** The ad server's answer to one ad request. */
public final class ActionGroup {
    public String requestId;
    public List<AdRecord> ads = new ArrayList<>();
}
