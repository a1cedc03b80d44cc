/*
 * Binds the discover screen: a four-page ViewPager with a depth transition. Each page shows a
 * title, description and background picked by its position. Click listeners receive this proxy and
 * an integer code, or the page position for page navigation. The loggedIn flag, set by the
 * presenter, decides on each page whether the signup and login controls are hidden or wired to
 * listeners.
 */
package com.briraren.app.ui.presentation.screens.discovervirtuo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.briraren.app.databinding.FragmentDiscoverVirtuoBinding
import com.briraren.app.databinding.ItemDiscoverVirtuoBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.app.ui.view.DepthPageTransformer
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named
import z6.DiscoverVirtuoClickListener
import z6.DiscoverVirtuoNavClickListener

class DiscoverVirtuoViewProxy(val binding: FragmentDiscoverVirtuoBinding) :
    BaseViewProxy<DiscoverVirtuoDef.IPresenter>(binding) {

    /**
     * Resolved on first page instantiation rather than when the proxy is constructed.
     */
    private val imageLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Read each time a page is instantiated, so changing it affects only pages created afterwards.
     */
    var loggedIn = false

    init {
        binding.viewpager.adapter = DiscoverVirtuoAdapter()
        // Passing true makes ViewPager draw pages in reverse order while the transformer runs.
        binding.viewpager.setPageTransformer(true, DepthPageTransformer())

        // The close and covid controls pass codes 2 and 3 to the shared listener class. The signup
        // and login controls on each page use codes 0 and 1.
        binding.closeImageview.setOnClickListener(DiscoverVirtuoClickListener(this, 2))
        binding.covid.setOnClickListener(DiscoverVirtuoClickListener(this, 3))
    }

    inner class DiscoverVirtuoAdapter : PagerAdapter() {

        private val inflater = LayoutInflater.from(this@DiscoverVirtuoViewProxy.context)

        /**
         * instantiateItem returns the page's root view as its key, so an identity check matches a
         * page to its view.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view === any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout = ItemDiscoverVirtuoBinding.inflate(inflater, container, false)
            // These defaults are the fourth page's resources. The when overrides them only for
            // positions 0 to 2, so position 3 keeps them. For example, position 1 yields the
            // welcome2 title, welcome2 description and the second background.
            var title = R.string.welcome4_title
            var desc = R.string.welcome4_description
            var resId = R.drawable.discover_virtuo_background_fourth
            when (position) {
                0 -> {
                    title = R.string.welcome1_title
                    desc = R.string.welcome1_description
                    resId = R.drawable.discover_virtuo_background_first
                }
                1 -> {
                    title = R.string.welcome2_title
                    desc = R.string.welcome2_description
                    resId = R.drawable.discover_virtuo_background_second
                }
                2 -> {
                    title = R.string.welcome3_title
                    desc = R.string.welcome3_description
                    resId = R.drawable.discover_virtuo_background_third
                }
            }
            layout.titleTextview.setText(title)
            layout.subtitleTextview.setText(desc)
            imageLoader.loadResource(layout.imageView, resId)

            // The navigation listener receives the page position instead of a fixed code.
            layout.next.setOnClickListener(DiscoverVirtuoNavClickListener(this@DiscoverVirtuoViewProxy, position))
            // Logged-in users see neither signup nor login. Otherwise signup gets code 0, and
            // login gets code 1 plus styled text.
            if (loggedIn) {
                layout.loginTextview.visibility = View.GONE
                layout.signupButton.visibility = View.GONE
            } else {
                layout.signupButton.setOnClickListener(DiscoverVirtuoClickListener(this@DiscoverVirtuoViewProxy, 0))
                VirtuoTypefaceUtils.setTextWithStyle(
                    R.style.TextAppearance_Catalina_Body1_Medium_Primary_Italic,
                    context.getString(R.string.welcome_screen_connect_cta),
                    layout.loginTextview
                )
                layout.loginTextview.setOnClickListener(DiscoverVirtuoClickListener(this@DiscoverVirtuoViewProxy, 1))
            }
            // ViewPager expects instantiateItem to attach the page to the container itself before
            // returning it.
            container.addView(layout.root)
            return layout.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            // The key is the root view returned by instantiateItem, so this cast holds.
            container.removeView(any as View)
        }

        override fun getCount(): Int {
            // Must match the pages handled above: positions 0 to 2 plus the default fourth page.
            return 4
        }
    }
}
