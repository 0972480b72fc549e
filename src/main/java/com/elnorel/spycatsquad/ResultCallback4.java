package com.elnorel.spycatsquad;

import java.util.List;

/** Receives a list of strings (e.g. replacement urls) and says whether it got any. */
public interface ResultCallback4 {
    void onResult(List<String> list);

    boolean hasResult();
}
