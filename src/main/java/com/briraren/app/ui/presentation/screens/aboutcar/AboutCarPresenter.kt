/*
 * Shows the details of one car and lets the user switch between available cars. On construction it
 * looks the vehicle up by the selected code, or else by the search result's code. If the vehicle
 * is found, it builds the tabs and fills the screen at once. If not, it shows loading, refreshes
 * vehicles in the lifecycle scope, and looks again, leaving the screen on failure. setVehicleTabs
 * stores the vehicle and ends by calling loadVehicle. loadVehicle rebinds every section of the
 * binding, and each "other car" row calls loadVehicle again for its own code.
 */
package com.briraren.app.ui.presentation.screens.aboutcar

import kotlinx.coroutines.launch
import android.view.LayoutInflater
import com.briraren.app.ui.util.textAppearance

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.getCountryCode
import com.briraren.app.databinding.ItemAboutCarOtherBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.leanplum.Leanplum
import com.virtuo.customer.R
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

/**
 * The search result is used only for its vehicleCode, and only when selectedVehicleCode is null,
 * because the explicit code takes precedence.
 */
@AnalyticsLoggerAnnotation(tag = "Cars infos details")
class AboutCarPresenter(
    provider: AboutCarDataProvider,
    view: AboutCarViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val searchResult: SearchResult.Result?,
    selectedVehicleCode: String?
) : BasePresenter<AboutCarDef.IDataProvider, AboutCarDef.IView>(provider, view),
    AboutCarDef.IPresenter {

    /**
     * Set by setVehicleTabs and loadVehicle. On the refresh path it stays uninitialised until
     * onSuccess finds a vehicle, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vehicle: Vehicle

    /**
     * Casts the generic dataProvider to its concrete type, which gives access to
     * getAvailableVehicles, userManager and presenter.
     */
    private val data get() = dataProvider as AboutCarDataProvider

    // Resolved from the environment scope
    private val analyticsManager: AnalyticsManager by lazy {
        // Created on first access, which happens inside loadVehicle. getOrCreateScope reuses the
        // "environmentScope" scope if it already exists.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        val vehicle = provider.findVehicle(selectedVehicleCode ?: searchResult?.vehicleCode)
        if (vehicle != null) {
            setVehicleTabs(vehicle)
            loadVehicle(vehicle.code)
        } else {
            // Loading stays visible until one of the two refresh callbacks runs.
            showLoading(true)
            lifecycleCoroutineScope.launch { provider.refreshVehicles(onSuccess = {
                showLoading(false)
                val newVehicle =
                    provider.findVehicle(selectedVehicleCode ?: searchResult?.vehicleCode)
                if (newVehicle != null) {
                    // Looked up again after the refresh. setVehicleTabs then builds the tabs and
                    // populates the screen.
                    setVehicleTabs(newVehicle)
                } else {
                    // Still unknown after a successful refresh, so the screen is left instead of
                    // being shown empty.
                    activity?.onBackPressed()
                }
            }, onError = { throwable ->
                showLoading(false)
                (activity as? AppCompatActivity)?.supportFragmentManager
                    ?.popBackStackImmediate()
                handleError(throwable)
            }) }
        }
    }

    /**
     * Exposes the lifecycle scope as the base presenter's scope, so coroutines launched through it
     * follow the lifecycle.
     */
    override val coroutineScope: CoroutineScope get() {
        return lifecycleCoroutineScope
    }

    /**
     * Tabs are only added and never removed here, and each tab's tag holds its Vehicle so
     * loadVehicle can find it later. Example: available [A, B] with C selected gives tabs C, A, B.
     */
    fun setVehicleTabs(vehicleFound: Vehicle) {
        this.vehicle = vehicleFound
        val availableVehicles = data.getAvailableVehicles().toMutableList()
        if (availableVehicles.none { it.code == vehicleFound.code }) {
            // Always display the selected vehicle
            availableVehicles.add(0, vehicleFound)
        }
        val proxy = view as AboutCarViewProxy
        for (availableVehicle in availableVehicles) {
            val tablayout = proxy.binding.tablayout
            val tab = tablayout.newTab()
            tab.tag = availableVehicle
            tab.text = availableVehicle.displayName
            tablayout.addTab(tab)
        }
        loadVehicle(vehicleFound.code)
    }

    fun loadVehicle(vehicleCode: String) {
        // Precondition: the code must be known to the data provider, otherwise !! throws a
        // NullPointerException.
        vehicle = data.findVehicle(vehicleCode)!!
        // The analytics manager is resolved before the event is tracked
        analyticsManager.let {
            Leanplum.track(
                "read_car_info", mapOf(
                    "car_model" to vehicle.code
                )
            )
        }
        // Example: available [A, B, C] with B current lists A and C as other cars.
        val othersVehicles = data.getAvailableVehicles().filter {
            it.code != this.vehicle.code
        }

        val proxy = view as AboutCarViewProxy
        val binding = proxy.binding
        for (index in 0 until binding.tablayout.tabCount) {
            val tab = binding.tablayout.getTabAt(index) ?: continue
            // Compares the tagged Vehicle with the current one by equals and selects each tab that
            // matches.
            if (vehicle == tab.tag as Vehicle) {
                binding.tablayout.selectTab(tab, false)
            }
        }
        proxy.picassoLoader.loadImage(
            binding.headerImageView,
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.AboutHeader),
            -1
        )
        proxy.picassoLoader.loadWithOptionalPlaceholder(
            binding.brandLogoImageView,
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Brand),
            -1
        )
        binding.titleTextView.text = vehicle.displayName
        binding.subTitleTextView.text = vehicle.subtitle

        // Indicative price for the user's country, or the device's country
        val pricePresenter = proxy.presenter as AboutCarPresenter
        // The price path goes from the proxy's presenter to its data provider, and then to that
        // provider's presenter's context.
        val priceProvider = pricePresenter.data
        // A blank or missing user country falls back to the device country, which requires a
        // non-null context.
        val countryCode = priceProvider.userManager.currentUser?.countryCode
            ?.takeIf { !it.isBlank() }
            ?: (priceProvider.presenter as BasePresenter<*, *>).context!!.getCountryCode()
        // Matching ignores case, so a price for "FR" matches the country code "fr".
        val dayPrice = vehicle.indicativeDayPrices?.firstOrNull {
            it.countryCode.lowercase(Locale.getDefault()) ==
                countryCode.lowercase(Locale.getDefault())
        }
        val priceText = if (dayPrice != null) {
            // A locale built with an empty language and only a country yields that country's
            // currency; for example, "FR" gives "EUR".
            val currencyCode = NumberFormat.getCurrencyInstance(Locale("", dayPrice.countryCode))
                .currency?.currencyCode
            val formattedPrice = PriceUtil.formatPrice(dayPrice.amount, currencyCode)
            (priceProvider.presenter as BasePresenter<*, *>).context
                ?.getString(R.string.price_per_day_car_detail, formattedPrice)
        } else {
            ""
        }
        // With no price for the country the text is empty, and the view is then hidden.
        binding.priceTextView.text = priceText
        binding.priceTextView.visibility =
            if (priceText!!.isNotEmpty()) View.VISIBLE else View.GONE

        val paragraph1Text = VirtuoEmphasizeText(binding.paragraph1TextView.context)
        paragraph1Text.setSentence(vehicle.paragraph1)
        paragraph1Text.applyTo(binding.paragraph1TextView)
        binding.paragraph1TextView.setTextAppearance(R.style.TextAppearance_Catalina_Body1)
        proxy.picassoLoader.loadImage(
            binding.picture1ImageView,
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.AboutPicture1),
            -1
        )
        proxy.picassoLoader.loadImage(
            binding.picture2ImageView,
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.AboutPicture2),
            -1
        )
        proxy.picassoLoader.loadImage(
            binding.picture3ImageView,
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.AboutPicture3),
            -1
        )
        // The subtitle is shown only when it is neither null nor blank; otherwise the view is
        // gone.
        binding.subpictureTextView.text = vehicle.pictureSubtitle ?: ""
        binding.subpictureTextView.visibility =
            if (!vehicle.pictureSubtitle.isNullOrBlank()) View.VISIBLE else View.GONE

        val paragraph2Text = VirtuoEmphasizeText(binding.paragraph2TextView.context)
        paragraph2Text.setSentence(vehicle.paragraph2)
        paragraph2Text.applyTo(binding.paragraph2TextView)
        binding.paragraph2TextView.setTextAppearance(R.style.TextAppearance_Catalina_Body1)
        proxy.picassoLoader.loadImage(
            binding.fullWidthImageView,
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.AboutPicture4),
            -1
        )
        binding.paragraph3TextView.text = vehicle.paragraph3 ?: ""

        // Cleared first so that repeated loadVehicle calls replace the rows instead of adding to
        // them. A null equipment list leaves the section empty.
        binding.equipmentsLayout.removeAllViews()
        val layoutInflater = LayoutInflater.from(proxy.context)
        vehicle.equipments?.forEach { equipment ->
            val featureView = layoutInflater.inflate(
                R.layout.item_about_car_feature,
                binding.equipmentsLayout,
                false
            ) as TextView
            featureView.text = equipment
            binding.equipmentsLayout.addView(featureView)
        }

        // Cleared for the same reason as the equipment list, since a tap on an other-car row
        // reloads this screen.
        binding.otherCarsContainer.removeAllViews()
        for (otherVehicle in othersVehicles) {
            // attachToParent is true, so each row is added to the container without an addView
            // call.
            val itemBinding =
                ItemAboutCarOtherBinding.inflate(layoutInflater, binding.otherCarsContainer, true)
            // Reloads the screen with this car through the proxy's presenter. The tabs stay as
            // they are, and the matching tab is selected.
            itemBinding.root.setOnClickListener {
                (proxy.presenter as AboutCarPresenter).loadVehicle(otherVehicle.code)
            }
            itemBinding.otherCarModelTextview.text = otherVehicle.displayName
            proxy.picassoLoader.loadWithOptionalPlaceholder(
                itemBinding.otherCarModelImageview,
                otherVehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Sideview180),
                -1
            )
            proxy.picassoLoader.loadWithOptionalPlaceholder(
                itemBinding.otherCarLogoImageview,
                otherVehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Brand),
                -1
            )
        }
        // Resets the header and the scroll position so each newly loaded car is shown from the
        // top.
        binding.appBarLayout.setExpanded(true)
        binding.scrollView.smoothScrollTo(0, 0)
    }
}
