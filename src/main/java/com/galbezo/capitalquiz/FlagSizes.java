package com.galbezo.capitalquiz;

/**
 * Int constants used in place of an enum for the size of a FlagImageView; its size attribute is
 * an index into sizes().
 */
public final class FlagSizes {
    public static final int SMALL = 1;
    public static final int NORMAL = 2;
    /**
     * The order matters: a size attribute of 0 picks SMALL and 1 picks NORMAL.
     */
    private static final int[] VALUES = new int[]{ SMALL, NORMAL };

    public static int[] sizes() {
        return VALUES;
    }

    protected FlagSizes() {
        // no public instances
    }
}
