package app.ui.devtools

import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

/**
 * An [View.OnClickListener] to run an action on view click
 *
 * @property data The analytics manager (type 0) or the popup window to show
 * @property type Selects the action that will be taken on click
 */
class ClickActionListener(
    private val data: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // The analytics event is tracked before the Intercom messages space opens. Any type
            // other than 0 needs data to be a ListPopupWindow.
            0 -> {
                (data as AnalyticsManager).trackEvent(
                    AnalyticsEvent("Contact customer service", "Contact_Customer_Service")
                )
                Intercom.client().present(IntercomSpace.Messages)
            }
            else -> (data as ListPopupWindow).show()
        }
    }
}
