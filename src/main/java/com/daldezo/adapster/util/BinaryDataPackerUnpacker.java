package com.daldezo.adapster.util;

/**
 * Packs up to four byte values into one int and splits an int back into them. byte0 always takes
 * the lowest eight bits, byte3 the highest.
 */
public final class BinaryDataPackerUnpacker {

    public static final int e = 0xFF;
    public static final int a = 0;
    public static final int b = 8;
    public static final int c = 16;
    public static final int d = 24;

    public static class UnpackedData {
        public final int a;
        public final int b;
        public final int c;
        public final int d;

        private UnpackedData(int value) {
            a = (value >> BinaryDataPackerUnpacker.a) & e;
            b = (value >> BinaryDataPackerUnpacker.b) & e;
            c = (value >> BinaryDataPackerUnpacker.c) & e;
            // The mask drops sign extension from the shift, so 0x80000000 unpacks to d = 128, not
            // -128.
            d = (value >> BinaryDataPackerUnpacker.d) & e;
        }

    }

    public static UnpackedData e(int value) {
        return new UnpackedData(value);
    }

    /**
     * Each argument is masked to its low eight bits first, so 0x1FF counts as 0xFF. For example,
     * a(1, 2, 3, 4) gives 0x04030201.
     */
    public static int a(int byte0, int byte1, int byte2, int byte3) {
        return (((byte0 & e) << a)
                | ((byte1 & e) << b)
                | ((byte2 & e) << c)
                | ((byte3 & e) << d));
    }

    public static int b(int byte0) {
        return a(byte0, 0, 0, 0);
    }

    public static int c(int byte0, int byte1, int byte2) {
        return a(byte0, byte1, byte2, 0);
    }

    public static int d(int byte0, int byte1) {
        return a(byte0, byte1, 0, 0);
    }

}
