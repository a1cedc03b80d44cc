package com.briraren.app.ui.presentation.screens.key

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.databinding.FragmentKeyBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.allaboutmytesla.AllAboutMyTeslaFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.bookingDetailNavigation
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.privevo.PriveVoFragment
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalFragment
import com.briraren.app.ui.presentation.screens.branevex.BraneVexFragment
import com.briraren.app.ui.presentation.screens.startvehiclechange.StartVehicleChangeFragment
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaFragment
import com.briraren.app.ui.presentation.screens.travelpreparation.TravelPreparationFragment
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KeyViewProxy(
    val binding: FragmentKeyBinding,
) : BaseViewProxy<KeyDef.IPresenter>(binding), KeyDef.IView, KeyTabInteraction {
    private val picassoLoader: PicassoLoader by injectFromEnvironmentScope()
    val pagerAdapter = KeyHeaderPagerAdapter(context, this)

    /**
     * This stays null until applyMode has run once.
     */
    var mode: KeyPresenter.Mode? = null

    init {
        // Size the filler and the scroll anchors once the layout has been measured
        binding.constraintlayout.doOnLayout {
            // The filler takes whatever height the scroll view has beyond the hint content, so the
            // content can always scroll that far. A negative result is clamped to zero.
            val containerHeight: Int = binding.scrollview.height - binding.keyScrollHintContent.height
            binding.spaceFiller.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = maxOf(containerHeight, 0)
            }

            // ratio is one percent of the scroll distance left over above the insets, clamped at
            // zero. For example, a 1200 px container with 200 px insets gives 1000 px and a ratio
            // of 10.
            val redundantScrollHeight = maxOf(0, containerHeight - binding.insetsHelper.height)
            val ratio = redundantScrollHeight / 100.0

            binding.anchorHead.updateLayoutParams<ViewGroup.LayoutParams> {
                // Each anchor sits at the insets height plus a percentage of the leftover scroll.
                // With the numbers above, head is 200 + 33 × 10 = 530, middle is 800 and bottom is
                // 1150.
                this.height = binding.insetsHelper.height + (33 * ratio).roundToInt()
            }

            binding.anchorMiddle.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = binding.insetsHelper.height + (60 * ratio).roundToInt()
            }

            binding.anchorBottom.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = binding.insetsHelper.height + (95 * ratio).roundToInt()
            }
        }

        binding.keyDownloadedContent.downloadedTitle.let { title ->
            val resourceString = VirtuoEmphasizeText.create(title.context).apply {
                setFormattedResource(R.string.before_rental_key_downloaded)
                emphasisAppearance = R.style.TextAppearance_Catalina_Body2_Title_Italic
            }
            resourceString.applyTo(title)
        }

        binding.viewpager.adapter = pagerAdapter
        binding.viewpager.offscreenPageLimit = 1
        // attach() needs the adapter to be set already, which is why the adapter is assigned
        // first. The empty configurer leaves the tabs without text or icons, and the tab count
        // follows the pager's pages.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { _, _ -> }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // The arrow toggles the same checked state the user can flip on keyScrollTuto itself.
        binding.keyScrollArrow.setOnClickListener {
            binding.keyScrollTuto.isChecked = !binding.keyScrollTuto.isChecked
        }

        binding.keyConnectedContent.unlockButton.setOnClickListener {
            (presenter as KeyPresenter).performUnlock()
        }

        binding.keyConnectedContent.lockButton.setOnClickListener {
            (presenter as KeyPresenter).performLock()
        }

        binding.keyConnectContent.keyConnectButton.setOnClickListener {
            (presenter as KeyPresenter).performConnect()
        }

        binding.keyMessageDriver.driverButton.setOnClickListener {
            presenter.contactDriver()
        }

        binding.keyScrollTuto.setOnClickListener {
            (presenter as KeyPresenter).toggleGuide()
        }

        binding.keyScrollTuto.setOnVerticalScroll { scroll ->
            val spread = when {
                // Above 0.5, spread falls from 1 by three per unit of scroll and reaches 0 at
                // about 0.833. For example, scroll 0.6 gives 1 − 0.3 = 0.7, and the cap keeps it
                // at 0 beyond that.
                scroll > 0.5 -> 1f - ((scroll - 0.5f) * 3f).coerceAtMost(1f)
                // Below 0.425, spread rises by ten per unit of scroll, so 0.4 gives 0.25 and 0.325
                // gives 1. Between 0.425 and 0.5 it stays 0.
                scroll < 0.425 -> (0.425f - scroll) * 10f
                else -> 0f
            }
            // The two views cross-fade, because their alphas always add up to 1.
            binding.keyAnimationsTuto.alpha = spread
            binding.keyScrollTutoHideAnimations.alpha = 1f - spread
        }
    }

    /**
     * This first tracks one shared top-bar event for every tab that has a detail name, then runs
     * that tab's own action. CarManual and Rebook send no top-bar event.
     */
    override fun handleTab(tab: KeyPresenter.Tab) {
        val presenter = presenter as KeyPresenter
        presenter.analyticsManager.let { analytics ->
            val detailNameOrNull = when (tab) {
                KeyPresenter.Tab.CarGuide -> "car_guide"
                KeyPresenter.Tab.CarManual -> null
                KeyPresenter.Tab.PreDownloadKey -> "download_new_key"
                // ManageMyVehicle and ManageRental report the same detail name.
                KeyPresenter.Tab.ManageMyVehicle -> "start_transfer"
                KeyPresenter.Tab.ManageRental -> "start_transfer"
                KeyPresenter.Tab.ParkingRefund -> "parking_refund"
                KeyPresenter.Tab.Tesla -> "tesla"
                KeyPresenter.Tab.Rebook -> null
                KeyPresenter.Tab.StartRental -> "start_rental"
                KeyPresenter.Tab.SyveFen -> "end_rental"
                KeyPresenter.Tab.BookingDetail -> "manage_rental"
                KeyPresenter.Tab.ContactUs -> "meet_process"
            }
            detailNameOrNull?.let {
                analytics.trackEvent(AnalyticsEvent("tap_top_key_action", firebaseExtra = bundleOf("key_top_bar_detail" to it)))
            }
        }

        when (tab) {
            KeyPresenter.Tab.CarGuide -> {
                val analytics = presenter.analyticsManager
                analytics.trackEvent(AnalyticsEvent("Car guide", "Car_guide"))
                presenter.openFragment(TravelPreparationFragment.newInstance(true), false)
            }
            KeyPresenter.Tab.CarManual -> {
                val analytics = presenter.analyticsManager
                analytics.trackEvent(AnalyticsEvent("Key End Rental", "Key_End_Rental", firebaseExtra = bundleOf("connected_to_the_car" to (presenter.dataProvider as KeyDataProvider).isConnected)))
                presenter.showSyveFenFlow()
            }
            KeyPresenter.Tab.PreDownloadKey -> {
                val analytics = presenter.analyticsManager
                analytics.trackEvent(AnalyticsEvent("Vehicle Change Download Key", "Vehicle_Change_Download_Key"))
                (presenter.dataProvider as KeyDataProvider).run {
                    // A key is downloaded only for bookings that have a key not already stored.
                    // The download runs on the io scheduler and the result arrives on the main
                    // thread. Errors are only printed, so a failed booking is simply skipped.
                    for (booking in bookings.value) {
                        val carKey = booking.carKey
                        val service = vehicleStateManager.getDownload(booking)
                        if (carKey != null && !CarConnectorUtils.isKeyStored(preferences, booking.carKey)) {
                            service.downloadKey(carKey)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ onNewVehicleKeyDownloaded(it) }, { it.printStackTrace() })
                        }
                    }
                }
            }
            KeyPresenter.Tab.ManageMyVehicle -> Unit
            KeyPresenter.Tab.ManageRental -> {
                presenter.openFragment(StartVehicleChangeFragment(), false)
            }
            KeyPresenter.Tab.ParkingRefund -> {
                presenter.analyticsManager.let { analytics ->
                    val dataProvider = presenter.dataProvider as KeyDataProvider
                    analytics.trackParkingRefund("key_screen", HelpUtil.buildContext(dataProvider.userManager, dataProvider.bookings, dataProvider.asyncBookingSender.value).helpContext())
                }
                // When no parking refund claim is configured, nothing opens, but the refund event
                // above has already been tracked.
                val claimOrNull = (presenter.dataProvider as KeyDataProvider).configurationLoader.value.getClaim(Init.ClaimType.PARKING_REFUND)
                claimOrNull?.let {
                    val fragment = CreateClaimFragment.newInstance(it, (presenter.dataProvider as KeyDataProvider).booking?.getTransferName())
                    presenter.openFragmentWithFlags(fragment, false, false)
                }
            }
            KeyPresenter.Tab.Tesla -> {
                presenter.analyticsManager.let { analytics ->
                    analytics.trackEvent(AnalyticsEvent("click_all_about_my_tesla_card", "click_all_about_my_tesla_card"))
                }
                presenter.openFragment(AllAboutMyTeslaFragment(), false)
            }
            KeyPresenter.Tab.Rebook -> Unit
            KeyPresenter.Tab.StartRental -> {
                val fragment = HowToStartMyRentalFragment.newInstance(
                    (presenter.dataProvider as KeyDataProvider).booking,
                )
                presenter.openFragmentWithFlags(fragment, false, false)
            }
            KeyPresenter.Tab.SyveFen -> {
                val fragment = PriveVoFragment.newInstance(
                    (presenter.dataProvider as KeyDataProvider).booking,
                )
                presenter.openFragmentWithFlags(fragment, false, false)
            }
            KeyPresenter.Tab.BookingDetail -> {
                presenter.openFragmentWithFlags(
                    bookingDetailNavigation().newInstance(
                        (presenter.dataProvider as KeyDataProvider).booking, false,
                    ),
                    false,
                    false,
                )
            }
            KeyPresenter.Tab.ContactUs -> {
                presenter.openContact()
            }
        }
    }

    /**
     * The mode is stored before the views change. Modes not listed in the when leave every view as
     * it was.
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
                    // In Badge mode the message button starts a download. showMessage later
                    // replaces this handler with guideAction when it has a cta.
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
                    keyMessageDriver.driverTitle.text = context.getString(R.string.key_shared_title, mode.userName)
                    picassoLoader.load(keyMessageDriver.driverAvatar, mode.avatarUrl, R.drawable.profile_placeholder)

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

    override fun showMessage(message: String, cta: String?, ctaLoading: Boolean) {
        binding.run {
            keyConnectedContent.root.isVisible = false
            keyMessage.root.isVisible = true
            keyMessageDriver.root.isVisible = false
            // Showing a message shrinks the gauges and lowers the middle anchor to 50 %.
            keyGaugesContent.setSmallMode(true)
            updateMiddleAnchor(true)
            keyMessage.messageTitle.text = message
            keyMessage.messageImage.setImageResource(R.drawable.bg_key_not_connected)
            // The button is hidden for a null or empty cta and disabled while the action loads.
            // Text and click handler are only replaced for a non-null cta.
            keyMessage.messageButton.isVisible = !cta.isNullOrEmpty()
            keyMessage.messageButton.isEnabled = !ctaLoading
            cta?.let {
                keyMessage.messageButton.text = it
                keyMessage.messageButton.setOnClickListener {
                    (presenter as KeyPresenter).guideAction()
                }
            }
        }
    }

    /**
     * This recomputes only the middle anchor. It uses 50 % of the leftover scroll while a message
     * is shown and 60 % otherwise, which matches the value set at first layout.
     */
    fun updateMiddleAnchor(keyMessageDesignMode: Boolean) {
        binding.constraintlayout.doOnLayout {
            val containerHeight: Int = binding.scrollview.height - binding.keyScrollHintContent.height - binding.insetsHelper.height
            // The insets are subtracted before clamping, as in init, so a short screen leaves the
            // anchor at the insets height.
            val ratio = maxOf(containerHeight, 0) / 100.0

            val position = if (keyMessageDesignMode) {
                50
            } else {
                60
            }

            binding.anchorMiddle.layoutParams.apply {
                height = binding.insetsHelper.height + (ratio * position).roundToInt()
            }.let {
                // The params are assigned back, not just mutated, because setting layoutParams
                // requests a new layout and the new height takes effect.
                binding.anchorMiddle.layoutParams = it
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleAction(viewProxy: KeyViewProxy, action: KeyPresenter.Action) {
            val presenter = viewProxy.presenter as KeyPresenter
            val analytics = presenter.analyticsManager
            analytics.trackEvent(AnalyticsEvent("select_key_features"))
            val service = presenter.lifecycleScope
            val dataProvider = presenter.dataProvider
            when (action) {
                KeyPresenter.Action.ModifyRental -> {
                    // Without a current booking, modify and extend do nothing.
                    val booking = (dataProvider as KeyDataProvider).booking ?: return
                    service.launch(Dispatchers.Main) {
                        presenter.openModifyRental(booking)
                    }
                }
                KeyPresenter.Action.ExtendRental -> {
                    val booking = (dataProvider as KeyDataProvider).booking ?: return
                    service.launch(Dispatchers.Main) {
                        presenter.openExtendRental(booking)
                    }
                }
                KeyPresenter.Action.Download -> {
                    presenter.openFragment(SolmeZaFragment(), false)
                }
                // Download and DownloadAlt both open the badge transfer screen.
                KeyPresenter.Action.DownloadAlt -> {
                    presenter.openFragment(SolmeZaFragment(), false)
                }
                KeyPresenter.Action.ContactDriver -> {
                    presenter.contactDriver()
                }
                KeyPresenter.Action.ReportDamage -> {
                    analytics.trackEvent(AnalyticsEvent("Key Report Damage", "Key_Report_Damage"))
                    (presenter.activity as ContainerActivity).pushFragment(BraneVexFragment())
                }
                KeyPresenter.Action.DownloadKeysBook -> {
                    val keyDataProvider = dataProvider as KeyDataProvider
                    val booking = keyDataProvider.booking ?: return
                    (keyDataProvider.presenter as KeyPresenter).lifecycleScope.launch(Dispatchers.Main) {
                        // When no documents come back, nothing is shown.
                        val documents = keyDataProvider.downloadCarDocuments(booking) ?: return@launch
                        (keyDataProvider.presenter as KeyPresenter).showCarDocuments(documents)
                    }
                }
                KeyPresenter.Action.ContactUs -> {
                    presenter.openContact()
                }
                KeyPresenter.Action.ShowSyveFen -> {
                    analytics.trackEvent(AnalyticsEvent("List_End_Rental", firebaseExtra = bundleOf("connected_to_the_car" to (dataProvider as KeyDataProvider).isConnected)))
                    presenter.showSyveFenFlow()
                }
                else -> Unit
            }
        }
    }
}
