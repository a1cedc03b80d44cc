/*
 * Reads one integer from the Android system settings table through the context's content resolver
 * and supplies it as a ValueProvider. Both the setting name and the result key come from
 * StringDecoder at call time.
 */
package device.settings;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;
import atd.tasks.ValueProvider;

public class SystemSettingIntReader implements ValueProvider<Integer> {
    @Override
    public Integer read(Context ctx) throws ProbeException {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            return Settings.System.getInt(ctx.getContentResolver(), StringDecoder.decode(-130828790505000L));
        } catch (Settings.SettingNotFoundException ignored) { }
        // Reached when getInt throws SettingNotFoundException because the setting is absent, so
        // callers get null rather than a ProbeException.
        return null;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(-130781545864744L);
    }
}
