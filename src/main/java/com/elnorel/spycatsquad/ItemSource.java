package com.elnorel.spycatsquad;

import java.util.Collections;
import java.util.List;

public interface ItemSource
{

    public static final ItemSource EMPTY = new ItemSource() {
        @Override
        public final List<Item> load()
        {
            return Collections.emptyList();
        }

    };

    public abstract List<Item> load();

}
