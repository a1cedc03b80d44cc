// Stand-in for the hidden-string decoder's tables: empty (all zero), so nothing is decoded.
package com.codec.block;

public final class SubstitutionBoxes {
    public static final SubstitutionBoxes shared = new SubstitutionBoxes();

    public final int[][] tables = new int[4][256];
}
