// Stand-in for the unserved ML Kit face detection: detectors backed by android.media.FaceDetector.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
