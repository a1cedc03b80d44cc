/*
 * Drives the help-center screen, made of a search bar in the app bar, a contact-support button and
 * a RecyclerView fed by HelpListAdapter. The presenter pushes data into buildItems, which flattens
 * previous searches, common issues, the latest booking and question themes into one sectioned list
 * of HelpCenterListItem. buildItems also shows the support button only when the current question
 * context has themes. Adapter callbacks such as clicks, localized labels and image loading come
 * back through HelpCenterAdapterViewInterface and are forwarded to the presenter. The search click
 * handler and buildItems cast the presenter to HelpPresenter and its data provider to
 * HelpDataProvider, so both concrete types are required at runtime.
 */
package com.briraren.app.ui.presentation.screens.help

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.LinearLayoutManager

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.NetworkUtil
import com.briraren.app.databinding.FragmentHelpBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.helpsearch.HelpSearchFragment
import com.briraren.app.ui.presentation.screens.smarthelpcenter.PreviousSearchItem
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchFragment
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

import org.koin.core.qualifier.named

class HelpViewProxy(viewBinding: FragmentHelpBinding) :
    BaseViewProxy<HelpDef.IPresenter>(viewBinding), HelpDef.IView, HelpCenterAdapterViewInterface {

    val binding = viewBinding

    // Resolved from the shared environment scope
    private val environmentPicassoLoader by lazy {
        // The loader is first fetched when picassoLoader is read; getOrCreateScope reuses the
        // "environmentScope" scope if it exists and creates it otherwise.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * The adapter gets this proxy as its view interface, so item clicks and label lookups are
     * routed back through the overrides below.
     */
    private val adapter = HelpListAdapter(context, this)
    /**
     * Pixel value used in buildItems to compute the list's bottom padding.
     */
    private val screenMargin = binding.root.resources.getDimensionPixelSize(R.dimen.catalinaScreenMargin)

    init {

        // Opens the smart search screen when it is allowed; otherwise it logs, tracks an event and
        // opens the classic HelpSearchFragment. Both screens receive the data provider's
        // questionContextType.
        binding.appBarLayout.setOnSearchClickListener {
            val view: View? = this
            val helpPresenter = presenter as HelpPresenter
            val isTalviZaCenterEnabled = helpPresenter.featureManager.isEnabled(Feature.TalviZaCenter)
            val dataProvider = helpPresenter.dataProvider as HelpDataProvider

            // Both conditions must hold: if the feature is off or there is no network, the classic
            // search below is used.
            if (isTalviZaCenterEnabled && NetworkUtil.isNetworkAvailable(helpPresenter.context)) {
                helpPresenter.analyticsManager.trackEvent(AnalyticsEvent("smart_help_center_tab_search_bar"))
                helpPresenter.showFragmentInternal(
                    TalviZaCenterSearchFragment.newInstance(dataProvider.questionContextType),
                    true,
                    true,
                    true,
                    mode = ContainerActivity.FragmentDisplayMode.NORMAL
                )
                // Returning here stops the classic search screen from also being opened.
                return@setOnSearchClickListener
            }

            val analyticsManager = helpPresenter.analyticsManager
            // Without a source view the click came from the sticky search bar
            val isSticky = view == null
            CrashlyticsUtil.log("click on search: $isSticky")

            val searchType = if (isSticky) "position_sticky" else "position_notsticky"
            val position = if (isSticky) "sticky" else "notsticky"

            analyticsManager.trackEvent(
                AnalyticsEvent(
                    bundleOf("position" to position),
                    "HC Home search button",
                    "Help_home_search_button",
                    searchType
                )
            )

            val fragment = HelpSearchFragment()
            // The question context reaches the classic search screen as a fragment argument under
            // the key "param_context".
            fragment.arguments = bundleOf("param_context" to dataProvider.questionContextType)
            helpPresenter.showFragmentInternal(
                fragment,
                true,
                true,
                true,
                mode = ContainerActivity.FragmentDisplayMode.NORMAL
            )
        }

        binding.contactSupport.setOnClickListener {
            onContactSupport()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The top system inset becomes the app bar's top padding, so its content sits below the
        // status bar. The insets are returned unchanged.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.appBarLayout.updatePadding(top = insets.systemWindowInsetTop)
            insets
        }
        binding.recyclerView.adapter = adapter
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }

    /**
     * The AI hint is shown only when both flags are true; for example, (true, false) gives
     * help_center_search.
     */
    fun updateSearchBar(isSearchEnabled: Boolean, isSmartHealpCenterEnabled: Boolean) {
        val stringId = if (isSearchEnabled && isSmartHealpCenterEnabled) {
            R.string.help_center_search_ai
        } else {
            R.string.help_center_search
        }

        binding.appBarLayout.setSearchBarContent(stringId)
    }

    /**
     * Sections are added in this order: previous searches, generic issues, latest rental, themes.
     * Each of the first three is added only when it has data.
     */
    fun buildItems(
            commonIssues: ArrayList<Init.CommonIssues>,
            themeList: ArrayList<Init.QuestionTheme>,
            previousSearches: List<PreviousSearchItem>,
            booking: Booking?
    ) {

        val items = mutableListOf<HelpCenterListItem>()

        if (previousSearches.isNotEmpty()) {
            // The count picks the plural form and is also the format argument; for example, 3
            // searches use the plural form with 3 inserted.
            val title = binding.root.resources.getQuantityString(
                    R.plurals.help_center_previous_searches_header,
                    previousSearches.size,
                    previousSearches.size)

            items.add(
                HelpCenterSectionHeader(
                    title
                )
            )

            // The first and last flags mark the edges of the section. With a single search, both
            // flags are true on that one item.
            items.addAll(
                previousSearches.mapIndexed { index, item ->
                    HelpCenterPreviousSearchItem(
                        previousSearch = item,
                        isFirstOfSection = index == 0,
                        isLastOfSection = index == previousSearches.size - 1
                    )
                }
            )
        }

        // This is null when commonIssues is empty or when no entry yields a claim or question.
        // Claim entries without a claim and other entries without a question are dropped. The
        // flags use indexes in the original list, so if entry 0 is dropped, no kept item has
        // isFirstQuestion set.
        val genericIssues = commonIssues.takeIf { it.isNotEmpty() }?.let { issues: ArrayList<Init.CommonIssues> ->
            val parsedIssues = issues.mapIndexedNotNull { index: Int, commonIssue: Init.CommonIssues ->
                val isFirstQuestion = index == 0
                val isLastQuestion = index == issues.size - 1

                if (commonIssue.isClaim) {
                    commonIssue.claim?.let { HelpCenterClaim(it, isFirstQuestion, isLastQuestion) }
                } else {
                    commonIssue.question?.let { HelpCenterQuestion(it, isFirstQuestion, isLastQuestion) }
                }
            }

            if (parsedIssues.isNotEmpty()) parsedIssues else null
        }

        // The header is added only when at least one issue survived parsing.
        if (genericIssues != null) {
            items.add(
                HelpCenterSectionHeader(
                    context.getString(
                        R.string.help_center_generic_issue_header
                    )
                )
            )

            items.addAll(genericIssues)
        }

        // A non-null booking adds one booking row under its own header.
        booking?.let {
            items.add(HelpCenterSectionHeader(context.getString(R.string.help_center_latest_rentals_header)))
            items.add(HelpCenterBookingItem(it, 0, false))
        }

        // The themes header is always added, even when themeList is empty.
        items.add(HelpCenterSectionHeader(context.getString(R.string.help_center_list_questions_header)))
        items.addAll(
            themeList.mapIndexed { index, theme ->
                HelpCenterTheme(theme, index == 0, index == themeList.size - 1)
            }
        )

        ((presenter as HelpPresenter).dataProvider as HelpDataProvider).apply {

            // The themes of the questions offered in this help context.
            val supportedThemes = configurationLoader.questions
                .filter { it.context.contains(questionContextType.context) }
                .flatMap { it.theme }

            // Support is visible only when some question for this context lists at least one
            // theme.
            val supportVisible = supportedThemes != null && supportedThemes.isNotEmpty()

            binding.contactSupport.isVisible = supportVisible
            // The padding keeps the last rows clear of the support button. For example, with a 16
            // px margin and a 48 px button, the padding is 80 px, or 16 px when the button is
            // hidden.
            binding.recyclerView.updatePaddingRelative(
                    bottom = if (supportVisible) {
                        screenMargin * 2 + binding.contactSupport.measuredHeight
                    } else {
                        screenMargin
                    }
            )

        }

        // submitItems takes an ArrayList, so the built items are copied into a new one.
        adapter.submitItems(ArrayList(items))

        // The list returns to the top when there are no generic issues or when previous searches
        // exist. With issues but no searches, the scroll position is kept.
        if (genericIssues == null || previousSearches.isNotEmpty()) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Label, text and booking-title lookups requested by the adapter are forwarded to the
     * presenter.
     */
    override fun getLocalizedLabel(locationId: String) = presenter.getLocalizedLabel(locationId)

    override fun onItemClick(helpCenterListItem: HelpCenterListItem) {
        presenter.onItemClick(helpCenterListItem)
    }

    /**
     * Every read returns the same lazily resolved loader from the environment scope.
     */
    override val picassoLoader: PicassoLoader get() = environmentPicassoLoader

    override fun onContentShown() {
        // The presenter is only accessed here; no work is forwarded
        presenter
    }

    override fun getLocalizedText(locationId: String) = presenter.getLocalizedText(locationId)

    override fun onSearchClick() {
        presenter.onSearchClick()
    }

    override fun getBookingTitle(booking: Booking) = presenter.getBookingTitle(booking)

    /** The chat button of the list opens the customer service contacts. */
    override fun onContactSupport() {
        presenter.onSearchClick()
    }
}
