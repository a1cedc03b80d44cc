/*
 * Turns taps on a help question screen into presenter calls, chosen by the integer action fixed at
 * construction. Actions 0 and 1 record a usefulness rating. Any other value handles the
 * problem-not-solved button: it logs the tap and, when the question lists emergency contacts for
 * the current help context, opens them as a dialog.
 */
package app.ui.helpquestion

import android.view.View
import com.briraren.app.core.manager.AnalyticsManager
import org.koin.core.qualifier.named
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionPresenter
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionViewProxy

class HelpQuestionClickListener(
    val viewProxy: HelpQuestionViewProxy,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The view proxy's presenter must be a HelpQuestionPresenter; the cast throws
        // ClassCastException otherwise, whatever the action.
        val presenter = viewProxy.presenter as HelpQuestionPresenter
        when (action) {
            // Action 0 rates the answer as not useful and action 1 as useful.
            0 -> presenter.rateUsefulness(false)
            1 -> presenter.rateUsefulness(true)
            else -> {
                // Without a loaded question the tap does nothing, not even logging.
                presenter.question?.let { question ->
                    val analyticsManager = presenter.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
                    val questionCode = question.code
                    val questionContext = presenter.questionContext
                    val helpContext = questionContext.context
                    CrashlyticsUtil.log("click on problem not solved: $questionCode")
                    analyticsManager.logEvent(
                        AnalyticsEvent(
                            bundleOf("question" to questionCode, "context" to helpContext),
                            "Help question button",
                            "Help_question_button",
                            questionCode
                        )
                    )
                    // The contacts dialog opens only when the question has an emergency map with
                    // an entry for the current help context; otherwise the tap is only logged.
                    question.emergency?.get(questionContext.context)?.let { contacts ->
                        presenter.showFragment(
                            ContactFragment.newInstance(contacts, true, questionContext),
                            addToBackStack = true,
                            mode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
                        )
                    }
                }
            }
        }
    }
}
