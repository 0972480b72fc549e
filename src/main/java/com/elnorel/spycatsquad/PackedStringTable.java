package com.elnorel.spycatsquad;

public final class PackedStringTable {
    int[] offsets;
    int[] packedChars;

    PackedStringTable() {
    }

    // Each int holds two 16-bit chars; the index counts bytes.
    private static final int unpackChar(int[] packedChars2, int index) {
        int packed = packedChars2[index / 4];
        if (((index % 4) / 2) != 0) {
            return packed >>> 16;
        }
        return packed & 65535;
    }

    public final String get(int index) {
        if (index >= 0 && offsets != null && index < offsets.length) {
            int packedIndex = offsets[index];
            int stringLength = unpackChar(packedChars, packedIndex);
            StringBuilder result = new StringBuilder(stringLength);
            int remaining = stringLength;
            while (remaining != 0) {
                packedIndex += 2;
                result.append((char) unpackChar(packedChars, packedIndex));
                remaining = remaining - 1;
            }
            return result.toString();
        }
        return null;
    }
}
