/*
 * Drives the search-location list by mapping each SearchLocationAdapterItem to one of the row
 * holders in SearchLocationViewHolder and filling that row. getItemViewType asks the item for its
 * view type, and onCreateViewHolder turns that number into a holder with a freshly inflated
 * binding. onBindViewHolder then switches on the holder's class and fetches the item at that
 * position again, cast to the matching item type. Every row that can be tapped forwards the tap,
 * with its item, to the shared SearchLocationInteraction. That interaction also supplies the image
 * loader used for station thumbnails.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Parking
import com.briraren.app.databinding.ItemSearchLocationDeliveryAddressBinding
import com.briraren.app.databinding.ItemSearchLocationHeaderSectionBinding
import com.briraren.app.databinding.ItemSearchLocationLatestBookingBinding
import com.briraren.app.databinding.ItemSearchLocationLatestSearchBinding
import com.briraren.app.databinding.ItemSearchLocationMyPositionBinding
import com.briraren.app.databinding.ItemSearchLocationSearchResultBinding
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewHolder.DeliveryAddressViewHolder
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewHolder.LatestBookingViewHolder
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewHolder.LatestSearchViewHolder
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewHolder.MyPositionViewHolder
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewHolder.SearchResultViewHolder
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewHolder.SectionHeaderViewHolder
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewHolder.StationResultViewHolder
import com.briraren.app.ui.util.SimpleListAdapter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyPrediction
import com.briraren.app.ui.view.setStartDrawable
import com.virtuo.customer.R

class SearchLocationAdapter(
  context: Context,
  val interactionInterface: SearchLocationInteraction
) : SimpleListAdapter<SearchLocationAdapterItem, SearchLocationViewHolder<*>>(context) {

  /**
   * If the lookup throws or the item has an unexpected type, the row falls back to type 1. That is
   * SectionHeaderViewHolder.defaultViewType, so a bad position is drawn as a header instead of
   * failing.
   */
  override fun getItemViewType(position: Int): Int {
    val searchLocationAdapterItem: SearchLocationAdapterItem? = try {
      getItem(position) as? SearchLocationAdapterItem
    } catch (_: Exception) {
      null
    }
    return searchLocationAdapterItem?.viewType() ?: 1
  }

  /**
   * The branches are checked from top to bottom, so if two view-type numbers were ever equal, only
   * the first holder could be created. Any number not listed falls through to a section header.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchLocationViewHolder<*> {
    return when (viewType) {
      SectionHeaderViewHolder.defaultViewType -> {
        SectionHeaderViewHolder(
          ItemSearchLocationHeaderSectionBinding.inflate(inflater, parent, false)
        )
      }
      // MyPosition has no constant on its holder, so its number comes from the item itself. That
      // value must match what getItemViewType returns for MyPosition.
      SearchLocationAdapterItem.MyPosition.viewType() -> {
        MyPositionViewHolder(
          ItemSearchLocationMyPositionBinding.inflate(inflater, parent, false),
          interactionInterface
        )
      }
      SearchResultViewHolder.defaultViewType -> {
        SearchResultViewHolder(
          ItemSearchLocationSearchResultBinding.inflate(inflater, parent, false),
          interactionInterface
        )
      }
      LatestBookingViewHolder.defaultViewType -> {
        LatestBookingViewHolder(
          ItemSearchLocationLatestBookingBinding.inflate(inflater, parent, false),
          interactionInterface
        )
      }
      LatestSearchViewHolder.defaultViewType -> {
        LatestSearchViewHolder(
          ItemSearchLocationLatestSearchBinding.inflate(inflater, parent, false),
          interactionInterface
        )
      }
      // Station results reuse the latest-search row layout but get their own holder, so their text
      // and icon are bound differently.
      StationResultViewHolder.defaultViewType -> {
        StationResultViewHolder(
          ItemSearchLocationLatestSearchBinding.inflate(inflater, parent, false),
          interactionInterface
        )
      }
      DeliveryAddressViewHolder.defaultViewType -> {
        DeliveryAddressViewHolder(
          ItemSearchLocationDeliveryAddressBinding.inflate(inflater, parent, false),
          interactionInterface
        )
      }
      else -> {
        SectionHeaderViewHolder(
          ItemSearchLocationHeaderSectionBinding.inflate(inflater, parent, false)
        )
      }
    }
  }

  /**
   * In each branch, the item is read and cast safely, and binding stops at `?: return` when the
   * item at this position is not the type that holder expects. Listeners are set on every bind so
   * that a recycled holder reports the item it now shows.
   */
  override fun onBindViewHolder(holder: SearchLocationViewHolder<*>, position: Int) {
    when (holder) {
      is LatestBookingViewHolder -> {
        val adapterItem = try {
          getItem(position) as? SearchLocationAdapterItem.LatestBookingLocation
        } catch (_: Exception) {
          null
        } ?: return

        holder.itemView.setOnClickListener {
          holder.interactionInterface.onItemClicked(adapterItem)
        }
        // Every case sets the name, image, delivery icon and distance views. This matters because
        // holders are reused, and a view left untouched would still show the previous row's state.
        when (val bookingLocation = adapterItem.bookingLocation) {
          is BookingLocation.Delivery -> {
            // The delivered address is preferred, with the original one as the fallback. Blank
            // parts are dropped before joining: street "1 Main St" and city "Paris" give "1 Main
            // St,\nParis". A blank city gives just "1 Main St", and if both are blank the text is
            // empty.
            holder.sectionSubtitleBinding.bookingLocationName.text = (bookingLocation.deliveryAddress ?: bookingLocation.originalDeliveryAddress).let { address ->
              arrayOfNulls<String>(2).also {
                it[0] = address.streetAddress.ifBlank { null }
                it[1] = address.cityLine.ifBlank { null }
              }.filterNotNull().joinToString(",\n")
            }
            holder.sectionSubtitleBinding.bookingLocationImage.setImageDrawable(null)
            holder.sectionSubtitleBinding.dncImage.visibility = View.VISIBLE
            holder.sectionSubtitleBinding.distanceToStation.visibility = View.GONE
          }

          is BookingLocation.Station -> {
            holder.sectionSubtitleBinding.bookingLocationName.text = bookingLocation.postalAddress
            // The old thumbnail is cleared before the new load starts, so a recycled row does not
            // briefly show another station's image.
            holder.sectionSubtitleBinding.bookingLocationImage.setImageDrawable(null)
            holder.interactionInterface.imageLoader.loadWithOptionalPlaceholder(
              imageView = holder.sectionSubtitleBinding.bookingLocationImage,
              url = bookingLocation.parking.thumbImageUrl,
              placeholderId = -1
            )
            holder.sectionSubtitleBinding.dncImage.visibility = View.GONE
            // The distance view is only visible when a displayable distance exists. Its text is
            // still assigned either way.
            holder.sectionSubtitleBinding.distanceToStation.visibility =
              if (bookingLocation.parking.displayableDistanceToMe == null) View.GONE else View.VISIBLE
            holder.sectionSubtitleBinding.distanceToStation.text = bookingLocation.parking.displayableDistanceToMe
          }

          BookingLocation.Unknown -> {
            holder.sectionSubtitleBinding.bookingLocationName.text = ""
            holder.sectionSubtitleBinding.bookingLocationImage.setImageDrawable(null)

            holder.sectionSubtitleBinding.dncImage.visibility = View.GONE
            holder.sectionSubtitleBinding.distanceToStation.visibility = View.GONE
          }
        }

      }
      is LatestSearchViewHolder -> {
        val location = try {
          getItem(position) as? SearchLocationAdapterItem.LatestSearchLocation
        } catch (_: Exception) {
          null
        } ?: return
        holder.binding.root.text = location.address.formattedAddress
        holder.itemView.setOnClickListener {
          holder.interactionInterface.onItemClicked(location)
        }
      }
      is DeliveryAddressViewHolder -> {
        val item = try {
          getItem(position) as? SearchLocationAdapterItem.Delivered
        } catch (_: Exception) {
          null
        } ?: return

        // These three values are assigned exactly once in every branch of the `when` below, which
        // is why they can be vals declared ahead of it.
        val icon: Int
        val title: String
        val subtitle: String?
        when (item.type) {
          // A home address uses a fixed title string and puts the full address in the subtitle.
          // Both suggestion kinds put the full address in the title and have no subtitle.
          SearchLocationAdapterItem.AddressType.HomeAddress -> {
            icon = R.drawable.ic_my_home
            title = holder.itemView.context.getString(R.string.search_location_user_address)
            subtitle = item.address.fullAddress
          }
          SearchLocationAdapterItem.AddressType.Suggestion -> {
            icon = R.drawable.ic_phoenix_hot_air_balloon
            title = item.address.fullAddress
            subtitle = null
          }
          SearchLocationAdapterItem.AddressType.SuggestionInHistory -> {
            icon = R.drawable.ic_phoenix_hot_air_balloon
            title = item.address.fullAddress
            subtitle = null
          }
        }
        with(holder.binding) {
          this.icon.setImageResource(icon)
          addressTitle.text = title
          addressSubtitle.text = subtitle
          // The subtitle is hidden when it is null or blank, so suggestion rows show a single
          // line.
          addressSubtitle.isVisible = subtitle.isNullOrBlank().not()
        }

        holder.itemView.setOnClickListener {
          holder.interactionInterface.onItemClicked(item)
        }
      }
      is SearchResultViewHolder -> {
        val result = try {
          getItem(position) as? SearchLocationAdapterItem.SearchResult
        } catch (_: Exception) {
          null
        } ?: return
        // Builds emphasised text from the autocomplete result and the request that produced it,
        // using the title colour for emphasis, and writes it into the row's root view.
        VirtuoEmphasizeText.create(holder.itemView.context)
          .setEmphasisColor(
            R.color.phoenix_content_title
          ).apply {
            applyPrediction(autocomplete = result.searchResult, request = result.searchRequest)
          }.applyTo(holder.binding.root)
        holder.itemView.setOnClickListener {
          holder.interactionInterface.onItemClicked(result)
        }
      }
      is StationResultViewHolder -> {
        val result = try {
          getItem(position) as? SearchLocationAdapterItem.StationResult
        } catch (_: Exception) {
          null
        } ?: return
        holder.binding.root.text = result.parking.name
        // This `when` is used as a value, so it must cover every ParkingType. Adding a new type
        // will not compile until it gets an icon here.
        holder.binding.root.setStartDrawable(
          when (result.parking.parkingType) {
            Parking.ParkingType.TRAIN_STATION -> R.drawable.ic_train_station
            Parking.ParkingType.AIRPORT -> R.drawable.ic_plane_station
            Parking.ParkingType.CAR_PARKING -> R.drawable.ic_car_station
          }
        )
        holder.itemView.setOnClickListener {
          holder.interactionInterface.onItemClicked(result)
        }
      }
      is SectionHeaderViewHolder -> {
        val adapterItem = try {
          getItem(position) as? SearchLocationAdapterItem.SectionHeader
        } catch (_: Exception) {
          null
        } ?: return

        // The header text is a string resource ID carried by the item, so the row is localised
        // when it is bound.
        holder.sectionSubtitleBinding.root.setText(adapterItem.stringResId)
      }
      is MyPositionViewHolder -> {
        // Nothing to bind; the click listener is set up by the view holder itself.
      }
    }
  }
}
