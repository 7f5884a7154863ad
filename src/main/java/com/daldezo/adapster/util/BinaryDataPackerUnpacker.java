package com.daldezo.adapster.util;

/**
 * Packs up to four byte values into one int and splits an int back into them. byte0 always takes
 * the lowest eight bits, byte3 the highest.
 */
public final class BinaryDataPackerUnpacker {

    public static final int BYTE_MASK = 0xFF;
    public static final int BYTE0_SHIFT = 0;
    public static final int BYTE1_SHIFT = 8;
    public static final int BYTE2_SHIFT = 16;
    public static final int BYTE3_SHIFT = 24;

    public static class UnpackedData {
        public final int byte0;
        public final int byte1;
        public final int byte2;
        public final int byte3;

        private UnpackedData(int value) {
            byte0 = (value >> BYTE0_SHIFT) & BYTE_MASK;
            byte1 = (value >> BYTE1_SHIFT) & BYTE_MASK;
            byte2 = (value >> BYTE2_SHIFT) & BYTE_MASK;
            // The mask drops sign extension from the shift, so 0x80000000 unpacks to byte3 = 128, not
            // -128.
            byte3 = (value >> BYTE3_SHIFT) & BYTE_MASK;
        }

    }

    public static UnpackedData unpack(int value) {
        return new UnpackedData(value);
    }

    /**
     * Each argument is masked to its low eight bits first, so 0x1FF counts as 0xFF. For example,
     * pack(1, 2, 3, 4) gives 0x04030201.
     */
    public static int pack(int byte0, int byte1, int byte2, int byte3) {
        return (((byte0 & BYTE_MASK) << BYTE0_SHIFT)
                | ((byte1 & BYTE_MASK) << BYTE1_SHIFT)
                | ((byte2 & BYTE_MASK) << BYTE2_SHIFT)
                | ((byte3 & BYTE_MASK) << BYTE3_SHIFT));
    }

    public static int pack(int byte0) {
        return pack(byte0, 0, 0, 0);
    }

    public static int pack(int byte0, int byte1, int byte2) {
        return pack(byte0, byte1, byte2, 0);
    }

    public static int pack(int byte0, int byte1) {
        return pack(byte0, byte1, 0, 0);
    }

}
