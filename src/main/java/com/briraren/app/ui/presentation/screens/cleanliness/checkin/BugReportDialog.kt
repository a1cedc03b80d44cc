package com.briraren.app.ui.presentation.screens.cleanliness.checkin

import androidx.fragment.app.DialogFragment

/**
 * The dialog the check-in toolbar's menu opens; shown under [TAG].
 */
class BugReportDialog : DialogFragment() {
    companion object {
        const val TAG = "BugReportDialog"
    }
}
