package com.briraren.app.ui.presentation.screens.virtuoplus.landing

import com.briraren.app.core.model.server.Init

/**
 * Cf [VirtuoPlusLandingPresenter.showQuestion].
 */
interface VirtuoPlusLandingInteraction {
    /**
     * Propagates the user tap on one item.
     *
     * @param question The question displayed.
     */
    fun onQuestionClick(question: Init.Question)
}
