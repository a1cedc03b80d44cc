/*
 * Compares two objects by a rule the mode chooses, with the stored target as context. In an
 * ascending sort, mode 0 places camera output configs with preview surfaces first and encoder
 * surfaces last. Any other mode orders agglomerations by straight-line distance from the stored
 * Location, nearest first.
 */
package sorting;

import android.location.Location;
import android.media.MediaCodec;

import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.internal.compat.workaround.SurfaceSorter;

import com.briraren.app.core.model.server.Agglomeration;
import com.briraren.app.core.model.server.MapPoint;

import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    public final int mode;
    public final Object target;

    public OrderingComparator(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        int secondPriority = 1;
        int firstPriority = 0;
        switch (this.mode) {
            case 0:
                SurfaceSorter surfaceSorter = (SurfaceSorter) this.target;
                SessionConfig.OutputConfig outputConfig = (SessionConfig.OutputConfig) first;
                SessionConfig.OutputConfig outputConfig2 = (SessionConfig.OutputConfig) second;
                surfaceSorter.getClass();
                // Priority: encoder surfaces 2, other surfaces 1, preview surfaces 0.
                Class<?> cls = outputConfig.getSurface().getContainerClass();
                if (cls == MediaCodec.class || cls == VideoCapture.class) {
                    firstPriority = 2;
                } else if (cls != Preview.class) {
                    firstPriority = 1;
                }
                Class<?> cls2 = outputConfig2.getSurface().getContainerClass();
                if (cls2 == MediaCodec.class || cls2 == VideoCapture.class) {
                    secondPriority = 2;
                } else if (cls2 == Preview.class) {
                    secondPriority = 0;
                }
                // Starting second at 1 and first at 0 makes both sides map the same way; for
                // example, preview first and encoder second gives 0 - 2 = -2, and two preview
                // surfaces give 0.
                return firstPriority - secondPriority;
            default:
                // The casts check for Agglomeration, but only MapPoint.toLocation is used, and
                // distanceTo measures in metres.
                Location location = (Location) this.target;
                MapPoint mapPoint = (Agglomeration) first;
                MapPoint mapPoint2 = (Agglomeration) second;
                if (mapPoint.toLocation().distanceTo(location) > mapPoint2.toLocation().distanceTo(location)) {
                    firstPriority = 1;
                }
                // Never returns 0: a farther first gives 1, while equal distances give -1, as a
                // nearer first does.
                return firstPriority == 0 ? -1 : 1;
        }
    }
}
