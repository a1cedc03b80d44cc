/*
 * Shows a horizontal car carousel on the home screen, filtered by chips for all cars, electric
 * cars or one bodywork category. Checking a chip logs an analytics event through the presenter and
 * keeps the All chip exclusive of the others. It then recomputes filterItems from items and gives
 * the sorted result to CarsCarouselRecyclerAdapter, which diffs it by vehicle code. Scrolling
 * reports to the interaction whether the first card is still fully visible. Logging and card
 * clicks both need interaction to be a QuanoRelViewProxy whose presenter is a QuanoRelPresenter.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.databinding.ItemHomeCarBinding
import com.briraren.app.databinding.ItemHomeCarsCarouselBinding
import com.briraren.app.ui.decorator.HorizontalListItemDecorator
import com.briraren.app.ui.util.SimpleDiffUtilCallback
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.PhoenixBadgeType
import com.briraren.app.ui.view.StartSnapHelper
import com.virtuo.customer.R
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarFragment

/**
 * filterItems reads only items, which this class never fills itself, so the carousel stays empty
 * until items is populated and a chip change triggers filtering.
 */
class CarsCarouselViewHolder(
    val binding: ItemHomeCarsCarouselBinding,
    private val interaction: QuanoRelInteraction
) : HomeViewHolder<HomeAdapterItem.CarsCarousel>(binding.root),
    ChipGroup.OnCheckedChangeListener {

    // Adapter of the cars carousel
    val adapter = CarsCarouselRecyclerAdapter(
        context = itemView.context,
        interaction = interaction
    )

    // Inflater
    val inflater = LayoutInflater.from(binding.filterChipGroup.context)

    // Items of the carousel
    val items = ArrayList<HomeCarItem>()

    // Comparator
    private val comparator = HomeVehicleComparator()

    // Chip matching to the "All vehicles" filter
    val allChip = binding.all

    // Chip matching to the "Electric vehicles" filter
    val electricChip = binding.electric

    init {
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
        // The spacing between cards comes from the cardListItemSeparator dimension, rounded to
        // whole pixels.
        val spacing = itemView.context.resources.getDimensionPixelSize(R.dimen.cardListItemSeparator)
        binding.recyclerView.addItemDecoration(HorizontalListItemDecorator(spacing))
        binding.recyclerView.adapter = adapter
        // With nested scrolling off, horizontal swipes in the carousel are not dispatched to an
        // enclosing scrolling parent.
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // This starts false, so onScrolled calls made before any scroll-state change,
                    // such as the one RecyclerView sends after layout, are ignored.
                    var userScrolled = false
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        userScrolled = true
                    }

                    // For example, if the first fully visible position is 2, or the layout manager
                    // is not linear and the result is null, offset is true. Only position 0 gives
                    // false.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (!userScrolled) return
                        // collapsed unless the first item is completely visible
                        val offset =
                            !((binding.recyclerView.layoutManager as? LinearLayoutManager)
                                ?.findFirstCompletelyVisibleItemPosition() == 0)
                        // update interaction data state
                        interaction.setCollapsed(offset)
                    }
                }
            )

        // The holder listens to the whole group, so onCheckedChanged handles every chip.
        binding.filterChipGroup.setOnCheckedChangeListener(this)
    }

    /**
     * When checkedId is View.NO_ID, no branch matches and nothing is logged. The list then filters
     * to empty unless All or Electric is still checked.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        val filter = when (checkedId) {
            binding.all.id -> HomeVehicleFilter.All
            // Any other chip is found by id and must carry a BodyworkFilter in its tag; a missing
            // or different tag yields null and skips logging.
            binding.electric.id -> HomeVehicleFilter.Electric
            else -> group
                .children.firstOrNull { it.id == checkedId }
                ?.tag as? HomeVehicleFilter.BodyworkFilter
        }
        // run makes the filter the receiver, so the when below and bodyworkCharacteristics refer
        // to it.
        filter?.run {
            // interaction must be a QuanoRelViewProxy whose presenter is a QuanoRelPresenter.
            val manager = (interaction as QuanoRelViewProxy).presenter as QuanoRelPresenter
            // All and Electric log fixed event names, while a bodywork chip with code X logs
            // click_X_car_model_filter_home.
            when (this) {
                HomeVehicleFilter.All -> manager.analyticsManager.logEvent(
                    AnalyticsEvent("click_all_car_model_filter")
                )
                HomeVehicleFilter.Electric -> manager.analyticsManager.logEvent(
                    AnalyticsEvent("click_electric_car_model_filter")
                )
                is HomeVehicleFilter.BodyworkFilter -> manager
                    .analyticsManager
                    .logEvent(
                        AnalyticsEvent("click_${bodyworkCharacteristics.code}_car_model_filter_home")
                    )
            }
        }
        // pressing any other chip should deselect "all" chip
        if (binding.all.isChecked && checkedId != binding.all.id) {
            binding.all.isChecked = false
        }

        // pressing all should deselects all others
        if (checkedId == binding.all.id) {
            (group.children.toList() - allChip)
                .forEach {
                    // Only Chip children are unchecked; any other view in the group is left as it
                    // is.
                    if (it is Chip) it.isChecked = false
                }
        }

        // This runs after the chip states are settled above, so filterItems sees the final
        // selection.
        adapter.updateWithItems(filterItems())
    }

    /**
     * The branches are checked in order: All beats Electric, which beats a bodywork chip. With All
     * checked, every item passes whatever else is checked.
     */
    fun filterItems(): List<HomeCarItem> {
        return items
            .filter {
                val vehicle = it.vehicle
                // compute result matching checked status
                when {
                    binding.all.isChecked -> true
                    binding.electric.isChecked -> vehicle.isElectric
                    else -> {
                        // if nothing is selected, no item matches
                        val checkedId = binding.filterChipGroup.checkedChipId
                        // A checked chip without a tag drops the item through return@filter false.
                        // A tag that is not a BodyworkFilter turns the left side into null, which
                        // matches only vehicles whose bodyworkCategory is null.
                        if (checkedId == View.NO_ID) {
                            false
                        } else {
                            // get selected filter and match with current item
                            val filter = binding
                                .filterChipGroup
                                .children
                                .firstOrNull {
                                    it.id == checkedId
                                }
                                ?.tag ?: return@filter false
                            (filter as? HomeVehicleFilter.BodyworkFilter)
                                ?.bodyworkCharacteristics
                                ?.code == vehicle.characteristics?.bodyworkCategory
                        }
                    }
                }
            }
            .run {
                // sortedWith returns a new list, so items keeps its original order.
                sortedWith(comparator)
            }
    }

    /**
     * Binds one car card and reaches the presenter and image loader through casts of interaction.
     */
    class CarViewHolder(
        val binding: ItemHomeCarBinding,
        val interaction: QuanoRelInteraction
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HomeCarItem) {
            val vehicle = item.vehicle
            // The listener captures this bind's vehicle, so a recycled card opens the car it
            // currently shows. Only the vehicle code is passed, with the other three arguments
            // null.
            itemView.setOnClickListener {
                ((interaction as QuanoRelViewProxy).presenter as QuanoRelPresenter)
                    .addFragment(AboutCarFragment.newInstance(vehicle.code, null, null, null), false)
            }
            with(binding) {
                val emphasizeText = VirtuoEmphasizeText(carName.context)
                // The asterisks mark the brand as the emphasized part. For brand B and model M the
                // sentence is "*B* M", and B gets the brand text appearance.
                emphasizeText.setSentence("*${vehicle.brand}* ${vehicle.model}")
                emphasizeText.emphasisAppearance = R.style.TextAppearance_Virtuo_Car_Brand
                emphasizeText.applyTo(carName)
                carGearbox.setText(
                    if (vehicle.isAutomaticGearbox) {
                        R.string.home_vehicle_automatic
                    } else {
                        R.string.home_vehicle_manual
                    }
                )
                // Electric wins over bodywork, so an electric car shows the electric label even
                // when item.bodywork is set. A bodywork with a null rawName shows empty text.
                chipLabel.text = when {
                    vehicle.isElectric -> itemView.context.getString(R.string.home_vehicle_electric)
                    item.bodywork != null -> item.bodywork.rawName ?: ""
                    else -> ""
                }
                chipLabel.setBadgeType(if (vehicle.isElectric) {
                    PhoenixBadgeType.Special
                } else {
                    PhoenixBadgeType.Normal
                })
                chipLabel.setBadgeIcon(if (vehicle.isElectric) {
                    R.drawable.phoenix_badge_electric
                } else {
                    // 0 is Android's null resource id.
                    0
                })
                // Visibility follows the vehicle's bodyworkCategory, not the label text, so an
                // electric car with no category hides its electric label.
                chipLabel.visibility = if (vehicle.characteristics?.bodyworkCategory.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                (interaction as QuanoRelViewProxy)
                    .picassoLoader
                    .loadUrl(
                        imageView = carImage,
                        url = vehicle.getImageUrl(
                            type = Vehicle.VehicleImages.VehicleImageType.SideviewApp
                        )
                    )
            }
        }
    }

    /**
     * Keeps its own list of displayed items, separate from the holder's unfiltered items.
     */
    class CarsCarouselRecyclerAdapter(
        context: Context,
        val interaction: QuanoRelInteraction
    ) : RecyclerView.Adapter<CarViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        private val items = ArrayList<HomeCarItem>()

        /**
         * calculateDiff runs before clear and addAll, while items still holds the old entries the
         * callback was given. Updates are dispatched only after the new entries are in place.
         */
        fun updateWithItems(newItems: List<HomeCarItem>) {
            val diffCallback = object : SimpleDiffUtilCallback<HomeCarItem>(
                items,
                newItems
            ) {
                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Two entries count as the same item when their vehicle codes are equal, so
                    // cards can be matched across filter changes.
                    val oldItem = oldList.getOrNull(oldItemPosition)
                    val newItem = newList.getOrNull(newItemPosition)
                    return oldItem?.vehicle?.code == newItem?.vehicle?.code
                }
            }
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            items.clear()
            items.addAll(newItems)
            diffResult.dispatchUpdatesTo(this)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
            return CarViewHolder(
                ItemHomeCarBinding.inflate(inflater, parent, false),
                interaction
            )
        }

        override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }
}
