// Stand-in for the unserved ML Kit face detection: finds faces in the frame's luminance with android.media.FaceDetector.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetector {
    private static final int MAX_FACES = 4;

    /**
     * The options, performance mode included, are ignored here, unlike ML Kit, which tunes
     * detection by them.
     */
    FaceDetector(FaceDetectorOptions options) {
    }

    public Task<List<Face>> process(InputImage image) {
        try {
            Bitmap bitmap = toBitmap(image);
            List<Face> faces = new ArrayList<>();
            // Images without a media Image, such as ones made from bitmaps, give no faces here,
            // while ML Kit searches them too.
            if (bitmap == null) return Tasks.forResult(faces);
            android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
            int count = new android.media.FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES).findFaces(bitmap, found);
            PointF mid = new PointF();
            for (int i = 0; i < count; i++) {
                found[i].getMidPoint(mid);
                float half = found[i].eyesDistance() * 1.5f;
                faces.add(new Face(new Rect((int) (mid.x - half), (int) (mid.y - half), (int) (mid.x + half), (int) (mid.y + half))));
            }
            return Tasks.forResult(faces);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private static Bitmap toBitmap(InputImage image) {
        Image media = image.getMediaImage();
        if (media == null) return null;
        int width = media.getWidth() & ~1;
        int height = media.getHeight();
        ByteBuffer luma = media.getPlanes()[0].getBuffer();
        int rowStride = media.getPlanes()[0].getRowStride();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = luma.get(y * rowStride + x) & 0xff;
                pixels[y * width + x] = 0xff000000 | (v << 16) | (v << 8) | v;
            }
        }
        Bitmap argb = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return argb.copy(Bitmap.Config.RGB_565, false);
    }
}
