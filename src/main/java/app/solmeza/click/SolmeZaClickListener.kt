/*
 * Handles the SolmeZa screen's clicks, chosen by action. 0 finds the configured help question
 * coded "howto-badge" and opens it in a booking-context help fragment. Any other value submits the
 * typed code through the view proxy.
 */
package app.solmeza.click

import android.view.View
import app.logging.ComposeUtils
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaDataProvider
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaPresenter
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaViewProxy

class SolmeZaClickListener(val proxy: SolmeZaViewProxy, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val presenter = proxy.presenter as SolmeZaPresenter
                val dataProvider = presenter.dataProvider as SolmeZaDataProvider
                var question: Init.Question? = null
                val iterator = dataProvider.configurationLoader.questions.iterator()
                // The scan stops at the first match, so with duplicate codes the earliest question
                // wins. An empty list leaves question null.
                while (iterator.hasNext()) {
                    val candidate = iterator.next() as Init.Question
                    if (candidate.code == "howto-badge") {
                        question = candidate
                        break
                    }
                }
                if (question != null) {
                    presenter.addFragment(HelpQuestionFragment.Companion.newInstance(Init.QuestionContextType.BOOKING, question, true), false)
                } else {
                    // A missing question is only recorded as a non-fatal error, and nothing opens
                    // for the user.
                    ComposeUtils.recordNonFatal("howto-badge didn't exist")
                }
            }
            else -> {
                proxy.submitCode()
            }
        }
    }
}
