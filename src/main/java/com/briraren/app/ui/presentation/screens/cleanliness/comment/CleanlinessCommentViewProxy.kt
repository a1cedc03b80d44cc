package com.briraren.app.ui.presentation.screens.cleanliness.comment

import android.view.MenuItem
import com.briraren.app.R
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentCleanlinessCommentBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A [ViewProxy][BaseViewProxy] used to implement the comment adding in the [ViewModel][CleanlinessViewModel]
 *
 * This [ViewProxy][BaseViewProxy] takes a [FragmentCleanlinessCommentBinding] and uses it within the function that
 * have been override. But as there's no need to make any callback (we're simply updating the
 * [ViewModel][CleanlinessViewModel]), no classic callback is used here.
 */
class CleanlinessCommentViewProxy(val binding: FragmentCleanlinessCommentBinding) :
    BaseViewProxy<CleanlinessCommentDef.IPresenter>(binding), CleanlinessCommentDef.IView {

    init {
        with(binding) {
            // The save item and the confirm button close the screen the same way, by popping the
            // back stack.
            matToolbar.setOnMenuItemClickListener(::onItemClicked)
            confirmButton.setOnClickListener { onContinueClicked() }
        }
    }

    /**
     * Shows the soft keyboard on the comment field after a short delay.
     */
    fun showKeyboard() {
        (presenter as CleanlinessCommentPresenter).lifecycleScope.launch(Dispatchers.Main) {
            // The 300 ms wait suspends on the main thread without blocking it. It is cancelled
            // with the lifecycle scope, so the keyboard is not shown after the fragment is
            // destroyed.
            delay(300)
            AndroidUtil.showKeyboard((presenter as BasePresenter<*, *>).activity!!, binding.comment)
        }
    }

    /**
     * Click listener used by [MaterialToolbar][MaterialToolbar] menu items.
     *
     * Here, it will go back to the previous [Fragment][Fragment]
     *
     * @return true if the menu item has been handled, false otherwise
     * @see MenuItem.OnMenuItemClickListener
     */
    private fun onItemClicked(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Only the save item is consumed. Returning false for other items leaves them to other
            // handlers.
            R.id.menu_item_comment_save -> {
                presenter?.requestPopBackStack()
                return true
            }
            else -> return false
        }
    }

    /**
     * Click listener used to end the [Fragment][androidx.fragment.app.Fragment]
     */
    private fun onContinueClicked() {
        // The safe call skips the pop while no presenter is attached.
        presenter?.requestPopBackStack()
    }
}
