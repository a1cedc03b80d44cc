/*
 * Renders one booking stage row in a RecyclerView list, choosing its text, icon, action chip and
 * deposit widgets from the stage code and status. bindStage first resets the views that a recycled
 * row may have changed. A single when then picks one branch: key availability, failed
 * authorization, the three user-action stages, the authorization deposit stages, or a generic
 * title-and-label row. Chip taps go to the presenter that the adapter shares with every row, and
 * that presenter also answers whether the key can be downloaded or already has been. The chosen
 * icon resource is applied last.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

import com.briraren.app.core.model.server.title
import com.briraren.app.core.model.server.status
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.BookingStageWrapper
import com.briraren.app.core.util.VirtuoCollectionUtils
import com.briraren.app.databinding.ItemBookingStatusBinding
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.joda.time.Period

class BookingStageViewHolder(private val viewBinding: ItemBookingStatusBinding, private val adapterPresenter: BookingStatusAdapter.IPresenter)
    : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Runs many times on one holder as rows are recycled, so each branch sets the date row's
     * visibility itself.
     */
    fun bindStage(bookingStage: BookingStageWrapper) {
        val stage = bookingStage.stage
        val booking = bookingStage.booking

        // A null code matches none of the string comparisons below, so it falls through to the
        // failed-authorization check or the generic branch.
        val found = stage.code
        // "failed" gives the red cancel circle, "idle" the pending circle, and any other value,
        // null included, the check circle; it only takes effect in branches that copy it into
        // iconRessource.
        val statusRessource: Int = when (stage.status) {
            "failed" -> R.drawable.circle_cancel_red
            "idle" -> R.drawable.circle_pending_cloudy_blue
            else -> R.drawable.circle_check_tradewind
        }
        // Stages waiting for a user action keep the pending icon whatever their status
        var iconRessource: Int = R.drawable.circle_pending_cloudy_blue

        val actionButton = viewBinding.actionChip
        // Reset on every bind because the failed-authorization branch recolours the chip, and a
        // recycled row would otherwise keep that colour.
        actionButton.setChipBackgroundColorResource(R.color.virtuoLighterActionColor)
        actionButton.visibility = View.GONE
        val statusTextView = viewBinding.statusTextview
        val statusDateTextview = viewBinding.statusDateTextview
        statusTextView.visibility = View.VISIBLE
        viewBinding.statusImageview.visibility = View.VISIBLE
        viewBinding.depositCaptureInfo.visibility = View.GONE
        viewBinding.depositActionChip.visibility = View.GONE
        // Branch order matters: key-available is tested before the failed-authorization flag, and
        // that flag wins over every code below it, so a flagged "authorization" stage shows the
        // retry chip and not the deposit info.
        when {
            found == "key-available" -> {
                when {
                    // The presenter is asked on each bind, so a change in download state only
                    // shows once the row is bound again; a downloadable key keeps the pending
                    // icon.
                    adapterPresenter.canDownloadKey() -> {
                        actionButton.visibility = View.VISIBLE
                        actionButton.text = itemView.context.getString(R.string.download)
                        actionButton.setOnClickListener {
                            adapterPresenter.onDownloadClicked()
                        }
                        statusTextView.setText(R.string.booking_stage_key_waiting)
                        statusTextView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.dark_grey
                            )
                        )
                    }
                    // Reached only when the key cannot be downloaded, and this is the one key case
                    // that switches to the check icon.
                    adapterPresenter.hasKeyDownloaded() -> {
                        statusTextView.setText(R.string.booking_stage_key_downloaded)
                        actionButton.visibility = View.GONE
                        iconRessource = R.drawable.circle_check_tradewind
                    }
                    else -> {
                        actionButton.visibility = View.GONE
                        // The loop variable shadows the outer stage; keyAvailable takes the
                        // proceedAt of the first key-available stage in the booking, or stays null
                        // when there is none.
                        var keyAvailable: DateTime? = null
                        if (VirtuoCollectionUtils.isNotEmpty(booking.stages)) {
                            for (stage in booking.stages!!) {
                                if (TextUtils.equals(stage.code, "key-available")) {
                                    keyAvailable = stage.getProceedAt()
                                    break
                                }
                            }
                        }
                        // Uses the hours field of the Joda Period from key availability to booking
                        // start: proceedAt 10:00 and from 14:00 on the same day give 4. With no
                        // time found, null is passed as the text.
                        val textToDisplay =
                            if (keyAvailable != null) itemView.context.getString(
                                R.string.key_not_available,
                                Period(keyAvailable, booking.from).hours
                            ) else null
                        VirtuoTypefaceUtils.setBoldEmphasizedText(textToDisplay, statusTextView)
                        statusTextView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.grey
                            )
                        )
                    }
                }
                statusDateTextview.visibility = View.GONE
            }
            bookingStage.isFailedAuthorizationForConfirmed -> {
                actionButton.visibility = View.VISIBLE
                actionButton.text = itemView.context.getString(R.string.booking_stage_retry)
                actionButton.setOnClickListener {
                    adapterPresenter.onRetryClicked()
                }
                actionButton.setChipBackgroundColorResource(R.color.catalinaDarkPeach)
                statusTextView.text = stage.title
                statusDateTextview.visibility = View.VISIBLE
                statusDateTextview.text = stage.label
                iconRessource = statusRessource
            }
            // The three user-action stages share one pattern: a fixed title, a call-to-action chip
            // and a hidden date row; only the presenter callback differs.
            found == "code_additional_driver" -> {
                actionButton.visibility = View.VISIBLE
                actionButton.setText(R.string.additional_driver_stage_cta)
                actionButton.setOnClickListener {
                    adapterPresenter.onAdditionalDriverClicked()
                }
                statusTextView.setText(R.string.additional_driver_stage_title)
                statusDateTextview.visibility = View.GONE
            }
            found == "code_address" -> {
                actionButton.visibility = View.VISIBLE
                actionButton.setText(R.string.address_stage_cta)
                actionButton.setOnClickListener {
                    adapterPresenter.onAddressClicked()
                }
                statusTextView.setText(R.string.address_stage_title)
                statusDateTextview.visibility = View.GONE
            }
            found == "dvla" -> {
                actionButton.visibility = View.VISIBLE
                actionButton.setText(R.string.dvla_stage_cta)
                actionButton.setOnClickListener {
                    adapterPresenter.onDvlaClicked()
                }
                statusTextView.setText(R.string.dvla_stage_title)
                statusDateTextview.visibility = View.GONE
            }
            found == "authorization" -> {
                statusTextView.text = stage.title
                statusDateTextview.visibility = View.VISIBLE
                statusDateTextview.text = stage.label
                // Capture info appears only when the authorization succeeded and the booking is
                // neither returned nor canceled.
                viewBinding.depositCaptureInfo.visibility =
                    if (stage.isSucceeded() && !booking.isReturned() && !booking.isCanceled())
                        View.VISIBLE else View.GONE
                iconRessource = statusRessource
            }
            found == "authorization-not-yet-refunded" -> {
                // Text, date and icon are hidden so the deposit chip stands alone; the image still
                // receives the status drawable below but stays hidden.
                statusTextView.visibility = View.GONE
                statusDateTextview.visibility = View.GONE
                viewBinding.statusImageview.visibility = View.GONE
                viewBinding.depositActionChip.visibility = View.VISIBLE
                viewBinding.depositActionChip.setOnClickListener { adapterPresenter.onDepositActionClicked() }
                iconRessource = statusRessource
            }
            found == "authorization-refund" -> {
                statusTextView.text = stage.title
                statusDateTextview.visibility = View.VISIBLE
                statusDateTextview.text = stage.label
                // Unlike the not-yet-refunded case, the title and label stay visible beside the
                // deposit chip.
                viewBinding.depositActionChip.visibility = View.VISIBLE
                viewBinding.depositActionChip.setOnClickListener { adapterPresenter.onDepositActionClicked() }
                iconRessource = statusRessource
            }
            else -> {
                // Any other code shows the server title and label with the status icon.
                statusTextView.text = stage.title
                statusDateTextview.visibility = View.VISIBLE
                statusDateTextview.text = stage.label
                actionButton.visibility = View.GONE
                iconRessource = statusRessource
            }
        }

        // Applied after the when so that every branch, including those keeping the default, sets
        // the row's icon.
        viewBinding.statusImageview.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, iconRessource)
        )
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
