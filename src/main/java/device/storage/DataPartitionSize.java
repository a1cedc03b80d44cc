/*
 * Reports the total capacity, in bytes, of the filesystem that holds the device's data directory,
 * by running StatFs on that directory's path. The result is supplied under a key decoded by
 * StringDecoder.
 */
package device.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;
import atd.tasks.ValueProvider;

import java.io.File;

public class DataPartitionSize implements ValueProvider<Long> {
    @Override
    public Long read(Context ctx) throws ProbeException {
        int sdkInt = Build.VERSION.SDK_INT;
        File f = Environment.getDataDirectory();
        StatFs fs = new StatFs(f.getPath());
        // This is the partition's whole size, not its free space; for example, a 64 GB data
        // partition yields roughly 64 billion.
        return fs.getTotalBytes();
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(-130601157238312L);
    }
}
