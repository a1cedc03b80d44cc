/*
 * Builds the list of tip cards for a screen and handles taps on them. On construction, the
 * presenter picks which TeslaTipsType entries to show from the data provider's location name and
 * hands them to the view proxy. Each tap then logs one analytics event for the tapped type and
 * pushes a follow-up fragment. The enum is Parcelable by writing only its constant name, so a type
 * can travel in a fragment's argument bundle to the detail screen.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesla

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.allaboutmytesladetail.AllAboutMyTeslaDetailFragment
import com.briraren.app.ui.presentation.screens.chargemycar.ChargeMyCarFragment
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import com.virtuo.customer.R
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation("All about my Tesla")
class AllAboutMyTeslaPresenter(dataProvider: AllAboutMyTeslaDef.IDataProvider, view: AllAboutMyTeslaDef.IView) :
    BasePresenter<AllAboutMyTeslaDef.IDataProvider, AllAboutMyTeslaDef.IView>(dataProvider, view), AllAboutMyTeslaDef.IPresenter {

    // resolved from the environment scope
    val analyticsManagerLazy: Lazy<AnalyticsManager> = lazy {
        // getOrCreateScope creates the scope if it does not exist yet; because this runs inside
        // lazy, the lookup happens only when analyticsManager is first read in onTipClick, not
        // when the presenter is built.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }
    /**
     * Delegates to analyticsManagerLazy, so both share one resolved instance.
     */
    private val analyticsManager: AnalyticsManager by analyticsManagerLazy

    /**
     * Each constant holds string and drawable resource ids for one card; headerDrawableRes falls
     * back to drawableRes when a constant omits it, as START_JOURNEY, Q_AND_A and PUBLIC_CHARGER
     * do, and START_JOURNEY, CHARGE_YOUR_CAR and Q_AND_A pass -1 as subtitleRes.
     */
    enum class TeslaTipsType(
        val titleRes: Int,
        val subtitleRes: Int,
        val drawableRes: Int,
        val headerDrawableRes: Int = drawableRes,
    ) : Parcelable {
        START_JOURNEY(
            R.string.tesla_tips_journey_title,
            -1,
            R.drawable.bg_start_tesla_journey
        ),
        CHARGE_YOUR_CAR(
            R.string.tesla_tips_charge_car_title,
            -1,
            R.drawable.bg_tesla_supercharger,
            R.drawable.bg_tesla_supercharger_header
        ),
        Q_AND_A(
            R.string.tesla_tips_q_and_a,
            -1,
            R.drawable.bg_q_and_a_tesla
        ),
        SUPERCHARGER(
            R.string.tesla_tips_use_supercharger_title,
            R.string.tesla_tips_use_supercharger_subtitle,
            R.drawable.bg_tesla_supercharger,
            R.drawable.bg_tesla_supercharger_header
        ),
        PUBLIC_CHARGER(
            R.string.tesla_tips_use_public_charger_title,
            R.string.tesla_tips_use_public_charger_subtitle,
            R.drawable.bg_tesla_public_charger
        ),
        ;

        companion object CREATOR : Parcelable.Creator<TeslaTipsType> {
            override fun createFromParcel(parcel: Parcel): TeslaTipsType? {
                // Reads back the name written by writeToParcel; a null string fails the !! check,
                // and a name with no matching constant makes valueOf throw
                // IllegalArgumentException.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TeslaTipsType?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the constant name is stored, so a parcel can be read back only while a constant
            // of that name exists.
            parcel.writeString(name)
        }
    }


    init {
        // detect if we should display france charge or not
        val typeList = mutableListOf<TeslaTipsType>().apply {
            add(TeslaTipsType.START_JOURNEY)
            // With location name "FR" the list is START_JOURNEY, SUPERCHARGER, PUBLIC_CHARGER,
            // Q_AND_A; any other value gives START_JOURNEY, CHARGE_YOUR_CAR, Q_AND_A.
            if (dataProvider.getLocationName() == "FR") {
                add(TeslaTipsType.SUPERCHARGER)
                add(TeslaTipsType.PUBLIC_CHARGER)
            } else {
                add(TeslaTipsType.CHARGE_YOUR_CAR)
            }
            add(TeslaTipsType.Q_AND_A)
        }

        (view as AllAboutMyTeslaViewProxy).displayListItems(typeList)
    }

    /**
     * Logging comes first and runs for every type, so a Q_AND_A tap is still logged even when no
     * page is opened afterwards.
     */
    override fun onTipClick(type: TeslaTipsType, imageView: ImageView, textView: TextView) {
        when (type) {
            TeslaTipsType.START_JOURNEY -> analyticsManager.logEvent(
                AnalyticsEvent(
                    eventName = "click_start_your_journey_tesla_card",
                    firebaseEventName = "click_start_your_journey_tesla_card",
                )
            )
            TeslaTipsType.CHARGE_YOUR_CAR -> analyticsManager.logEvent(
                AnalyticsEvent(
                    eventName = "click_charge_your_tesla_card",
                    firebaseEventName = "click_charge_your_tesla_card",
                )
            )
            TeslaTipsType.Q_AND_A -> analyticsManager.logEvent(
                AnalyticsEvent(
                    eventName = "click_faq_tesla_card",
                    firebaseEventName = "click_faq_tesla_card",
                )
            )
            TeslaTipsType.SUPERCHARGER -> analyticsManager.logEvent(
                AnalyticsEvent(
                    eventName = "click_supercharger_tesla_card",
                    firebaseEventName = "click_supercharger_tesla_card",
                )
            )
            TeslaTipsType.PUBLIC_CHARGER -> analyticsManager.logEvent(
                AnalyticsEvent(
                    eventName = "click_public_charger_tesla_card",
                    firebaseEventName = "click_public_charger_tesla_card",
                )
            )
        }

        when (type) {
            TeslaTipsType.Q_AND_A -> {
                // Only four location names map to a page; for any other the url is null, the let
                // is skipped and the tap navigates nowhere.
                val url = when (dataProvider.getLocationName()) {
                    "FR" -> "https://www.carhire.example/fr/partnerships/faq-tesla"
                    "GB" -> "https://www.carhire.example/uk/partnerships/faq-tesla"
                    "ES" -> "https://www.carhire.example/es/partnerships/faq-tesla"
                    "IT" -> "https://www.carhire.example/it/partnerships/faq-tesla"
                    else -> null
                }
                url?.let { pushFragment(WebviewFragment.newInstance("", it, "FAQ"), excludeCurrentFragment = false, true) }
            }
            // PUBLIC_CHARGER opens the charging screen with no arguments, while START_JOURNEY,
            // CHARGE_YOUR_CAR and SUPERCHARGER fall to else and pass their type under
            // "param_tesla_tips" to the detail fragment.
            TeslaTipsType.PUBLIC_CHARGER -> {
                pushFragment(ChargeMyCarFragment(), excludeCurrentFragment = false, true)
            }
            else -> pushFragment(AllAboutMyTeslaDetailFragment().apply { arguments = bundleOf("param_tesla_tips" to type) }, excludeCurrentFragment = false, true)
        }
    }
}
