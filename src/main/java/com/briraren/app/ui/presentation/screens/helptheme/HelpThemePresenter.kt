/*
 * Drives the help theme screen. It resolves the theme either from the one passed in or by matching
 * a code against the configured FAQ themes. It then fills the app bar title and question list from
 * that theme and opens a question screen when a question is clicked. The constructor also
 * redirects straight to a question matching the given id or code, and onStart leaves the screen
 * when no theme could be resolved.
 */
package com.briraren.app.ui.presentation.screens.helptheme

import com.briraren.presentation.definition.Base

import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Init.QuestionContextType
import com.briraren.app.core.model.server.Init.QuestionTheme
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.decorator.VerticaListSeparator
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.virtuo.customer.R
import app.logging.ComposeUtils
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Help Center Theme")
class HelpThemePresenter(
  dataProvider: HelpThemeDataProvider,
  view: HelpThemeViewProxy,
  themeConfigurationCode: String?,
  question: String?,
  questionId: String?,
  theme: QuestionTheme?,
  val questionContext: QuestionContextType
) : BasePresenter<HelpThemeDef.IDataProvider, Base.IView>(dataProvider, view),
    HelpThemeDef.IPresenter {
  private val analyticsManager: AnalyticsManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
  }
  /**
   * Set from the constructor argument first, then replaced in init when a theme code is given,
   * even if no theme matches and the result is null.
   */
  var theme: QuestionTheme? = theme

  override fun onStart() {
    if (theme == null) {
      // When no theme was resolved, the screen closes itself through a back press 100 ms later.
      Handler().postDelayed(
        {
          activity.onBackPressed()
        },
        100
      )
    }
  }

  init {
    // A code takes precedence over any theme passed in.
    if (themeConfigurationCode != null) {
      val themes = dataProvider.configurationLoader.faqs
      // An empty list is recorded as a non-fatal error, but the lookup still runs and leaves theme
      // null.
      if (themes.isEmpty()) {
        ComposeUtils.recordNonFatal("Question themes are empty!")
      }

      this.theme = themes.find { it.code == themeConfigurationCode }
    }

    with(view.binding) {
      // The theme is read back through the view's presenter, so the title and list reflect the
      // theme resolved just above.
      val theme = (view.presenter as HelpThemePresenter).theme
      appBarLayout.setTitle(theme?.label.orEmpty())
      appBarLayout.setOnCloseClickListener {
        (view.presenter as HelpThemePresenter).activity.onBackPressed()
      }

      val presenter = view.presenter as HelpThemePresenter
      (presenter.dataProvider as HelpThemeDataProvider).configurationLoader.getQuestionsForTheme(presenter.theme)
        ?.let {
          // The questions are copied into a new list of Any for the view's inner adapter; with a
          // null question list, no adapter or separator is attached.
          val adapter = view.HelpThemeListAdapter(ArrayList<Any>(it))
          recyclerView.adapter = adapter
          recyclerView.addItemDecoration(
            VerticaListSeparator(
              AndroidUtil.dpToPx(1).toInt(),
              ContextCompat.getColor(view.context, R.color.phoenix_separator)
            )
          )
        }
    }

    // if redirection question found, open this question
    (this.dataProvider as HelpThemeDataProvider).configurationLoader.getQuestionsForTheme(this.theme)?.find {
      // A question matches if either its id equals questionId or its code equals question; the
      // first match opens at once from the constructor.
      it.id == questionId || it.code == question
    }?.let { onQuestionClicked(it) }
  }

  fun onQuestionClicked(question: Init.Question) {

    // The question code is what is logged and sent to analytics, not the id.
    val questionId = question.code
    val context = questionContext.context

    CrashlyticsUtil.log("click on question: $questionId")

    analyticsManager.trackEvent(
        AnalyticsEvent(
            bundleOf("question" to questionId, "context" to context),
            "Topic screen click",
            "Help_topic_screen_click",
            questionId
        )
    )
    // The question screen is added with false as the second argument, the same flag for every
    // question.
    addFragment(
        HelpQuestionFragment.newInstance(
            questionContext = questionContext,
            question = question
        ),
        false
    )
  }
}
