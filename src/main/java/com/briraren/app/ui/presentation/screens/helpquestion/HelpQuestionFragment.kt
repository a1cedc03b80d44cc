/*
 * Builds the help question screen from its arguments bundle. newInstance stores the question, its
 * context by enum name, the modal flag and an optional code. createPresenter binds the inflated
 * view and wraps it in a view proxy. It then hands that proxy, a new data provider, the lifecycle
 * scope and the read-back arguments to HelpQuestionPresenter.
 */
package com.briraren.app.ui.presentation.screens.helpquestion

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentHelpQuestionBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

open class HelpQuestionFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_help_question

    override fun createPresenter(view: View): BasePresenter<*, *> {

        val helpQuestionDataProvider = HelpQuestionDataProvider()
        val binding = FragmentHelpQuestionBinding.bind(view)
        val helpQuestionView = HelpQuestionViewProxy(binding)
        // A missing context argument falls back to NOT_LOGGED, while a name that is not a
        // QuestionContextType constant makes valueOf throw.
        val contextType = arguments?.getString(PARAM_CONTEXT)
            ?.let { Init.QuestionContextType.valueOf(it) }
            ?: Init.QuestionContextType.NOT_LOGGED
        // The question code argument is passed only as the question code; no title is given.
        val helpQuestionPresenter = HelpQuestionPresenter(
            helpQuestionDataProvider,
            helpQuestionView,
            lifecycleScope,
            arguments?.getParcelable(PARAM_QUESTION),
            arguments?.getString(PARAM_QUESTION_CODE),
            contextType,
            arguments?.getBoolean(PARAM_IS_MODAL) ?: false,
            null
        )


        return helpQuestionPresenter
    }


    companion object {
        /**
         * These keys are shared with FullScreenHelpQuestionFragment, which fills only the context,
         * modal flag and code, so the question read back there is null.
         */
        internal const val PARAM_QUESTION = "param_question"
        internal const val PARAM_CONTEXT = "param_context"
        internal const val PARAM_IS_MODAL = "param_isModal"
        internal const val PARAM_QUESTION_CODE = "param_question_code"

        fun newInstance(
            questionContext: Init.QuestionContextType,
            question: Init.Question,
            isModal: Boolean = false,
            questionCode: String? = null
        ) = HelpQuestionFragment().apply {
            // The context is stored by name so createPresenter can rebuild it with valueOf; a null
            // questionCode is stored as a null entry.
            arguments = bundleOf(
                PARAM_QUESTION to question,
                PARAM_CONTEXT to questionContext.name,
                PARAM_IS_MODAL to isModal,
                PARAM_QUESTION_CODE to questionCode
            )
        }
    }
}
