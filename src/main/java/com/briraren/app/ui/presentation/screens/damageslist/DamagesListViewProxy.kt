/*
 * Renders a damage report screen: a toolbar, action buttons and a list showing the vehicle's four
 * exploded views with damage markers, followed by either an empty state or a header and the
 * damages. The presenter supplies zone and type lookups and receives every click. Each showDamages
 * call builds a flat item list of Int markers and Damage objects, derives marker positions from
 * damage zones, and installs a fresh adapter. The adapter turns each item into one of five view
 * types: cuts, header, empty, new damage or existing damage. Damage rows and zone labels are
 * filled by holders that query the presenter during binding.
 */
package com.briraren.app.ui.presentation.screens.damageslist

import app.ui.handlers.DamagesListClickListener
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.briraren.app.core.model.server.Damage
import com.briraren.app.core.model.server.DamageZone
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.Vehicle.VehicleImages.VehicleImageType
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.FragmentDamagesListBinding
import com.briraren.app.databinding.ItemDamageBinding
import com.briraren.app.databinding.ItemDamageCutsBinding
import com.briraren.app.databinding.ItemDamageEmptyBinding
import com.briraren.app.databinding.ItemDamageHeaderBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

import org.koin.core.qualifier.named

/**
 * Binds the damages list fragment layout and forwards user actions to the presenter it gets from
 * BaseViewProxy.
 */
