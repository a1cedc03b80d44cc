/*
 * Shows an energy gauge and a distance gauge on a KeyGaugesBinding, filling in text, labels,
 * colours and KeyGaugeView progress. setEnergyGauge branches on electric versus liquid energy, and
 * setMileageGauge turns the mileage status into the share of the package not yet driven. When a
 * reading is null, each shows "--" placeholders and progress 0. setLowFuelColors holds the warning
 * palette that both energy branches use. smallMode only switches which views are visible and never
 * touches the data, so it can be set before or after the gauge setters.
 */
package com.briraren.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.databinding.KeyGaugesBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.VehicleUtil
import com.briraren.app.ui.util.getEnergyLabel
import com.virtuo.customer.R
import kotlin.math.max
import kotlin.math.roundToInt

class KeyDashboardView(ctx: Context, set: AttributeSet?) : FrameLayout(ctx, set, 0) {
    /**
     * Inflating with this as the parent attaches the gauge layout to this FrameLayout when it is
     * built.
     */
    val binding = KeyGaugesBinding.inflate(LayoutInflater.from(context), this)
    /**
     * All three colours are resolved once here: white for normal text, green for normal tints,
     * coral ("red") for warnings.
     */
    val white = context.getColor(R.color.phoenix_white)
    val green = context.getColor(R.color.phoenix_green)
    val red = context.getColor(R.color.phoenix_coral)

    /**
     * The drawable goes in the end slot of both the large and the small label, so both modes show
     * the same icon, and passing 0 clears the other three slots.
     */
    private fun setEnergyIcon(icon: Int) {
        listOf(binding.fuelGaugeLabel, binding.fuelGaugeLabelSmall).forEach { label ->
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
        }
    }

    /**
     * In KeyGaugeView, setMode(false) tints the bars coral unless the gauge is disabled, so a low
     * level turns the text, label icons and bars to warning colours together.
     */
    private fun setLowFuelColors(isLowFuel: Boolean) {
        binding.fuelGaugeTextview.setTextColor(if (isLowFuel) red else white)
        listOf(binding.fuelGaugeLabel, binding.fuelGaugeLabelSmall).forEach { label ->
            TextViewCompat.setCompoundDrawableTintList(label,
                ColorStateList.valueOf(if (isLowFuel) red else green)
            )
        }
        binding.fuelGauge.setMode(!isLowFuel)
    }

    /**
     * Any value other than ElectricValue or LiquidValue, null included, leaves every view as it
     * was.
     */
    @SuppressLint("SetTextI18n", "DefaultLocale")
    fun setEnergyGauge(energy: GaugeEnergy?) {
        val space = " "
        if (energy is GaugeEnergy.ElectricValue) {
            val country = energy.country
            setEnergyIcon(R.drawable.ic_battery)

            // startPercentage is a fraction, so 0.8 gives "80" and 0.05 gives "05" after padding
            // to two digits; zero or less shows only a space.
            val startBatteryString = if (energy.startPercentage > 0f)
                context.getString(R.string.energy_start_with_battery,
                    (energy.startPercentage * 100).roundToInt().toString().padStart(2, '0')
                ) else space
            binding.fuelIncludedTextview.text = startBatteryString

            val energyLabel = VehicleUtil.getEnergyLabel(
                resources,
                "electric",
                country.code == "FR",
                true
            )

            val batteryPercentage = energy.batteryPercent
            if (batteryPercentage != null) {
                // The threshold is inclusive: exactly 15% already counts as low battery.
                val isLowBattery = batteryPercentage <= 0.15f
                // For example, 0.07 becomes 7, then "07%".
                val strPercent = (batteryPercentage*100)
                    .roundToInt()
                    .toString()
                    .padStart(2, '0') + "%"
                binding.fuelGaugeTextview.text = strPercent
                binding.fuelGaugeLabel.text = if (isLowBattery) {
                    context.getString(R.string.key_low_battery)
                } else {
                    energyLabel
                }
                binding.fuelGaugeLabelSmall.text = if (isLowBattery) {
                    context.getString(R.string.key_low_battery)
                } else {
                    strPercent
                }
                setLowFuelColors(isLowBattery)
                // The fraction becomes the gauge's 0 to 100 range, so 0.42 gives progress 42.
                binding.fuelGauge.setProgress((batteryPercentage * 100).roundToInt())
            } else {
                // With no current battery reading, the energy label stays visible and colours fall
                // back to the normal palette.
                binding.fuelGaugeTextview.text = "--"
                binding.fuelGaugeLabel.text = energyLabel
                binding.fuelGaugeLabelSmall.text = "--"
                setLowFuelColors(isLowFuel = false)
                binding.fuelGauge.setProgress(0)
            }
        } else if (energy is GaugeEnergy.LiquidValue) {
            val country = energy.country
            setEnergyIcon(R.drawable.ic_fuel)

            // A start amount of zero or less shows a single space instead of the start text.
            val startLitersString = if ((energy.startValue) > 0) context.getString(
                R.string.energy_start_with_gasoline, energy.startValue.toString()
            ) else space
            binding.fuelIncludedTextview.text = startLitersString

            val energyName =
                VehicleUtil.getEnergyLabel(resources, energy.energyType, country.code == "FR", true)
            val fuelLeft = energy.value

            if (fuelLeft != null) {
                // Eight or fewer units left counts as low fuel, and the threshold is inclusive.
                val isLowFuel = fuelLeft <= 8
                // Pads to two digits, so 5 is shown as "05".
                binding.fuelGaugeTextview.text = "%02d".format(fuelLeft)
                if (isLowFuel) {
                    // The energy name gets a capital first letter, so "diesel" becomes "Diesel"
                    // before the low-fuel text is added.
                    val lowFuelTextsENG = "${energyName.replaceFirstChar { it.titlecaseChar() }} • *${context.getString(R.string.low_fuel)}*"
                    val textEmphasized =
                        VirtuoEmphasizeText.create(context = binding.fuelGaugeLabel.context).apply {
                            setSentence(lowFuelTextsENG)
                            textColor = ContextCompat.getColor(context, R.color.catalinaWhite)
                            setEmphasisColor(R.color.catalinaDarkSalmon)
                        }
                    textEmphasized.applyTo(binding.fuelGaugeLabel)
                } else {
                    binding.fuelGaugeLabel.text = "${energyName.replaceFirstChar { it.titlecaseChar() }} • ${context.getString(R.string.liters)}"
                }
                binding.fuelGaugeLabelSmall.text =
                    (if (isLowFuel) context.getString(R.string.low_fuel) else "$fuelLeft ${
                        context.getString(
                            R.string.liters
                        )
                    }")
                setLowFuelColors(isLowFuel)
                // Progress is the remaining share of the tank, truncated, so 12 left of a 50
                // capacity gives 24.
                binding.fuelGauge.setProgress((fuelLeft/energy.tankCapacity.toFloat()*100).toInt())
            } else {
                binding.fuelGaugeTextview.text = "--"
                binding.fuelGaugeLabel.text = "${energyName.replaceFirstChar { it.titlecaseChar() }} • ${context.getString(R.string.liters)}"
                binding.fuelGaugeLabelSmall.text = "--"
                setLowFuelColors(isLowFuel = false)
                binding.fuelGauge.setProgress(0)
            }
        }
    }

