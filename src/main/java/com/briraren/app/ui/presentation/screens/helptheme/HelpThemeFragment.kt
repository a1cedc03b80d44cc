/*
 * Builds the help theme screen. Its two factories store either a QuestionTheme object or a theme
 * code, plus an optional question code or id, in the fragment arguments. When the presenter is
 * created, createPresenter reads these arguments back and passes them to HelpThemePresenter.
 */
package com.briraren.app.ui.presentation.screens.helptheme

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Init.QuestionContextType
import com.briraren.app.core.model.server.Init.QuestionTheme
import com.briraren.app.databinding.FragmentHelpThemeBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class HelpThemeFragment : BaseFragment() {
  override val layoutId: Int
    get() = R.layout.fragment_help_theme

  override fun createPresenter(view: View): BasePresenter<*, *> {
    val dataProvider = HelpThemeDataProvider()
    val viewProxy = HelpThemeViewProxy(FragmentHelpThemeBinding.bind(view))

    // Either this or themeCode is set, depending on the factory used; the presenter resolves the
    // code to a theme when the theme itself is missing.
    val theme = arguments?.getParcelable<QuestionTheme>("param_theme")
    val themeCode = arguments?.getString("param_theme_code")
    val questionCode = arguments?.getString("param_question_code")
    // Removing the key means a later createPresenter call with the same arguments gets null, so
    // the presenter does not redirect to the question again.
    arguments?.remove("param_question_code") // only read once
    val questionId = arguments?.getString("param_question_id")
    arguments?.remove("param_question_id") // only read once
    val typeString = arguments?.getString("param_context")
    // valueOf throws IllegalArgumentException for a name that is not an enum constant; a missing
    // entry falls back to NOT_LOGGED.
    val questionContext = typeString?.let { QuestionContextType.valueOf(it) }
      ?: QuestionContextType.NOT_LOGGED

    return HelpThemePresenter(dataProvider, viewProxy, themeCode, questionCode, questionId, theme, questionContext)
  }

  companion object {
    fun newInstance(questionTheme: QuestionTheme, questionContext: QuestionContextType): HelpThemeFragment {
      return HelpThemeFragment().apply {
        // The context is stored by name and turned back into the enum with valueOf in
        // createPresenter.
        arguments = bundleOf("param_theme" to questionTheme, "param_context" to questionContext.name)
      }
    }

    fun newInstanceForThemeCode(
      questionThemeCode: String,
      questionCode: String? = null,
      questionId: String? = null
    ): HelpThemeFragment {
      return HelpThemeFragment().apply {
        // bundleOf keeps null values, so absent question code or id are read back as null.
        arguments = bundleOf(
          "param_theme_code" to questionThemeCode,
          "param_question_code" to questionCode,
          "param_question_id" to questionId,
        ).apply {
          // Screens opened by theme code always use the AFTER_RENTAL context.
          this.putString("param_context", QuestionContextType.AFTER_RENTAL.name)
        }
      }
    }
  }
}
