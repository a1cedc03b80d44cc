package android.support.media;

import java.io.IOException;

/**
 * Stand-in for the support library's ExifInterface (com.android.support:exifinterface), which Picasso 2.71828 reads
 * a file's orientation with and which no registry here serves. Gradle's jetifier maps this class to androidx's
 * ExifInterface; this stand-in hands the same calls to it. Only what Picasso calls is here.
 */
public class ExifInterface {
    public static final String TAG_ORIENTATION = androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION;

    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
