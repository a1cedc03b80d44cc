/*
 * Supplies an integer system setting as a ValueProvider, looked up by a decoded name through the
 * content resolver and reported under a separately decoded key.
 */
package device.settings;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;
import atd.tasks.ValueProvider;

public class SystemSettingIntReaderB implements ValueProvider<Integer> {
    @Override
    public Integer read(Context ctx) throws ProbeException {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            return Settings.System.getInt(ctx.getContentResolver(), StringDecoder.decode(-130742891159080L));
        } catch (Settings.SettingNotFoundException ignored) { }
        // An absent setting ends here, so the result is null and no ProbeException is raised.
        return null;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(-130764365995560L);
    }
}
