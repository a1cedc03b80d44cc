/*
 * Sends a comment to the rating comment presenter when the view is clicked. Action 0 sends the
 * text field's content, and any other action sends an empty string.
 */
package app.ui.rating

import android.view.View

import com.briraren.app.ui.presentation.screens.ratingcomment.RatingCommentPresenter
import com.briraren.app.ui.presentation.screens.ratingcomment.RatingCommentViewProxy

/** Submits the typed comment (action 0) or an empty one (any other action). */
internal class RatingCommentClickListener(val proxy: RatingCommentViewProxy, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val presenter = proxy.presenter
                // A null text becomes an empty string, so submitComment always receives a non-null
                // value.
                val text = proxy.binding.commentText.text
                (presenter as RatingCommentPresenter).submitComment(text?.toString() ?: "")
            }
            else -> {
                (proxy.presenter as RatingCommentPresenter).submitComment("")
            }
        }
    }
}
