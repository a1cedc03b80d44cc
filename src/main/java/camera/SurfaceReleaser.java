/*
 * Releases a camera preview's Surface and then its SurfaceTexture once a SurfaceRequest reports
 * its result, whatever that result is.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceReleaser implements Consumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(SurfaceTexture surfaceTexture, Surface surface) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object obj) {
        // The result is only cast, not read, so a non-Result argument throws before anything is
        // released.
        SurfaceRequest.Result result = (SurfaceRequest.Result) obj;
        this.surface.release();
        this.surfaceTexture.release();
    }
}
