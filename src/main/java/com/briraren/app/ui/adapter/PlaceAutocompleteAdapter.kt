/*
 * Fetches Google Places autocomplete predictions for typed text and shows them as RecyclerView
 * rows whose clicks go to a presenter. The Filter from getFilter builds a request from the session
 * token, the optional address-type filter and the optional location bias. performFiltering blocks
 * on that request and keeps the mapped list in the Filter's own field. publishResults then copies
 * that list into the adapter's predictions and redraws every row. The binding methods read only
 * the adapter's predictions, and a click passes the prediction and the query that produced it to
 * the presenter.
 */
package com.briraren.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.briraren.app.databinding.ItemPlaceBinding
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteDef.IPresenter
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteAdapterItem
import com.google.android.libraries.places.api.model.AutocompletePrediction
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Adapter that handles Places Autocomplete API
 *
 * @property placesClient Client
 * @property sessionToken Token
 * @property bounds Bounds
 * @property filterOnAddresses `true` if filtering on address; `false` otherwise
 */
class PlaceAutocompleteAdapter(
  context: Context,
  private val placesClient: PlacesClient,
  private val sessionToken: AutocompleteSessionToken,
  private val bounds: RectangularBounds?,
  private val filterOnAddresses: Boolean,
  private val presenter: IPresenter,
) : RecyclerView.Adapter<PlaceAutocompleteAdapter.PredictionHolder>(), Filterable {

  // inflater used to create the item_place.xml views
  private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

  // stores the predictions for each request
  var predictions: List<PlaceAutocomplete>? = null

  /** `PredictionHolder` ViewHolder class */
  class PredictionHolder(
    viewBinding: ItemPlaceBinding,
    val presenter: IPresenter,
  ) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
      const val defaultCount: Int = 0
    }

    val addressTextView: TextView = viewBinding.addressTextview
    val countryTextView: TextView = viewBinding.countryTextview
  }

  /** DTO holding a place id and its description, with the prediction and the query it answers */
  data class PlaceAutocomplete(
    var placeId: String,
    var description: String,
    val prediction: AutocompletePrediction,
    val query: String,
  )

  /**
   * Each call returns a new Filter with its own predictions field, and publishResults reads what
   * performFiltering of that same object stored.
   */
  override fun getFilter(): Filter {
    return object : Filter() {

      /**
       * Written on the filtering worker thread and read on the main thread in publishResults; it
       * holds the last list that came back, even an empty one.
       */
      var predictions: List<PlaceAutocomplete>? = null

      override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
        val filterResults = Filter.FilterResults()
        // build request
        val requestBuilder = FindAutocompletePredictionsRequest.builder()
          .setSessionToken(sessionToken)
          .setQuery(constraint.toString())
        if (filterOnAddresses) {
          requestBuilder.setTypesFilter(listOf(PlaceTypes.ADDRESS))
        }
        // A location bias ranks nearby results higher but does not drop results outside the
        // bounds.
        bounds?.let { requestBuilder.setLocationBias(it) }

        // run request. we use Tasks.await() in order to get the results in a "synchronous"(blocking) mode
        val findAutocompletePredictionsResponse = try {
          // Filter runs performFiltering off the main thread, which Tasks.await needs. It waits at
          // most 5 seconds; a failure, interruption or timeout yields null, so count stays 0.
          Tasks.await(placesClient.findAutocompletePredictions(requestBuilder.build()), 5, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
          null
        } catch (e: InterruptedException) {
          null
        } catch (e: TimeoutException) {
          null
        }

        // set result (if any)
        findAutocompletePredictionsResponse?.let {
          // getFullText(null) returns the plain text with no style spans. The query is kept on
          // each item so a click can report what was typed.
          val list = it.autocompletePredictions.map { prediction ->
            PlaceAutocomplete(prediction.placeId, prediction.getFullText(null).toString(), prediction, constraint.toString())
          }
          filterResults.values = list
          filterResults.count = list.size
          predictions = list
        }

        return filterResults
      }

      override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
        // A failed request or zero predictions keeps the previous list on screen instead of
        // clearing it.
        if (filterResults.count > 0) {
          // store prediciton so we can look for correct PlaceID
          this@PlaceAutocompleteAdapter.predictions = predictions
          // notify
          notifyDataSetChanged()
        }
      }
    }
  }

  /**
   * Shows no rows until the first non-empty result is published.
   */
  override fun getItemCount(): Int = predictions?.size ?: 0

  override fun onBindViewHolder(viewHolder: PredictionHolder, position: Int) {
    predictions?.let { list ->
      // checks that the position is within the data, then sets data
      if (list.size > position) {
        val currentPlace = list[position]
        // Splitting at commas puts every part but the last in the address line and the last part
        // in the country line. For example, "10 Main St, Springfield, USA" gives the address "10
        // Main St,  Springfield, " and the country " USA", with spaces kept. "Paris" gives an
        // empty address and the country "Paris".
        val data = currentPlace.description.split(",".toRegex())
        if (data.isEmpty()) {
          viewHolder.addressTextView.text = currentPlace.description
        } else {
          val sb = StringBuilder()
          for (i in 0 until data.size - 1) {
            sb.append(data[i])
            sb.append(", ")
          }
          viewHolder.addressTextView.text = sb.toString()
          viewHolder.countryTextView.text = data[data.size - 1]
        }
        // The listener is set again on every bind, so a reused holder reports the place it now
        // shows.
        viewHolder.itemView.setOnClickListener {
          viewHolder.presenter.onAutocompleteAddressClick(
            PlaceAutocompleteAdapterItem.AutocompleteAddress(currentPlace.prediction, currentPlace.query)
          )
        }
      }
    }
  }

  /**
   * The view type is ignored because every row uses the same layout.
   */
  override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PredictionHolder {
    val viewBinding = ItemPlaceBinding.inflate(inflater, viewGroup, false)

    return PredictionHolder(viewBinding, presenter)
  }

}
