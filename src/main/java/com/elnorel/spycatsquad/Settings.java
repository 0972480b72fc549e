package com.elnorel.spycatsquad;

public final class Settings {
    final int[] values = new int[10];
    int assignedBits;

    final int headerTableSize() {
        return (assignedBits & 0x2) != 0 ? values[1] : -1;
    }

    final Settings set(int id, int value) {
        if ((id >= 0) && (id < values.length)) {
            assignedBits |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    final boolean isSet(int id) {
        return (1 << id & assignedBits) != 0;
    }

    final int getInitialWindowSize() {
        int i = 65535;
        if ((assignedBits & 0x80) != 0)
            i = values[7];
        return i;
    }
}
