package stubs.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/*
 * Stand-in for android-gif-drawable's native GIF decoder (libpl_droidsonroids_gif.so, built only for Android ABIs, so
 * it cannot load on the test host): a Robolectric shadow of pl.droidsonroids.gif.GifInfoHandle that skips loading the
 * library and hands the decoding to Glide's pure-Java StandardGifDecoder. It covers what a GifDrawable made from a
 * resource uses: opening the GIF, its size, rendering its frames in turn (with their delays and the loop count), and
 * rewinding. A test registers it with @Config(shadows = [ShadowGifInfoHandle::class]).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, Gif> gifs = new ConcurrentHashMap<>();

    @RealObject private Object realHandle;

    /** One opened GIF: its decoder, the loops asked for (0: for ever) and the loops done. */
    private static final class Gif {
        final StandardGifDecoder decoder;
        int loopCount;
        int loop;

        Gif(StandardGifDecoder decoder) {
            this.decoder = decoder;
            this.loopCount = decoder.getNetscapeLoopCount() < 0 ? 1 : decoder.getNetscapeLoopCount();
        }
    }

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        // Read straight from the descriptor and close it here: closing it through ParcelFileDescriptor needs java.io
        // opened to Robolectric, which this host's JVM does not do (so Robolectric's CloseGuard logs the
        // ParcelFileDescriptor as never closed).
        byte[] data;
        try (FileInputStream in = new FileInputStream(afd.getFileDescriptor())) {
            in.getChannel().position(afd.getStartOffset());
            data = afd.getLength() < 0 ? in.readAllBytes() : in.readNBytes((int) afd.getLength());
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new Bitmaps());
        if (decoder.read(data) != GifDecoder.STATUS_OK) throw new IOException("not a GIF the decoder reads");
        long handle = lastHandle.incrementAndGet();
        gifs.put(handle, new Gif(decoder));
        ReflectionHelpers.setField(realHandle, "gifInfoPtr", handle);
    }

    @Implementation
    protected static int getWidth(long handle) { return gifs.get(handle).decoder.getWidth(); }

    @Implementation
    protected static int getHeight(long handle) { return gifs.get(handle).decoder.getHeight(); }

    @Implementation
    protected static boolean isOpaque(long handle) { return false; }

    @Implementation
    protected static void setLoopCount(long handle, char loopCount) { gifs.get(handle).loopCount = loopCount; }

    /** Draws the next frame into the buffer; answers the time until the one after, or -1 when the animation ends. */
    @Implementation
    protected static long renderFrame(long handle, Bitmap buffer) {
        Gif gif = gifs.get(handle);
        synchronized (gif) {
            StandardGifDecoder decoder = gif.decoder;
            decoder.advance();
            int delay = decoder.getNextDelay();
            Bitmap frame = decoder.getNextFrame();
            int[] pixels = new int[frame.getWidth() * frame.getHeight()];
            frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            buffer.setPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            if (decoder.getCurrentFrameIndex() == decoder.getFrameCount() - 1) gif.loop++;
            boolean ended = decoder.getFrameCount() < 2 || (gif.loopCount != 0 && gif.loop >= gif.loopCount);
            return ended ? -1 : delay;
        }
    }

    @Implementation
    protected static boolean reset(long handle) {
        Gif gif = gifs.get(handle);
        synchronized (gif) {
            gif.decoder.resetFrameIndex();
            gif.loop = 0;
        }
        return true;
    }

    /** No pause point is kept: a restarted animation goes on with its next frame at once. */
    @Implementation
    protected static long restoreRemainder(long handle) { return -1; }

    @Implementation
    protected static void saveRemainder(long handle) {}

    @Implementation
    protected static void free(long handle) { gifs.remove(handle); }

    /** The decoder's frames and work arrays, made as it asks. */
    private static final class Bitmaps implements GifDecoder.BitmapProvider {
        @Override public Bitmap obtain(int width, int height, Bitmap.Config config) { return Bitmap.createBitmap(width, height, config); }
        @Override public void release(Bitmap bitmap) {}
        @Override public byte[] obtainByteArray(int size) { return new byte[size]; }
        @Override public void release(byte[] bytes) {}
        @Override public int[] obtainIntArray(int size) { return new int[size]; }
        @Override public void release(int[] array) {}
    }
}
