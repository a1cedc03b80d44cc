/*
 * Holds only public static final int arrays; the abstract class has no methods and no state beyond
 * these constants. Within each array the values run in ascending order. Several values recur
 * across arrays, and three pairs of arrays hold identical contents under different names:
 * enabledTextAttrs and enabledTextAltAttrs, enabledTextPairAttrs and enabledTextPairAltAttrs, and
 * iconTextDualAttrs and iconTextDualAltAttrs.
 */
package com.briraren.app;

public abstract class R$styleable {
    /**
     * 16843087 sits at index 0 here but at index 1 in iconTextAttrs and textFieldAttrs, so an
     * index into one array cannot be reused for another.
     */
    public static final int[] textStyleAttrs = new int[]{16843087, 2130968715, 2130968716, 2130968717, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747};
    public static final int[] textAppearanceAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16843105, 16843106, 16843107, 16843108, 16843692, 16843958, 16843959, 16844144, 16844159, 16844165, 2130969175, 2130969402};
    /**
     * Each customAttrs name ends in that array's first value, so changing that first value leaves
     * the name out of step.
     */
    public static final int[] customAttrs2130969225 = new int[]{2130969225, 2130969227, 2130969228};
    public static final int[] textExtraAttrs = new int[]{16843087, 16843091, 2130968815, 2130968816, 2130968817, 2130968832, 2130968833, 2130969199, 2130969200, 2130969201, 2130969524};
    public static final int[] customAttrs2130969030 = new int[]{2130969030};
    public static final int[] iconTextAttrs = new int[]{16842754, 16843087, 2130969635};
    public static final int[] enabledTextAttrs = new int[]{16842766, 16843087, 2130969638};
    public static final int[] enabledTextPairAttrs = new int[]{16842766, 16843087};
    public static final int[] enabledTextAltAttrs = new int[]{16842766, 16843087, 2130969638};
    public static final int[] textDualAttrs = new int[]{16843087, 16843666, 16843667, 2130969220, 2130969271};
    public static final int[] iconTextDualAttrs = new int[]{16842754, 16843087, 2130969640, 2130969641};
    public static final int[] enabledTextTripleAttrs = new int[]{16842766, 16843087, 2130969637, 2130969644, 2130969646};
    public static final int[] textFieldAttrs = new int[]{16842901, 16843087, 16843088, 16843104, 16843296, 16843364, 16843660, 16844118, 2130968592, 2130969079, 2130969081, 2130969197, 2130969215, 2130969870, 2130970156, 2130970159};
    public static final int[] customAttrs2130968998 = new int[]{2130968998, 2130968999, 2130969642, 2130969643, 2130969867};
    public static final int[] enabledAttrs = new int[]{16842766};
    public static final int[] iconEnabledTextAttrs = new int[]{16842754, 16842766, 16843087, 2130969638, 2130969639};
    public static final int[] iconTextDualAltAttrs = new int[]{16842754, 16843087, 2130969640, 2130969641};
    public static final int[] textDualSingleAttrs = new int[]{16843087, 16843666, 16843667, 2130969272};
    public static final int[] textOnlyAttrs = new int[]{16843087};
    public static final int[] iconTextAltAttrs = new int[]{16842754, 16843087, 2130969645};
    public static final int[] enabledTextPairAltAttrs = new int[]{16842766, 16843087};
    /**
     * Every entry here also appears in textFieldAttrs: its first seven values plus 2130969197,
     * making this a strict subset of that array.
     */
    public static final int[] textFieldCompactAttrs = new int[]{16842901, 16843087, 16843088, 16843104, 16843296, 16843364, 16843660, 2130969197};
    public static final int[] customAttrs2130969888 = new int[]{2130969888};
    public static final int[] customAttrs2130968724 = new int[]{2130968724, 2130968726, 2130969693, 2130969766, 2130970075, 2130970076};
    /**
     * Shares many values with textAppearanceAttrs but inserts 16842906 and 16842907 after index 3,
     * so each shared value past index 3 sits at a different index in the two arrays; for example,
     * 2130969175 is at 14 there and at 12 here.
     */
    public static final int[] textAppearanceAltAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969175, 2130969184, 2130969953, 2130970009};
    public static final int[] customAttrs2130969064 = new int[]{2130969064};
    public static final int[] customAttrs2130969207 = new int[]{2130969207, 2130969208, 2130970064, 2130970157, 2130970158, 2130970160};
    public static final int[] customAttrs2130969273 = new int[]{2130969273};
}
