/*
 * Renders the stages of a booking timeline inside a RecyclerView, with one holder subclass each
 * for critical, pending and successful stages. Each bind reads the stage's type string together
 * with the item's BookingStageType to pick the title, description and call-to-action texts. It
 * wires the call-to-action to onStageSelected and then styles the dotted connector lines above and
 * below the stage. The shared base class turns a stage type into a line style (styleLine) and
 * applies that style to a PhoenixDottedLine (configureLine). Holders are recycled, so a bind that
 * leaves a view's text or visibility alone keeps whatever an earlier element set.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.stages

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.dpToPx
import com.briraren.app.databinding.ItemBookingDetailsCriticalStageBinding
import com.briraren.app.databinding.ItemBookingDetailsPendingStageBinding
import com.briraren.app.databinding.ItemBookingDetailsSuccessStageBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.BookingStageItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.BookingStageType
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailInteraction
import com.briraren.app.ui.view.PhoenixCTAType
import com.briraren.app.ui.view.PhoenixDottedLine
import com.virtuo.customer.R

/**
 * Base holder for the stage rows. styleLine and configureLine are member extensions, so subclasses
 * can call them on their binding's line views and still reach itemView.context to resolve colours.
 */
abstract class BookingDetailStagesViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Maps the type of a neighbouring or current stage to a line style. Success gives an unpadded
     * line in the electric badge colour. Pending gives a padded line in the body colour, and
     * Critical a padded line in the destructive colour. A null or unmatched type is still padded,
     * because it is not Success, but it is drawn transparent. For example, Pending gives isPadded
     * = true with phoenix_content_body.
     */
    fun PhoenixDottedLine.styleLine(
        type: BookingStageType?,
        isVisible: Boolean
    ) {
        configureLine(
            isPadded = type !is BookingStageType.Success, colorRes = when (type) {
                is BookingStageType.Success -> {
                    R.color.phoenix_badge_background_electric
                }
                is BookingStageType.Pending -> {
                    R.color.phoenix_content_body
                }
                is BookingStageType.Critical -> {
                    R.color.phoenix_content_highlight_destructive
                }
                else -> {
                    R.color.transparent
                }
            }, isVisible = isVisible
        )
    }

    /**
     * Applies the style to the dotted line. A padded line gets bottom padding of system density ×
     * 2.5, truncated by toInt, plus a 3dp dash gap. For example, density 3 gives 7.5, which
     * becomes 7 px. An unpadded line gets 0 bottom padding and a 1dp gap. Both use 1dp dashes, so
     * an unpadded line is a dense row of 1dp dash and 1dp gap.
     */
    fun PhoenixDottedLine.configureLine(
        isPadded: Boolean, @ColorRes colorRes: Int, isVisible: Boolean
    ) {
        // Only the bottom padding changes; start, top and end padding are copied from the view's
        // current values.
        setPaddingRelative(
            paddingStart,
            paddingTop,
            paddingEnd,
            when {
                isPadded -> Resources.getSystem().displayMetrics.density * 2.5f
                else -> 0.dpToPx()
            }.toInt()
        )
        setDashGapPx(
            when {
                isPadded -> 3.dpToPx()
                else -> 1.dpToPx()
            }
        )
        setDashLengthPx(
            1.dpToPx()
        )
        // The colour resource is resolved through the item view's context, so it follows that
        // context's resources.
        setSeparatorColor(
            ContextCompat.getColor(
                itemView.context,
                colorRes
            )
        )
        // a hidden line keeps its space in the layout
        this.isInvisible = !isVisible
    }

    /**
     * Called each time a holder is shown for an element. Implementations set the texts, the click
     * handling and both connector lines from that element.
     */
    abstract fun bind(element: BookingStageItem)

    /**
     * Row for a stage that needs the user to act, such as missing documents, a failed deposit or
     * an overdue return.
     */
    class BookingCriticalStageViewHolder(
        val binding: ItemBookingDetailsCriticalStageBinding,
        interaction: BookingDetailInteraction
    ) : BookingDetailStagesViewHolder(binding) {
        // The constructor's BookingDetailInteraction is stored as BookingDetailStageInteraction.
        // That assignment only compiles because the first type is a subtype of the second, and the
        // holder then uses the interaction only through that narrower type.
        private val interaction: BookingDetailStageInteraction = interaction

        override fun bind(element: BookingStageItem) {
            // The whole item is passed to the click handler, so the receiver can tell the stage
            // apart by its type string or its BookingStageType.
            binding.callToAction.setOnClickListener { interaction.onStageSelected(element) }
            // The call-to-action label comes from the stage's type string. Any type not listed
            // gets an empty label, and this method never changes the button's visibility.
            binding.callToAction.text = when (element.stage.type()) {
                "dvla" -> {
                    itemView.context.getString(R.string.booking_detail_stage_missing_dvla_cta)
                }
                "missing_fiscal_code" -> {
                    itemView.context.getString(R.string.booking_detail_stage_missing_fiscal_code_cta)
                }
                "authorization" -> {
                    itemView.context.getString(R.string.booking_detail_stage_retry_deposit)
                }
                "car-return" -> {
                    itemView.context.getString(R.string.booking_detail_stage_return_status_overtime_cta)
                }
                "parking-refund" -> {
                    itemView.context.getString(R.string.booking_detail_stage_parking_refund_cta)
                }
                "code_address" -> {
                    itemView.context.getString(R.string.booking_detail_stage_missing_address_cta)
                }
                "account_validation", "on-hold", "preconfirmed", "confirmed" -> {
                    // For the four account-related types the item's BookingStageType decides the
                    // label. OnHoldUser asks for additional documents, and any other type asks the
                    // user to complete the profile.
                    when (element.type) {
                        is BookingStageType.Critical.OnHoldUser -> itemView.context.getString(R.string.booking_detail_stage_send_additional_documents)
                        else -> itemView.context.getString(R.string.booking_detail_stage_complete_profile)
                    }
                }
                else -> ""
            }
            // The title uses its own mapping, separate from the call-to-action. Here unknown types
            // fall back to the missing-information title instead of going blank.
            binding.title.setText(
                when (element.stage.type()) {
                    "dvla", "code_address", "missing_fiscal_code" -> {
                        R.string.booking_detail_stage_missing_information_title
                    }
                    "parking-refund" -> {
                        R.string.booking_detail_stage_parking_refund_failed_title
                    }
                    "authorization" -> {
                        R.string.booking_detail_stage_deposit_failed
                    }
                    "on-hold", "confirmed", "preconfirmed", "account_validation" -> {
                        R.string.booking_detail_stage_documents_required
                    }
                    "car-return" -> {
                        R.string.booking_detail_stage_return_status_overtime_title
                    }
                    else -> R.string.booking_detail_stage_missing_information_title
                }
            )
            // The top line is shown only when a stage sits above, and it takes that stage's
            // colour. The bottom line is shown only when a stage follows, but it is coloured by
            // this critical stage, so it is drawn in the destructive colour.
            binding.topLine.styleLine(element.topType, element.topType != null)
            binding.bottomLine.styleLine(element.type, element.bottomType != null)
        }
    }

    /**
     * Row for a stage that is in progress or waiting: key availability, account checks, deposit
     * processing, car availability, convoy, lateness, parking refund and car return.
     */
    class BookingPendingStageViewHolder(
        val binding: ItemBookingDetailsPendingStageBinding,
        interaction: BookingDetailInteraction
    ) : BookingDetailStagesViewHolder(binding) {
        private val interaction: BookingDetailStageInteraction = interaction

        override fun bind(element: BookingStageItem) {
            binding.callToAction.setOnClickListener { interaction.onStageSelected(element) }
            // A non-Pending item type falls back to Pending.Other. The later `is` checks on
            // subtypes then fail, and the generic texts are used.
            val type = element.type as? BookingStageType.Pending ?: BookingStageType.Pending.Other
            // Branches are tried in order. A key-available stage whose item type is not
            // Pending.Key falls through to the later checks, starting with isConfirmed.
            when {
                element.stage.type() == "key-available" && type is BookingStageType.Pending.Key -> {
                    binding.title.text = itemView.context.getString(R.string.booking_detail_stage_download_key)
                    binding.description.isVisible = true
                    binding.callToAction.isVisible = false
                    // When the key exists but a critical stage still blocks it, the user is told
                    // to finish the remaining steps. Otherwise the description shows the key's
                    // availability date.
                    if (type.isKeyAvailable && type.isKeyBlockedByCriticalStage) {
                        binding.description.setText(R.string.booking_detail_stage_key_available_complete_steps)
                    } else {
                        binding.description.text = itemView.context.getString(
                            R.string.booking_detail_stage_key_availability,
                            type.keyAvailabilityDate
                        )
                    }
                }
                element.stage.isConfirmed() -> {
                    binding.title.setText(R.string.booking_detail_stage_booking_confirmed)
                    binding.description.isVisible = false
                    binding.callToAction.isVisible = false
                }
                element.stage.type() == "account_validation" -> {
                    // Picks a title and subtitle resource pair and destructures it. A refused
                    // additional driver and an on-hold user without required documents get their
                    // own wording; every other type gets the pending-verification wording.
                    val (title, subtitle) = when (type) {
                        is BookingStageType.Pending.RefusedAdditionalDriver -> {
                            R.string.booking_detail_stage_account_ad_refused_title to R.string.booking_detail_stage_account_ad_refused_subtitle
                        }
                        is BookingStageType.Pending.OnHoldUserWithNoDocumentsRequired -> {
                            R.string.booking_detail_stage_on_hold_title to R.string.booking_detail_stage_on_hold_subtitle
                        }
                        else -> {
                            R.string.booking_detail_stage_account_pending_verification_title to R.string.booking_detail_stage_account_pending_verification_subtitle
                        }
                    }
                    binding.title.setText(title)
                    binding.description.setText(subtitle)
                }
                element.stage.type() == "authorization" -> {
                    binding.title.setText(R.string.booking_detail_stage_pending_deposit)
                    // The stage time is adjusted by the interaction before formatting. A stage
                    // with no time gets an empty description.
                    binding.description.text = element.stage.time()?.let { time ->
                        itemView.context.getString(
                            R.string.booking_detail_stage_deposit_processing,
                            DateUtil.formatDayMonthYearTime(interaction.adjustDate(time), itemView.context)
                        )
                    } ?: ""
                }
                element.stage.type() == "car_availability" -> {
                    // The availability time also goes through adjustDate, so it is formatted the
                    // same way as the deposit time.
                    val time = interaction.adjustDate(element.availabilityTime)
                    // A delivery with a terminal gets the airport text, with the terminal
                    // inserted. A delivery without a terminal gets the delivered-not-ready text. A
                    // collection gets the collect-not-ready text.
                    binding.title.setText(
                        if (element.isDelivery) {
                            if (element.airportTerminal.isNotEmpty()) {
                                itemView.context.getString(
                                    R.string.booking_detail_stage_car_airport_not_ready_terminal_number,
                                    element.airportTerminal
                                )
                            } else {
                                itemView.context.getString(R.string.booking_detail_stage_car_delivered_not_ready)
                            }
                        } else {
                            itemView.context.getString(R.string.booking_detail_stage_car_collect_not_ready)
                        }
                    )
                    binding.description.text = itemView.context.getString(
                        R.string.booking_detail_stage_car_availability,
                        DateUtil.formatDayMonthYearTime(time, itemView.context)
                    )
                    // The description and call-to-action are filled in for every car_availability
                    // stage, but they are shown only for collection. A delivery shows the title
                    // alone.
                    binding.description.isVisible = !element.isDelivery
                    binding.callToAction.isVisible = !element.isDelivery
                    binding.callToAction.text = itemView.context.getString(
                        R.string.booking_detail_stage_car_collect_not_ready_cta
                    )
                }
                element.stage.type() == "ongoing_convoy" -> {
                    binding.title.text = if (element.isDelivery) {
                        if (element.airportTerminal.isNotEmpty()) {
                            itemView.context.getString(
                                R.string.booking_detail_stage_convoy_ongoing_title_airport,
                                element.airportTerminal
                            )
                        } else {
                            itemView.context.getString(R.string.booking_detail_stage_convoy_ongoing_title)
                        }
                    } else {
                        itemView.context.getString(R.string.booking_detail_stage_convoy_ongoing_title)
                    }
                    binding.description.isVisible = false
                    binding.callToAction.isVisible = false
                }
                element.stage.type() == "car_is_late" -> {
                    binding.title.text = itemView.context.getString(R.string.booking_detail_stage_car_is_late_title)
                    // The texts are replaced only when the car is late. When it is not late, both
                    // views are hidden and may still hold older text.
                    if (element.isLate) {
                        binding.description.setText(R.string.booking_detail_stage_car_is_late_subtitle)
                        binding.callToAction.text = itemView.context.getString(
                            R.string.booking_detail_stage_car_is_late_cta
                        )
                    }
                    binding.description.isVisible = element.isLate
                    binding.callToAction.isVisible = element.isLate
                }
                element.stage.type() == "parking-refund" -> {
                    binding.title.text = itemView.context.getString(
                        R.string.booking_detail_stage_parking_refund_idle_title
                    )
                    binding.description.isVisible = false
                    binding.callToAction.isVisible = false
                }
                element.stage.type() == "car-return" -> {
                    binding.title.text = itemView.context.getString(
                        R.string.booking_detail_stage_return_status_started_title
                    )
                    binding.description.isVisible = false
                    binding.callToAction.isVisible = true
                    binding.callToAction.text = itemView.context.getString(
                        R.string.booking_detail_stage_return_status_started_cta
                    )
                }
                else -> {
                    binding.description.isVisible = false
                    binding.callToAction.isVisible = false
                }
            }
            // after a successful stage the top line takes this stage's style
            val topType = if (element.topType is BookingStageType.Success) element.type else element.topType
            // The visibility check still uses the original element.topType. The first stage
            // therefore keeps its top line hidden even though the style may come from
            // element.type.
            binding.topLine.styleLine(topType, element.topType != null)
            binding.bottomLine.styleLine(element.type, element.bottomType != null)
        }
    }

    /**
     * Row for a completed stage. GoForward and ActionRequired items also show a description and a
     * call-to-action.
     */
    class BookingSuccessStageViewHolder(
        val binding: ItemBookingDetailsSuccessStageBinding,
        interaction: BookingDetailInteraction
    ) : BookingDetailStagesViewHolder(binding) {
        private val interaction: BookingDetailStageInteraction = interaction

        override fun bind(element: BookingStageItem) {
            // These two flags drive visibility, the call-to-action style and the key-specific
            // texts below.
            val isGoForward = element.type is BookingStageType.Success.GoForward
            val isActionRequired = element.type is BookingStageType.Success.ActionRequired
            // The title comes from the stage type string. Any unlisted type falls back to the
            // stage's own label.
            binding.title.text = when (element.stage.type()) {
                "dvla" -> {
                    itemView.context.getString(R.string.booking_detail_stage_dvla_ok_title)
                }
                "account_validation" -> {
                    itemView.context.getString(R.string.booking_detail_stage_account_validated_title)
                }
                "parking-refund" -> {
                    itemView.context.getString(R.string.booking_detail_stage_parking_refund_success_title)
                }
                "rental-started" -> {
                    itemView.context.getString(R.string.booking_detail_stage_rental_started_title)
                }
                "car-return" -> {
                    itemView.context.getString(R.string.booking_detail_stage_return_status_ended_title)
                }
                "authorization" -> {
                    itemView.context.getString(R.string.booking_detail_stage_successful_deposit)
                }
                "car_availability" -> {
                    // The order matters here: a ready pickup wins over delivery, and the picked-up
                    // text covers everything else.
                    when {
                        element.isPickupReady -> {
                            itemView.context.getString(R.string.booking_detail_stage_go_forward_pickup_ready)
                        }
                        element.isDelivery -> {
                            itemView.context.getString(R.string.booking_detail_stage_car_delivered_ready)
                        }
                        else -> {
                            itemView.context.getString(R.string.booking_detail_stage_car_picked_up_ready)
                        }
                    }
                }
                "confirmed", "preconfirmed" -> {
                    itemView.context.getString(R.string.booking_detail_stage_booking_confirmed)
                }
                "key-available" -> {
                    // For a key stage, ActionRequired keeps the download prompt as the title. Any
                    // other success type reports the key as downloaded.
                    when (isActionRequired) {
                        true -> itemView.context.getString(R.string.booking_detail_stage_download_key)
                        else -> itemView.context.getString(R.string.booking_detail_stage_key_downloaded)
                    }
                }
                else -> {
                    element.stage.label
                }
            }
            binding.description.isVisible = isGoForward || isActionRequired
            binding.callToAction.isVisible = isGoForward || isActionRequired
            // Only ActionRequired sets a call-to-action style in this method.
            if (isActionRequired) {
                binding.callToAction.setCTAType(PhoenixCTAType.Primary)
            }
            // The description and call-to-action texts are set even while those views are hidden.
            // Only an ActionRequired key-available stage gets the key texts; every other case gets
            // the go-forward texts.
            binding.description.setText(
                when {
                    isActionRequired && element.stage.type() == "key-available" -> R.string.booking_detail_stage_key_available_description
                    else -> R.string.booking_detail_stage_go_forward_subtitle
                }
            )
            binding.callToAction.text = itemView.context.getString(
                when {
                    isActionRequired && element.stage.type() == "key-available" -> R.string.booking_detail_stage_download_key
                    else -> R.string.booking_detail_stage_go_forward_cta
                }
            )
            binding.callToAction.setOnClickListener { interaction.onStageSelected(element) }
            binding.topLine.styleLine(element.topType, element.topType != null)
            // The bottom line is configured directly instead of through styleLine. A following
            // Pending stage gives a padded, body-coloured line. Any other following type,
            // including Critical and Success, gives an unpadded electric line. When no stage
            // follows, the line is hidden but keeps its space.
            val isPending = element.bottomType is BookingStageType.Pending
            binding.bottomLine.configureLine(
                isPadded = isPending,
                colorRes = when {
                    isPending -> R.color.phoenix_content_body
                    else -> R.color.phoenix_badge_background_electric
                },
                isVisible = element.bottomType != null
            )
        }
    }
}
