// Stand-in for the old CameraX SettableSurface, gone from the served 1.5.3: a processing output surface with its rotation.
package androidx.camera.core.processing;

public class SettableSurface {
    /** Rotation in degrees, in [0, 360). */
    public int k;
}
