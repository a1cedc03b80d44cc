package dialogs;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog;
        // Dialogs of any other type are left unchanged.
        if (dialogInterface instanceof BottomSheetDialog) {
            bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        } else {
            bottomSheetDialog = null;
        }
        if (bottomSheetDialog != null) {
            // e() runs only when the behavior is unset; the null check below still guards the case
            // where it stays null.
            if (bottomSheetDialog.f == null) {
                bottomSheetDialog.e();
            }
            BottomSheetBehavior bottomSheetBehavior = bottomSheetDialog.f;
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.C(true);
                bottomSheetBehavior.K = true;
                // Passes the whole display height in pixels, e.g. 2,340 on a 2,340-pixel-tall
                // display.
                bottomSheetBehavior.D(Resources.getSystem().getDisplayMetrics().heightPixels);
            }
        }
    }
}
