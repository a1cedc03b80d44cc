/*
 * Renders the mileage screen from data the presenter pushes in and turns seek bar movement into a
 * pending mileage. bindData fills titles, descriptions and range labels and sizes the seek bar to
 * the extra mileage available. Each progress change rounds to the presenter's step, stores
 * currentMileage plus that amount in the shared update manager, refreshes the price button and
 * slides the mileage label along the thumb. The presenter, provider, step and unit are all reached
 * by casting presenter, so a different presenter type would throw.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifymileage

import android.widget.SeekBar
import androidx.core.view.isGone
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.databinding.FragmentBookingQuotationBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyToButton
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import app.addcreditcard.ScreenActionListener
import app.ui.bookingmileage.BookingModifyMileageClickListener
import app.ui.bookingmileage.SeekBarPositionUpdater
import kotlin.math.min

class BookingModifyMileageViewProxy(
    viewBinding: FragmentBookingQuotationBinding
) : BaseViewProxy<BookingModifyMileageDef.IPresenter>(viewBinding), BookingModifyMileageDef.IView {

    /**
     * Set by bindData and added to the seek bar amount whenever the mileage label is refreshed.
     */
    private var minMileage: Int = 0
    val binding = viewBinding

    init {
        binding.apply {
            // The chip and the button share BookingModifyMileageClickListener and differ only in
            // its integer argument.
            matToolbar.setOnMenuItemClickListener(ScreenActionListener(this@BookingModifyMileageViewProxy, 13))
            bralaLinChip.setOnClickListener(BookingModifyMileageClickListener(this@BookingModifyMileageViewProxy, 0))
            loaderButton.setOnClickListener(BookingModifyMileageClickListener(this@BookingModifyMileageViewProxy, 1))
        }
    }

    fun bindData(
        minMileage: Int,
        maxMileage: Int,
        distanceLeftToday: Int
    ) {
        binding.apply {
            // Both title views receive the same text.
            titleTextview.text = context.getString(
                R.string.booking_extend_mileage_title,
                (presenter as BookingModifyMileagePresenter).mileageUnit
            )
            this.title.text = context.getString(
                R.string.booking_extend_mileage_title,
                (presenter as BookingModifyMileagePresenter).mileageUnit
            )
            val booking =
                ((presenter as BookingModifyMileagePresenter).dataProvider as BookingModifyMileageDataProvider)
                    .quotationResult.booking
            // A booking with price_per_km picks the EV paid-charge description; any other case,
            // including no booking, picks the default one.
            val detailsRes = if (booking?.price_per_km != null) {
                R.string.ev_paid_charge_adjust_distance_description
            } else {
                R.string.adjust_distance_description
            }
            val details = VirtuoEmphasizeText.create(detailTextview.context)
            details.setFormattedResource(
                detailsRes,
                (presenter as BookingModifyMileagePresenter).formatMileage(minMileage),
                (presenter as BookingModifyMileagePresenter).formatMileage(distanceLeftToday)
            )
            details.emphasisAppearance = R.style.TextAppearance_Catalina_Body2_Title_Medium
            details.applyTo(detailTextview)
            minMileageTextview.text = (presenter as BookingModifyMileagePresenter).formatMileage(minMileage)
            maxMileageTextview.text = (presenter as BookingModifyMileagePresenter).formatMileage(maxMileage)
            // The seek bar measures only mileage added on top of the current mileage, from 0 to
            // max − min.
            progressBar.max = maxMileage - minMileage
            progressBar.setOnSeekBarChangeListener(SeekBarListener())
            // Must be set before updateButton below, which adds it to the displayed mileage.
            this@BookingModifyMileageViewProxy.minMileage = minMileage
            mileageTextview.text = (presenter as BookingModifyMileagePresenter).formatMileage(minMileage)
            // With no room to add mileage, the slider and labels are hidden and the description is
            // replaced by the max text showing the raw minMileage.
            if (maxMileage == minMileage) {
                progressBar.isGone = true
                minMileageTextview.isGone = true
                maxMileageTextview.isGone = true
                mileageTextview.isGone = true
                val maxDetails = VirtuoEmphasizeText.create(detailTextview.context)
                maxDetails.setFormattedResource(R.string.adjust_distance_max, minMileage.toString())
                maxDetails.emphasisAppearance = R.style.TextAppearance_Catalina_Body2_Title_Medium
                maxDetails.applyTo(detailTextview)
            }
        }
        // Starts at zero added mileage, so the button is disabled until the user moves the bar.
        updateButton(0)
    }

    /**
     * Integer division truncates, so a non-negative value is brought down to a multiple of the
     * step. For example, 347 with step 10 gives 340.
     */
    fun roundToStep(value: Int): Int {
        var valueAdjusted = value / (presenter as BookingModifyMileagePresenter).mileageStep
        valueAdjusted =
            if (value < valueAdjusted * (presenter as BookingModifyMileagePresenter).mileageStep) {
                valueAdjusted + 1
            } else {
                valueAdjusted
            }
        valueAdjusted *= (presenter as BookingModifyMileagePresenter).mileageStep
        return valueAdjusted
    }

    /**
     * The price is pricePerKm times the added mileage, in the booking's currency. The label shows
     * the total, minMileage plus mileage.
     */
    private fun updateButton(mileage: Int) {
        binding.apply {
            val buttonText = VirtuoEmphasizeText.create(loaderButton.context)
            val quotationResult =
                ((presenter as BookingModifyMileagePresenter).dataProvider as BookingModifyMileageDataProvider)
                    .quotationResult
            buttonText.setFormattedResource(
                R.string.update_booking_cta,
                PriceUtil.formatCurrency(
                    quotationResult.pricePerKm * mileage,
                    quotationResult.booking?.currency
                )
            )
            buttonText.emphasisAppearance = R.style.TextAppearance_Catalina_RoundedButton_Em
            buttonText.applyToButton(loaderButton)
            loaderButton.isEnabled = mileage > 0
            mileageTextview.text = (presenter as BookingModifyMileagePresenter).formatMileage(minMileage + mileage)
        }
    }

    /**
     * Reacts to programmatic changes as well as user ones, since fromUser is never read.
     */
    inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        /**
         * Created on first need and kept, so later passes reuse the same instance.
         */
        var layoutChangeListener: MileageLayoutChangeListener? = null

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            binding.apply {
                val oldMileageString = mileageTextview.text
                val seekBarProgressForValue = roundToStep(progress)
                updateButton(seekBarProgressForValue)
                val provider =
                    (presenter as BookingModifyMileagePresenter).dataProvider as BookingModifyMileageDataProvider
                // Stores an absolute mileage, which the presenter's selectedMileage returns
                // unchanged on the next onStart.
                val mileage =
                    provider.currentMileage + seekBarProgressForValue
                provider.updateBookingManager.value.pendingMileage =
                    mileage
                // Before layout the seek bar has no width yet, so the update is retried after a delay
                if (seekBar.width != 0) {
                    // Usable track width: the bar width minus 32dp converted to pixels.
                    val seekBarEndPadding = seekBar.width - AndroidUtil.dpToPx(32).toInt()
                    // Thumb position, scaled along the track. For example, with a 504px track,
                    // progress 50 of max 100 gives 252 plus the left padding.
                    val seekX: Int = ((seekBar.progress * seekBarEndPadding / seekBar.max) + seekBar.paddingLeft)
                    // Shifts the label left by a quarter of its width, then clamps it so its right
                    // edge stays within the detail text's width.
                    val desiredX = seekX - mileageTextview.width / 4
                    mileageTextview.translationX =
                        min(
                            desiredX,
                            detailTextview.width - mileageTextview.width
                        ).toFloat()
                    if (progress == seekBar.max) {
                        // We need to delay the calculation until number change but
                        // width calculation happens too quickly for the Textview to cover
                        // This logic is only handled when value length will change
                        if (oldMileageString.length != seekBarProgressForValue.toString().length) {
                            // Builds the listener from this proxy, this listener, the seek bar and
                            // the current progress.
                            val currentLayoutChangeListener =
                                layoutChangeListener
                                    ?: MileageLayoutChangeListener(
                                        this@BookingModifyMileageViewProxy,
                                        this@SeekBarListener,
                                        seekBar,
                                        progress
                                    ).also {
                                        layoutChangeListener = it
                                    }
                            mileageTextview
                                .addOnLayoutChangeListener(currentLayoutChangeListener)
                        }
                    }
                } else {
                    seekBar.postDelayed(
                        SeekBarPositionUpdater(
                            seekBar,
                            this@BookingModifyMileageViewProxy
                        ),
                        200L
                    )
                }
            }
        }

        /**
         * Only progress changes are acted on, so touch start and stop do nothing.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }
}
