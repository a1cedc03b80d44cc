/*
 * Edits the comment kept in the shared cleanliness view model. It loads the saved text into the
 * field on creation and writes the field back to the view model before it navigates back. It also
 * focuses the field for the keyboard and gives analytics the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.comment

import com.briraren.presentation.definition.Base
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.cleanliness.checkin.CleanlinessViewModel
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation
class CleanlinessCommentPresenter(
    model: CleanlinessCommentDataProvider,
    view: CleanlinessCommentViewProxy,
    val lifecycleScope: LifecycleCoroutineScope,
    private val viewModel: CleanlinessViewModel
) : BasePresenter<Base.IDataProvider, CleanlinessCommentDef.IView>(model, view), CleanlinessCommentDef.IPresenter,
    AsyncAnalyticsRetriever {

    init {
        // Prefills the field with the stored comment, so reopening the screen shows the last saved
        // text.
        view.binding.comment.setText(viewModel.comment)
    }

    override fun getClassName(): String {
        // Returns the data provider's class name, not the presenter's.
        return dataProvider.javaClass.name
    }

    override val coroutineScope: CoroutineScope get() {
        // The scope comes from the fragment, so coroutines launched here are tied to its
        // lifecycle.
        return lifecycleScope
    }

    /** Leaves the comment screen. */
    override fun requestPopBackStack() {
        // The text must be copied before navigating back, or the edit would be lost with the
        // fragment.
        viewModel.comment = (view as CleanlinessCommentViewProxy).binding.comment.text.toString()
        // If the presenter has no activity, the comment is still saved but no navigation happens.
        activity?.onBackPressed()
    }

    override fun showKeyboard() {
        val presenterView = view as CleanlinessCommentViewProxy

        // Focus is requested first so that the keyboard targets the comment field.
        presenterView.binding.comment.requestFocus()
        presenterView.showKeyboard()
    }
}
