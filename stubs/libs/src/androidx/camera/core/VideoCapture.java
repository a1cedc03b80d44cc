// Stand-in for the old CameraX core VideoCapture use case, gone from the served 1.5.3 (video moved to camera-video); only its class is compared.
package androidx.camera.core;

public final class VideoCapture {
    private VideoCapture() {
    }
}
