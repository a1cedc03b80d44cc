package com.briraren.app.ui.util;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import java.io.File;

/** Loads a picture into a target, scaled down to fit a square of the given size. */
public final class PicassoJavaHelper {
    private PicassoJavaHelper() {}

    public static void loadResized(Picasso picasso, Target target, File path, int size) {
        picasso.load(path).resize(size, size).centerInside().onlyScaleDown().into(target);
    }

    public static void loadScaled(Picasso picasso, Target target, File file, int size) {
        picasso.load(file).resize(size, size).centerInside().onlyScaleDown().into(target);
    }
}
