package click

import android.view.View
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.screens.virtuoplus.landing.VirtuoPlusQuestionViewHolder

/** A question row of the subscription landing: opens the question. */
class ProfileTypeClickListener(private val viewHolder: VirtuoPlusQuestionViewHolder, private val question: Init.Question) : View.OnClickListener {
    override fun onClick(view: View) = viewHolder.interactionInterface.onQuestionClick(question)
}
