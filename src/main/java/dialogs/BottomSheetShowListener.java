/*
 * On show, configures a BottomSheetDialog's behavior so the sheet fits its content, skips the
 * collapsed state and peeks at the full screen height; other dialogs are ignored.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog;
        if (dialogInterface instanceof BottomSheetDialog) {
            bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        } else {
            bottomSheetDialog = null;
        }
        if (bottomSheetDialog != null) {
            // getBehavior() sets the behavior up first when it is not yet.
            BottomSheetBehavior bottomSheetBehavior = bottomSheetDialog.getBehavior();
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setFitToContents(true);
                bottomSheetBehavior.setSkipCollapsed(true);
                // Uses the system-wide display metrics rather than the dialog's context, so the
                // peek equals the full display height in pixels, such as 2400 on a screen 2400
                // pixels tall.
                bottomSheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            }
        }
    }
}
