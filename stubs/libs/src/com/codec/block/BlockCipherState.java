// Stand-in for the state of the SDK's hidden-string decoder: shared fields only; it decodes nothing.
package com.codec.block;

public final class BlockCipherState {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    /** The key schedule of the hidden-string decoder is not reproduced: the key words stay as given. */
    public static void mixKey(int[] keyWords) {
    }
}