class DamagesListViewProxy(viewBinding: FragmentDamagesListBinding) :
    BaseViewProxy<DamagesListDef.IPresenter>(viewBinding), DamagesListDef.IView {

    private val binding: FragmentDamagesListBinding = viewBinding

    /**
     * Resolved from the Koin scope "environmentScope" qualified by named("Environment"), created
     * on demand; being lazy, the lookup runs only when the first image is loaded.
     */
    private val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Wires every input once at construction; confirmButton and ctaTextview get the same listener
     * argument 1, so both trigger the same action, while addDamageButton uses 0.
     */
    init {
        with(binding) {
            matToolbar.setOnMenuItemClickListener(MenuItemClickListener())
            matToolbar.setNavigationOnClickListener { getPresenter().goBack() }
            addDamageButton.setOnClickListener(DamagesListClickListener(this@DamagesListViewProxy, 0))
            confirmButton.setOnClickListener(DamagesListClickListener(this@DamagesListViewProxy, 1))
            ctaTextview.setOnClickListener(DamagesListClickListener(this@DamagesListViewProxy, 1))
        }
    }

    /**
     * The CTA text depends only on newDamages, so with only existing damages it still shows the
     * no-damages text. Items are built in a fixed order: cuts (1) first, then either empty (6) or
     * header (2), new damages, then existing damages. Existing damages must stay last because
     * getItemViewType classifies by position from the end. Example: 2 new and 3 existing give 7
     * items; positions 2 and 3 are new, and 4 to 6 are existing because 7 - 3 = 4.
     */
    override fun showDamages(
        vehicle: Vehicle,
        newDamages: List<Damage>,
        existingDamages: List<Damage>
    ) {
        if (!getPresenter().shouldShowMenu()) binding.matToolbar.menu.clear()
        binding.ctaTextview.setText(
            if (newDamages.isEmpty()) R.string.damage_report_no_damages_cta
            else R.string.validate_the_inventory
        )
        // Prepare the items list
        val items: MutableList<Any> = mutableListOf()
        // Add cuts item
        items.add(1)
        if (newDamages.isEmpty() && existingDamages.isEmpty()) {
            // Add empty item
            items.add(6)
        } else {
            // Add header item
            items.add(2)
            // Add declared damages
            items.addAll(newDamages)
            // Add existing damages
            items.addAll(existingDamages)
        }

        // Damages whose zone the presenter cannot resolve are dropped, so they get a row but no
        // marker on the exploded views.
        val indicators = (existingDamages + newDamages).mapNotNull { damage ->
            val zone = getPresenter().getDamageZone(damage.zoneId)
            zone?.let { z ->
                Indicator(z.globalZone, z.x, z.y)
            }
        }

        // A new adapter replaces the old one on every call, so the list is rebuilt rather than
        // diffed.
        binding.recyclerView.adapter = DamagesAdapter(
            items = items,
            existingCount = existingDamages.size,
            vehicle = vehicle,
            indicators = indicators
        )
    }

    /**
     * Returns true, consuming the event, only for add_damage after notifying the presenter; any
     * other or null item returns false.
     */
    private inner class MenuItemClickListener : Toolbar.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem?) =
            when (item?.itemId) {
                R.id.add_damage -> getPresenter().clickOnAddDamage().let { true }
                else -> false
            }
    }

    /**
     * x and y are read as percentages of the target image's width and height; onBindViewHolder
     * divides them by 100 to get constraint biases, so x = 25 places the marker a quarter of the
     * way across.
     */
    data class Indicator(
        val regionId: DamageZone.DamageGlobalZone,
        val x: Int,
        val y: Int
    )

    /**
     * Built from one showDamages call; existingCount must equal the number of trailing Damage
     * entries in items for view types to be correct.
     */
    private inner class DamagesAdapter(
        private val items: List<Any>,
        private val existingCount: Int,
        private val vehicle: Vehicle,
        private val indicators: List<Indicator>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Int entries in items are their own view type (1 cuts, 2 header, 6 empty). A Damage is
         * typed by which list it came from: the last existingCount entries give 4 (existing), the
         * others give 5 (new).
         */
        override fun getItemViewType(position: Int): Int =
            when (val item = items[position]) {
                // this is the header or the cuts or the empty view
                is Int -> item
                else ->
                    if (position >= items.size - existingCount) {
                        // this is an existing damage
                        4
                    } else {
                        // this is a new damage
                        5
                    }
            }

        override fun getItemCount(): Int = items.size

        /**
         * Dispatches on holder type; EmptyViewHolder has no branch because its layout needs no
         * data.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is CutsViewHolder -> {
                    with(holder) {
                        // Each of the four exploded images falls back to its own placeholder
                        // drawable.
                        picassoLoader.loadUrlWithOptionalPlaceholder(binding.rightImageview, vehicle.getImageUrl(VehicleImageType.ReportExplodedRight), R.drawable.car_placeholder_right)
                        picassoLoader.loadUrlWithOptionalPlaceholder(binding.frontImageview, vehicle.getImageUrl(VehicleImageType.ReportExplodedFront), R.drawable.car_placeholder_front)
                        picassoLoader.loadUrlWithOptionalPlaceholder(binding.rearImageview, vehicle.getImageUrl(VehicleImageType.ReportExplodedRear), R.drawable.car_placeholder_back)
                        picassoLoader.loadUrlWithOptionalPlaceholder(binding.leftImageview, vehicle.getImageUrl(VehicleImageType.ReportExplodedLeft), R.drawable.car_placeholder_left)

                        (itemView as ConstraintLayout).apply {
                            // First remove all existing views having a specific tag
                            children.filter { it.tag == tagKey }.toList().forEach { removeView(it) }
                            // Now, place marker on all required positions
                            indicators.forEach { indicator ->
                                val ivMarker = ImageView(context).apply {
                                    // The tag lets a later rebind of this holder find and remove
                                    // these markers, so rebinding does not stack duplicates.
                                    tag = tagKey
                                    setImageResource(R.drawable.catalina_damage)
                                }
                                // parent viewId
                                when (indicator.regionId) {
                                    // Only Front, Right, Left and Rear map to an image; any other
                                    // zone yields -1, and that indicator is skipped without adding
                                    // a view.
                                    DamageZone.DamageGlobalZone.Front -> binding.frontImageview.id
                                    DamageZone.DamageGlobalZone.Right -> binding.rightImageview.id
                                    DamageZone.DamageGlobalZone.Left -> binding.leftImageview.id
                                    DamageZone.DamageGlobalZone.Rear -> binding.rearImageview.id
                                    else -> -1
                                }.takeUnless { it == -1 }?.let { viewId ->
                                    addView(ivMarker)
                                    // Update the new params
                                    ivMarker.layoutParams =
                                        (ivMarker.layoutParams as ConstraintLayout.LayoutParams).apply {
                                            // addView runs first because it gives the marker
                                            // default ConstraintLayout.LayoutParams, which the
                                            // cast above relies on. Constraining all four edges to
                                            // the target image and setting biases places the
                                            // marker inside that image's bounds; bias 0.5 on both
                                            // axes centres it.
                                            bottomToBottom = viewId
                                            rightToRight = viewId
                                            topToTop = viewId
                                            leftToLeft = viewId
                                            horizontalBias = (indicator.x / 100f)
                                            verticalBias = (indicator.y / 100f)
                                        }
                                }
                            }
                        }
                    }
                }
                is HeaderViewHolder -> {
                    // existingCount serves both as the plural selector and as the format argument,
                    // so the header counts only previously declared damages, not new ones.
                    val text = context.resources.getQuantityString(
                        R.plurals.damage_report_already_declared,
                        existingCount,
                        existingCount,
                    )
                    VirtuoTypefaceUtils.setColoredText(
                        R.style.TextAppearance_Catalina_Headline6_Emphasized,
                        text,
                        holder.titleView,
                    )
                }
                is DamageViewHolder ->
                    holder.bind(items[position] as Damage, vehicle)
            }
        }

        /**
         * Types 1, 2 and 6 have their own layouts; 4 and 5 share the item_damage layout, where 5
         * creates a new-damage holder and every other value an existing-damage holder.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                1 -> {
                    CutsViewHolder(
                        ItemDamageCutsBinding.bind(
                            inflater.inflate(R.layout.item_damage_cuts, parent, false)
                        )
                    )
                }
                2 -> {
                    HeaderViewHolder(
                        ItemDamageHeaderBinding.bind(
                            inflater.inflate(R.layout.item_damage_header, parent, false)
                        )
                    )
                }
                6 -> {
                    EmptyViewHolder(
                        ItemDamageEmptyBinding.bind(
                            inflater.inflate(R.layout.item_damage_empty, parent, false)
                        )
                    )
                }
                else -> {
                    val root = ItemDamageBinding.inflate(inflater, parent, false)
                    when (viewType) {
                        5 -> NewDamageViewHolder(root)
                        else -> ExistingDamageViewHolder(root)
                    }
                }
            }
        }

        inner class HeaderViewHolder(viewBinding: ItemDamageHeaderBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {

            /**
             * The header layout's root must itself be a TextView, otherwise this cast throws when
             * the holder is created.
             */
            val titleView: TextView = itemView as TextView
        }

        inner class EmptyViewHolder(viewBinding: ItemDamageEmptyBinding) :
            RecyclerView.ViewHolder(viewBinding.root)

        inner class CutsViewHolder(viewBinding: ItemDamageCutsBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {
            val binding = viewBinding
            /**
             * Marks marker views added to the cuts layout so they can be told apart from the
             * layout's own children.
             */
            val tagKey = "tag_indicator"
        }

        abstract inner class DamageViewHolder(viewBinding: ItemDamageBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {

            val binding = viewBinding

            /**
             * Shared binding for both damage rows; subclasses call it first and then adjust. With
             * an unresolved zone the name is empty, the label is the generic vehicle damage
             * string, and the diagram falls back to the front image.
             */
            open fun bind(damage: Damage, vehicle: Vehicle) {
                val location = getPresenter().getDamageZone(damage.zoneId)
                // set description
                binding.nameTextview.text = location?.name ?: ""
                // set location label
                binding.labelTextview.setText(
                    when (location?.globalZone) {
                        DamageZone.DamageGlobalZone.Front -> R.string.front
                        DamageZone.DamageGlobalZone.Right -> R.string.right
                        DamageZone.DamageGlobalZone.Rear -> R.string.rear
                        DamageZone.DamageGlobalZone.Left -> R.string.left
                        DamageZone.DamageGlobalZone.Roof -> R.string.roof
                        DamageZone.DamageGlobalZone.Inside -> R.string.inside
                        else -> R.string.vehicle_damage_label
                    }
                )
                // set diagram
                picassoLoader.loadUrl(
                    binding.imageview,
                    vehicle.getImageUrl(
                        when (location?.globalZone) {
                            DamageZone.DamageGlobalZone.Front -> VehicleImageType.ReportFront
                            DamageZone.DamageGlobalZone.Right -> VehicleImageType.ReportRight
                            DamageZone.DamageGlobalZone.Rear -> VehicleImageType.ReportRear
                            DamageZone.DamageGlobalZone.Left -> VehicleImageType.ReportLeft
                            DamageZone.DamageGlobalZone.Roof -> VehicleImageType.ReportRoof
                            DamageZone.DamageGlobalZone.Inside -> VehicleImageType.ReportInside
                            else -> VehicleImageType.ReportFront
                        }
                    )
                )
            }
        }

        inner class ExistingDamageViewHolder(viewBinding: ItemDamageBinding) :
            DamageViewHolder(viewBinding) {

            val viewType = 0

            /**
             * Sets the name style, type text, remove-button visibility and click target on every
             * bind, so a recycled holder never keeps values from the damage it showed before. The
             * whole row opens the existing damage through the presenter.
             */
            override fun bind(damage: Damage, vehicle: Vehicle) {
                super.bind(damage, vehicle)
                // set the name text appearance
                binding.nameTextview.setTextAppearance(
                    R.style.TextAppearance_Catalina_Body1_Medium
                )
                // set the inventory type
                binding.inventoryTypeTextview.text = getPresenter().getDamageType(damage)?.name ?: ""
                // hide the remove button
                binding.removeDamageImageview.isVisible = false
                // set item click listener
                itemView.setOnClickListener { getPresenter().clickOnExistingDamage(damage) }
            }
        }

        inner class NewDamageViewHolder(viewBinding: ItemDamageBinding) :
            DamageViewHolder(viewBinding) {

            val viewType = 0

            /**
             * Shows the creation date instead of a damage type and exposes the remove button,
             * which asks the presenter to delete this declared damage; the row itself gets no
             * click listener.
             */
            override fun bind(damage: Damage, vehicle: Vehicle) {
                super.bind(damage, vehicle)
                // set the name text appearance
                binding.nameTextview.setTextAppearance(
                    R.style.TextAppearance_Catalina_Key_Damage_New
                )
                // set the damage date
                binding.inventoryTypeTextview.text = DateUtil.formatDayMonthTime(damage.createdAt, context)
                // show the remove button
                binding.removeDamageImageview.isVisible = true
                // set remove click listener
                binding.removeDamageImageview.setOnClickListener { getPresenter().clickOnDeleteDeclaredDamage(damage) }
            }
        }
    }
}