    /**
     * A null status resets the gauge to kilometres with empty start text and "--" placeholders.
     */
    fun setMileageGauge(vehicleMileageStatus: GaugeMileage?) {
        if (vehicleMileageStatus != null) {
            vehicleMileageStatus.run {
                val distanceUnit = context.getString(if (country.isKm) R.string.km else R.string.miles)
                binding.distanceGaugeLabel.text = distanceUnit

                binding.distanceIncludedTextview.text = context.getString(R.string.mileage_start, mileagePackage.toString())

                val distanceLeft = mileageCurrent?.let {
                    // Distance driven counts only when both readings are positive, and max clamps
                    // a current reading below the start to 0, so start 1200 and current 1350 give
                    // 150.
                    val kmTraveled = if (mileageStart > 0 && it > 0) (it - mileageStart).toInt() else 0
                    max(kmTraveled, 0)
                }

                if (distanceLeft != null) {
                    // This is the percentage of the package not yet driven: 150 driven of a 300
                    // package gives 50, and driving past the package gives a negative value.
                    val percent = ((1 - (distanceLeft.toFloat() / mileagePackage)) * 100).toInt()

                    binding.distanceGaugeTextview.text = "%02d".format(distanceLeft)
                    binding.distanceGaugeLabelSmall.text = MileageUtil.formatMileage(distanceLeft, country, context)

                    // Ten percent or less left is a warning, so 280 driven of 300 gives 6 and the
                    // gauge turns coral.
                    val isOk = percent > 10

                    binding.distanceGaugeTextview.setTextColor(if (isOk) white else red)
                    listOf(binding.distanceGaugeLabel, binding.distanceGaugeLabelSmall).forEach { label ->
                        TextViewCompat.setCompoundDrawableTintList(label, ColorStateList.valueOf(if (isOk) green else red))
                    }
                    binding.distanceGauge.setMode(isOk)
                    binding.distanceGauge.setProgress(percent)
                } else {
                    binding.distanceGaugeTextview.text = "--"
                    binding.distanceGaugeLabelSmall.text = "--"
                    binding.distanceGaugeTextview.setTextColor(white)
                    binding.distanceGauge.setMode(true)
                    binding.distanceGauge.setProgress(0)
                }
            }

        } else {
            binding.distanceGaugeLabel.text = context.getString(R.string.km)
            binding.distanceIncludedTextview.text = ""
            binding.distanceGaugeTextview.text = "--"
            binding.distanceGaugeLabelSmall.text = "--"
            binding.distanceGaugeTextview.setTextColor(white)
            binding.distanceGauge.setMode(normal = true)
            binding.distanceGauge.setProgress(0)
        }
    }

    fun setSmallMode(small: Boolean) {
        smallMode = small
    }

    @set:JvmName("applySmallMode")
    var smallMode = false
    set(value) {
        // The custom setter runs only on assignment, not for the initial false, so until smallMode
        // is first set the layout's own visibilities apply. In small mode only the small labels
        // stay visible, and the large texts and start texts are hidden.
        field = value
        with(binding) {
            distanceGaugeTextview.visibility = if (!field) VISIBLE else GONE
            distanceGaugeLabel.visibility = if (!field) VISIBLE else GONE
            distanceGaugeLabelSmall.visibility = if (field) VISIBLE else GONE
            distanceIncludedTextview.visibility = if (!field) VISIBLE else GONE

            fuelGaugeTextview.visibility = if (!field) VISIBLE else GONE
            fuelGaugeLabel.visibility = if (!field) VISIBLE else GONE
            fuelGaugeLabelSmall.visibility = if (field) VISIBLE else GONE
            fuelIncludedTextview.visibility = if (field) GONE else VISIBLE
        }

    }
}
