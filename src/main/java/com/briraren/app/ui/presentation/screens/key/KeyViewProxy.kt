/*
 * Drives the key screen's views on behalf of its presenter. Clicks and tab taps are forwarded to
 * the presenter, which answers through the view methods here: these switch which content blocks
 * are visible, fill the tab pager and action chips, and show gauges, messages and booking times.
 * Once layout is measured, a spacer and three scroll anchors are sized from the scroll view's
 * height. The middle anchor is moved again whenever the message or connected state is shown. The
 * binding, the pager adapter and the last applied mode are shared by all methods, and several of
 * them assume the presenter is a KeyPresenter.
 */
package com.briraren.app.ui.presentation.screens.key

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentKeyBinding
import com.google.android.material.chip.Chip
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.ui.presentation.screens.keyinformationmodal.KeyInformationModalFragment
import com.briraren.app.ui.view.GaugeEnergy
import com.briraren.app.ui.view.GaugeMileage
import com.briraren.app.ui.view.OnVerticalScroll
import org.joda.time.DateTime
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import kotlin.math.roundToInt

/**
 * Also acts as the KeyTabInteraction handed to the pager adapter, so tab content taps come back
 * through handleTab.
 */
class KeyViewProxy(
    val binding: FragmentKeyBinding,
) : BaseViewProxy<KeyDef.IPresenter>(binding), KeyDef.IView, KeyTabInteraction {
    /**
     * Resolved lazily from the environment scope; only the shared-key mode uses it, to load the
     * driver's avatar.
     */
    private val picassoLoader: PicassoLoader by injectFromEnvironmentScope()
    /**
     * Attached to the pager in init and resume, and detached in release.
     */
    val pagerAdapter = KeyHeaderPagerAdapter(context, this)

    /**
     * Last mode passed to applyMode; stays null until the presenter first calls it.
     */
    var mode: KeyPresenter.Mode? = null

    init {
        // Size the filler and the scroll anchors once the layout has been measured
        binding.constraintlayout.doOnLayout {
            // Worked example: scroll view 1000 px and hint 200 px give 800 px; with insets of 100
            // px the spare height is 700, ratio 7, and the head, middle and bottom anchors become
            // 331, 520 and 765 px (33%, 60% and 95% of the spare height, plus the insets).
            val containerHeight: Int = binding.scrollview.height - binding.keyScrollHintContent.height
            binding.spaceFiller.updateLayoutParams<ViewGroup.LayoutParams> {
                // Clamped so a hint taller than the scroll view yields an empty filler instead of
                // a negative height.
                this.height = maxOf(containerHeight, 0)
            }

            val redundantScrollHeight = maxOf(0, containerHeight - binding.insetsHelper.height)
            val ratio = redundantScrollHeight / 100.0

            binding.anchorHead.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = binding.insetsHelper.height + (33 * ratio).roundToInt()
            }

            binding.anchorMiddle.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = binding.insetsHelper.height + (60 * ratio).roundToInt()
            }

            binding.anchorBottom.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = binding.insetsHelper.height + (95 * ratio).roundToInt()
            }
        }

        // Builds the downloaded title from a string resource, with its emphasised part drawn in
        // the italic title style.
        binding.keyDownloadedContent.downloadedTitle.let { title ->
            val resourceString = VirtuoEmphasizeText.create(title.context).apply {
                setFormattedResource(R.string.before_rental_key_downloaded)
                emphasisAppearance = R.style.TextAppearance_Catalina_Body2_Title_Italic
            }
            resourceString.applyTo(title)
        }

        binding.viewpager.adapter = pagerAdapter
        binding.viewpager.offscreenPageLimit = 1
        // The configure callback sets nothing on each tab, so the tab strip only mirrors how many
        // pages the pager has.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { _, _ -> }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        binding.keyScrollArrow.setOnClickListener {
            // Toggling the checked state of the scroll tutorial is what the arrow tap does; the
            // tutorial's own click opens the info modal instead.
            binding.keyScrollTuto.isChecked = !binding.keyScrollTuto.isChecked
        }

        // Lock, unlock, connect and contact taps carry no state here; the presenter decides the
        // outcome and reports back through the show methods.
        binding.keyConnectedContent.unlockButton.setOnClickListener {
            presenter.unlockKey()
        }

        binding.keyConnectedContent.lockButton.setOnClickListener {
            presenter.lockKey()
        }

        binding.keyConnectContent.keyConnectButton.setOnClickListener {
            presenter.onConnectClicked()
        }

        binding.keyMessageDriver.driverButton.setOnClickListener {
            presenter.contactDriver()
        }

        binding.keyScrollTuto.setOnClickListener {
            presenter.onShowInfo()
        }

        // Fades the tutorial animations against their hide overlay by scroll fraction: 0.6 gives 1
        // - 0.3 = 0.7, anything from 0.834 upward gives 0, 0.425 to 0.5 gives 0, and 0.325 gives
        // 1.0. The hide overlay always gets the complement, 1 - spread.
        binding.keyScrollTuto.setOnVerticalScroll(object : OnVerticalScroll { override fun onScroll(scroll: Float) {
            val spread = when {
                scroll > 0.5 -> 1f - ((scroll - 0.5f) * 3f).coerceAtMost(1f)
                scroll < 0.425 -> (0.425f - scroll) * 10f
                else -> 0f
            }
            binding.keyAnimationsTuto.alpha = spread
            binding.keyScrollTutoHideAnimations.alpha = 1f - spread
        } })
    }

    /**
     * Logs a tap event only for tabs with a detail name; other tabs are not tracked. Both
     * change-vehicle tabs report the same name. onTabSelected is then called for every tab.
     */
    override fun handleTab(tab: KeyPresenter.Tab) {
        val presenter = presenter as KeyPresenter
        presenter.analyticsManager.let { analytics ->
            val detailNameOrNull = when (tab) {
                KeyPresenter.Tab.TIPS -> "car_guide"
                KeyPresenter.Tab.NEW_VEHICLE_KEY -> "download_new_key"
                KeyPresenter.Tab.CHANGE_VEHICLE -> "start_transfer"
                KeyPresenter.Tab.CHANGE_VEHICLE_CONNECTED -> "start_transfer"
                KeyPresenter.Tab.PARKING_REFUND -> "parking_refund"
                KeyPresenter.Tab.ALL_ABOUT_MY_TESLA -> "tesla"
                KeyPresenter.Tab.STATION_START -> "start_rental"
                KeyPresenter.Tab.FINISH -> "end_rental"
                else -> null
            }
            detailNameOrNull?.let {
                analytics.trackEvent(AnalyticsEvent("tap_top_key_action", firebaseExtra = bundleOf("key_top_bar_detail" to it)))
            }
        }
        presenter.onTabSelected(tab)
    }

    /**
     * Records the mode, then sets visibility for Key, Badge and KeyShared only; any other mode
     * just updates the field and leaves the views as they were.
     */
    override fun applyMode(mode: KeyPresenter.Mode) {
        this.mode = mode
        binding.run {
            when (mode) {
                KeyPresenter.Mode.Key -> {
                    heroContainer.isVisible = true
                    separatorHeader.isVisible = false
                    viewpager.isVisible = true
                    tabLayout.isVisible = true

                    keyDownloadedContent.root.isVisible = false
                    keyConnectContent.root.isVisible = false
                    keyGaugesContent.isVisible = true
                    keyConnectedContent.root.isVisible = false
                    keyMessage.root.isVisible = false
                    keyMessageDriver.root.isVisible = false
                    keyScrollHintContent.isVisible = true

                    actionsContainer.isVisible = true
                }
                // Badge shows the message block with a recover button that triggers a download, on
                // top of the same header, pager and gauges as Key.
                KeyPresenter.Mode.Badge -> {

                    heroContainer.isVisible = true
                    separatorHeader.isVisible = false
                    viewpager.isVisible = true
                    tabLayout.isVisible = true

                    keyDownloadedContent.root.isVisible = false
                    keyConnectContent.root.isVisible = false

                    keyGaugesContent.isVisible = true

                    keyGaugesContent.isVisible = true
                    keyGaugesContent.setSmallMode(false)

                    keyConnectedContent.root.isVisible = false
                    keyMessageDriver.root.isVisible = false

                    keyScrollHintContent.isVisible = true

                    keyMessage.root.isVisible = true
                    keyMessage.messageTitle.text = context.getString(R.string.key_badge_title)
                    keyMessage.messageImage.setImageResource(R.drawable.bg_key_not_connected)
                    keyMessage.messageButton.isVisible = true
                    keyMessage.messageButton.isEnabled = true
                    keyMessage.messageButton.text = context.getString(R.string.recover_the_key)
                    // Replaces any earlier listener on this button; showMessage later swaps it for
                    // the connect action when it has a call to action.
                    keyMessage.messageButton.setOnClickListener {
                        presenter.download()
                    }
                    actionsContainer.isVisible = true
                }
                is KeyPresenter.Mode.KeyShared -> {
                    keyConnectedContent.root.isVisible = false
                    keyMessage.root.isVisible = false
                    keyMessageDriver.root.isVisible = true
                    keyGaugesContent.isVisible = false
                    heroContainer.isVisible = true
                    actionsContainer.isVisible = true

                    keyMessageDriver.driverButton.isEnabled = true
                    keyMessageDriver.driverTitle.text = context.getString(R.string.key_shared_title, mode.driverName)
                    picassoLoader.loadUrlWithPlaceholder(keyMessageDriver.driverAvatar, mode.driverPicture, R.drawable.profile_placeholder)

                    separatorHeader.isVisible = false
                    viewpager.isVisible = true
                    tabLayout.isVisible = true

                    keyDownloadedContent.root.isVisible = false
                    keyConnectContent.root.isVisible = false
                    keyScrollHintContent.isVisible = true
                }
                else -> Unit
            }
        }
    }

    /**
     * Hides the connected and driver blocks, shrinks the gauges and moves the middle anchor to
     * 50%. The button shows only for a non-empty cta and is disabled while loading; with a null
     * cta its old text and listener stay in place.
     */
    override fun showMessage(message: String, cta: String?, ctaLoading: Boolean) {
        binding.run {
            keyConnectedContent.root.isVisible = false
            keyMessage.root.isVisible = true
            keyMessageDriver.root.isVisible = false
            keyGaugesContent.setSmallMode(true)
            updateMiddleAnchor(true)
            keyMessage.messageTitle.text = message
            keyMessage.messageImage.setImageResource(R.drawable.bg_key_not_connected)
            keyMessage.messageButton.isVisible = !cta.isNullOrEmpty()
            keyMessage.messageButton.isEnabled = !ctaLoading
            cta?.let {
                keyMessage.messageButton.text = it
                keyMessage.messageButton.setOnClickListener {
                    presenter.onConnectClicked()
                }
            }
        }
    }

    /**
     * Reuses the init measurement but subtracts the insets before clamping: 1000 - 200 - 100 =
     * 700, ratio 7, giving 100 + 350 = 450 px in message mode and 100 + 420 = 520 px otherwise,
     * the same as init.
     */
    fun updateMiddleAnchor(keyMessageDesignMode: Boolean) {
        binding.constraintlayout.doOnLayout {
            val containerHeight: Int = binding.scrollview.height - binding.keyScrollHintContent.height - binding.insetsHelper.height
            val ratio = maxOf(containerHeight, 0) / 100.0

            val position = if (keyMessageDesignMode) {
                50
            } else {
                60
            }

            binding.anchorMiddle.layoutParams.apply {
                height = binding.insetsHelper.height + (ratio * position).roundToInt()
            }.let {
                // Assigning the params back through the setter is what makes the view request a
                // new layout with the new height.
                binding.anchorMiddle.layoutParams = it
            }
        }
    }

    /**
     * The presenter builds each page's content; the tab strip is hidden when there are zero or one
     * tabs.
     */
    override fun setTabs(tabs: List<KeyPresenter.Tab>) {
        pagerAdapter.setItems(tabs.map { presenter.getTabContent(it) })
        binding.tabLayout.isVisible = tabs.size > 1
    }

    /**
     * Rebuilds every chip from scratch in list order, so repeated calls never duplicate chips; the
     * container is hidden for an empty list.
     */
    override fun setActions(actions: List<KeyPresenter.Action>) {
        binding.actionsContainer.removeAllViews()
        actions.forEach { action ->
            val chip = Chip(context)
            chip.text = context.getString(
                when (action) {
                    KeyPresenter.Action.MODIFY -> R.string.key_action_modify
                    KeyPresenter.Action.BADGE -> R.string.key_action_badge
                    KeyPresenter.Action.ADDITIONAL_DRIVER -> R.string.key_action_additional_driver
                    KeyPresenter.Action.DAMAGES -> R.string.key_action_damages
                    KeyPresenter.Action.DOCUMENTS -> R.string.key_action_documents
                    KeyPresenter.Action.CONTACT -> R.string.key_action_contact
                    KeyPresenter.Action.FINISH -> R.string.key_action_finish
                }
            )
            // Routed through the companion so every chip logs the same analytics event before the
            // presenter acts.
            chip.setOnClickListener { handleAction(this, action) }
            binding.actionsContainer.addView(chip)
        }
        binding.actionsContainer.isVisible = actions.isNotEmpty()
    }

    /**
     * An error is a message whose button stays enabled.
     */
    override fun showConnectionError(title: String, cta: String?) = showMessage(title, cta, false)

    /**
     * showSpinner is passed as ctaLoading, so it only disables the button while progress is shown.
     */
    override fun showConnectionProgress(title: String, cta: String?, showSpinner: Boolean) =
        showMessage(title, cta, showSpinner)

    /**
     * Stops and hides both button loaders, restores full-size gauges and moves the middle anchor
     * back to 60%.
     */
    override fun showConnected() {
        binding.run {
            keyMessage.root.isVisible = false
            keyConnectContent.root.isVisible = false
            keyConnectedContent.root.isVisible = true
            keyConnectedContent.unlockButtonLoader.clearAnimation()
            keyConnectedContent.lockButtonLoader.clearAnimation()
            keyConnectedContent.unlockButtonLoader.isVisible = false
            keyConnectedContent.lockButtonLoader.isVisible = false
            keyGaugesContent.setSmallMode(false)
        }
        updateMiddleAnchor(false)
    }

    /**
     * Example: start 10000, package 500 and 200 left put the gauge's reading at 10300, out of a
     * 500 package.
     */
    override fun showEnergy(code: Init.Country, energy: GaugeEnergy, mileage: Int, mileageStart: Long, distance: Int) {
        binding.keyGaugesContent.isVisible = true
        binding.keyGaugesContent.setEnergyGauge(energy)
        // mileage is the distance left in the package, so the odometer stands at start + package - left.
        binding.keyGaugesContent.setMileageGauge(GaugeMileage(code, mileageStart, mileageStart + distance - mileage, distance))
    }

    override fun showDeliveryDetails(
        delivery: BookingLocation.Delivery,
        userHasDelivery: Boolean,
        bookingStartTime: DateTime,
        customerName: String?,
        carPlate: String?
    ) {
        // The formatted booking start time is always set, but it is only shown when the user has a
        // delivery.
        binding.keyDownloadedContent.root.isVisible = true
        binding.keyDownloadedContent.downloadedClock.text = DateUtil.formatFullDateTime(bookingStartTime, context)
        binding.keyDownloadedContent.downloadedClock.isVisible = userHasDelivery
    }

    /**
     * startTime arrives already formatted, so it is shown as is and the clock is always visible.
     */
    override fun showLocationDetails(details: KeyPresenter.LocationDetails) {
        binding.keyDownloadedContent.root.isVisible = true
        binding.keyDownloadedContent.downloadedClock.text = details.startTime
        binding.keyDownloadedContent.downloadedClock.isVisible = true
    }

    override fun showInfo() {
        // Returns silently when the view is not hosted in a ContainerActivity; the booking id
        // passed on may be null.
        val activity = rootView.context as? ContainerActivity ?: return
        KeyInformationModalFragment
            .newInstance((presenter as KeyPresenter).dataProvider.booking?.id, true)
            .show(activity.supportFragmentManager, "KEY INFORMATION MODAL")
    }

    /**
     * Stops the loader animations so none keeps running while the screen is paused.
     */
    override fun pause() {
        binding.keyConnectedContent.unlockButtonLoader.clearAnimation()
        binding.keyConnectedContent.lockButtonLoader.clearAnimation()
    }

    override fun resume() {
        // Reattaches the adapter that release detached, so the pager rebuilds its pages.
        binding.viewpager.adapter = pagerAdapter
    }

    override fun release() {
        // Detaching the adapter lets the pager drop its pages while the view is released.
        binding.viewpager.adapter = null
    }

    companion object {
        /**
         * Logs one generic event with no detail about which action was tapped, then leaves the
         * action itself to the presenter.
         */
        @JvmStatic
        fun handleAction(viewProxy: KeyViewProxy, action: KeyPresenter.Action) {
            val presenter = viewProxy.presenter as KeyPresenter
            presenter.analyticsManager.trackEvent(AnalyticsEvent("select_key_features"))
            presenter.onAction(action)
        }
    }
}
