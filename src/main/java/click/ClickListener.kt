package click

import android.view.View
import com.briraren.app.ui.presentation.screens.virtuoplus.noteligible.VirtuoPlusNotEligibleViewProxy

/** The confirm button of the not-eligible screen: acknowledges and closes it. */
class ClickListener(private val proxy: VirtuoPlusNotEligibleViewProxy) : View.OnClickListener {
    override fun onClick(view: View) = menu.pressBack(proxy)
}
