package carbonoffsetlisteners

import android.view.View
import com.briraren.app.ui.presentation.screens.carbonoffsetexplanation.SollaLorExplanationPresenter
import com.briraren.app.ui.presentation.screens.carbonoffsetexplanation.SollaLorExplanationViewProxy

/** Buttons of the carbon offset explanation: 0 goes back; 1 (the CTA) records the interest, then goes back. */
class SollaLorClickListener(private val proxy: SollaLorExplanationViewProxy, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = proxy.presenter as SollaLorExplanationPresenter
        if (index == 1) presenter.isInterested = true
        presenter.activity.onBackPressed()
    }
}
