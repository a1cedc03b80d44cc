/*
 * Click listener for one help-question row that passes its stored question to the proxy's
 * presenter, cast to HelpThemePresenter, through onQuestionClicked.
 */
package com.briraren.app.ui.presentation.screens.helptheme

import android.view.View
import com.briraren.app.core.model.server.Init

/*
   When the user clicks on a question.
 */
class HelpThemeQuestionClickListener(private val proxy: HelpThemeViewProxy, private val question: Init.Question) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        ((proxy.presenter as HelpThemePresenter)).onQuestionClicked(question)
    }

}
