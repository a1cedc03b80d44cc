/*
 * Callback that the questions adapter invokes with the question whose row was tapped.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.account.questions

import com.briraren.app.core.model.server.Init

interface VirtuoPlusQuestionsInteraction {
    fun onQuestionClick(question: Init.Question)
}
