package com.briraren.app.ui.presentation.screens.helpquestion

import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Init

/**
 * Adds nothing to HelpQuestionFragment; only the class type differs.
 */
class FullScreenHelpQuestionFragment : HelpQuestionFragment() {

    companion object {
        /**
         * Shows the help question of the given code; the presenter looks it up among the
         * configured questions.
         */
        fun newInstance(
            questionContext: Init.QuestionContextType,
            questionCode: String,
            isModal: Boolean = false,
        ) = FullScreenHelpQuestionFragment().apply {
            arguments = bundleOf(
                PARAM_CONTEXT to questionContext.name,
                PARAM_IS_MODAL to isModal,
                PARAM_QUESTION_CODE to questionCode
            )
        }
    }
}
