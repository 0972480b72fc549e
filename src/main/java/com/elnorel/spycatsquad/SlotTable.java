package com.elnorel.spycatsquad;

public final class SlotTable {
    int mask;
    final int[] slots = new int[10];

    final int getSlot1() {
        return hasSlot(1) ? this.slots[1] : -1;
    }

    final SlotTable setSlot(int index, int value) {
        if (index >= 0 && index < this.slots.length) {
            this.mask |= 1 << index;
            this.slots[index] = value;
        }
        return this;
    }

    final boolean hasSlot(int id) {
        return (1 << id) == (this.mask & (1 << id));
    }

    public final int getSlot7() {
        return hasSlot(7) ? this.slots[7] : 65535;
    }
}
