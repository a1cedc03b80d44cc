package com.briraren.app.ui.presentation.screens.helpquestion

/**
 * Adds nothing to HelpQuestionFragment; only the class type differs.
 */
class FullScreenHelpQuestionFragment : HelpQuestionFragment()
