/*
 * Binds the tutorial layout. It fills a ViewPager with three cards from an inner adapter and
 * forwards user actions to the presenter. Page selection goes to trackPage, while the card buttons
 * and any toolbar menu item both lead to leaving the tutorial.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgetuto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.briraren.app.databinding.FragmentSolmeZaTutoBinding
import com.briraren.app.databinding.ItemTutoBadgeTransfertBinding
import com.briraren.app.ui.presentation.screens.transfertbadgetuto.TransfertBadgeTutoDef.IPresenter
import com.briraren.app.ui.presentation.screens.transfertbadgetuto.TransfertBadgeTutoDef.IView
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SolmeZaTutoViewProxy(val binding: FragmentSolmeZaTutoBinding) :
    BaseViewProxy<IPresenter>(binding),
    IView,
    ViewPager.OnPageChangeListener {

    /**
     * The adapter and page margin are set before the listener is added; the pager's initial page
     * does not pass through onPageSelected here.
     */
    init {
        binding.viewpager.adapter =
            SolmeZaAdapter()
        binding.viewpager.pageMargin =
            context.resources.getDimensionPixelSize(R.dimen.ten_dip)

        // Every menu item triggers the same navigation; returning true marks the click as
        // consumed.
        binding.matToolbar.setOnMenuItemClickListener {
            presenter.openKeyScreen()
            true
        }
        binding.viewpager.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Forwards the raw index; the presenter skips the event when the page name has not changed.
     */
    override fun onPageSelected(position: Int) {
        presenter.trackPage(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Inner class, so it can reach the outer proxy's context and presenter.
     */
    inner class SolmeZaAdapter : PagerAdapter() {

        private val inflater = LayoutInflater.from(context)

        override fun isViewFromObject(view: View, anotherObject: Any): Boolean {
            return view == anotherObject
        }

        /**
         * Fixed at three; the title and subtitle choices below and the presenter's page names all
         * assume indices 0 to 2.
         */
        override fun getCount(): Int {
            return 3
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemViewBinding =
                ItemTutoBadgeTransfertBinding.inflate(inflater, container, false)
            val button = itemViewBinding.button
            val subtitle = itemViewBinding.subtitleTextview
            val title = itemViewBinding.titleTextview
            val card = itemViewBinding.root

            // Position 2 falls through to the else branches for its title and subtitle.
            val titleResourceId = when (position) {
                0 -> R.string.key_tuto_card1_title
                1 -> R.string.key_tuto_card2_title
                else -> R.string.key_tuto_card3_title
            }
            val subtitleResourceId = when (position) {
                0 -> R.string.transfert_badge_tuto_step_one
                1 -> R.string.transfert_badge_tuto_step_two
                else -> R.string.transfert_badge_tuto_title
            }

            title.setText(titleResourceId)
            subtitle.setText(subtitleResourceId)
            button.setText(R.string.transfert_badge_tuto_cta)

            button.setOnClickListener { presenter.onCtaClicked() }

            // The same view is added and returned, so isViewFromObject can match it by equality
            // and destroyItem can cast it back to View.
            container.addView(card)
            return card
        }

        override fun destroyItem(container: ViewGroup, position: Int, instance: Any) {
            container.removeView(instance as View)
        }

    }

}
