/*
 * Static helpers for building app shortcuts. Four factories create a ShortcutInfo.Builder with a
 * fixed id string, and one takes any id. The remaining helpers each forward a single value to the
 * builder, or to an EditorInfo, and keep no state.
 */
package app.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

/**
 * Helper methods for app shortcuts
 */
public abstract class ShortcutHelper {

    /**
     * Each setter ignores the builder that ShortcutInfo.Builder returns. The caller must therefore
     * keep its own reference and call these helpers one after another on that same builder.
     */
    public static void setDisabledMessage(ShortcutInfo.Builder builder, CharSequence setting) {
        builder.setDisabledMessage(setting);
    }

    /**
     * The id is the literal string, so every builder from this factory carries the same id;
     * newShortcutBuilder is the variant for caller-chosen ids.
     */
    public static ShortcutInfo.Builder newPendingBookingBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "pendingBooking");
    }

    public static ShortcutInfo.Builder newSponsorCodeBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "sponsorCode");
    }

    public static ShortcutInfo.Builder newExtendKmBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "extendKm");
    }

    public static ShortcutInfo.Builder newChatBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "chat");
    }

    public static ShortcutInfo.Builder newShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void setRank(ShortcutInfo.Builder builder, int ranking) {
        builder.setRank(ranking);
    }

    public static void setActivity(ShortcutInfo.Builder builder, ComponentName componentName) {
        builder.setActivity(componentName);
    }

    public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setLongLabel(charSequence);
    }

    public static void setCategories(ShortcutInfo.Builder builder, Set<String> strings) {
        builder.setCategories(strings);
    }

    public static void touchPackage(ShortcutInfo info) {
        info.getPackage();
    }

    public static void noop() {
    }

    /**
     * Assigns the public field directly. Only the array reference is stored, so later changes the
     * caller makes to the array elements show through.
     */
    public static void setContentMimeTypes(EditorInfo info, String[] value) {
        info.contentMimeTypes = value;
    }
}
