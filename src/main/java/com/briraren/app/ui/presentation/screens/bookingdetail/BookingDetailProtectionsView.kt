/*
 * Shows a booking's protection card, both as a classic View that layouts can inflate and as plain
 * composables. BookingDetailProtectionsView exposes protection, tire protection and the change
 * flag as properties that write into its BookingDetailProtectionsViewState. Content hands that
 * state to BookingDetailProtections, which renders the car protection, then an optional dotted
 * separator with the tire protection, then an optional change-protection footer. The state fields
 * are MutableState values read during composition, so setting a property recomposes the card. The
 * car and tire sections share ProtectionDetailListItem for their checkbox-style feature rows.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.compose.runtime.Composable

import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.view.DisplayableTireProtection
import com.briraren.app.ui.view.VirtuoAbstractComposeView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.R
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.util.toTextStyle
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.PhoenixCard
import com.briraren.app.ui.view.PhoenixCardFooterCTA
import com.briraren.app.ui.view.PhoenixCardFooterCTAViewState
import com.briraren.app.ui.view.PhoenixDottedLine
import com.briraren.app.ui.view.PhoenixDottedLineViewState
import com.briraren.app.ui.view.PhoenixOrientation
import com.briraren.app.ui.view.ViewSizeType

class BookingDetailProtectionsView(context: Context, attrs: AttributeSet?): VirtuoAbstractComposeView(context, attrs, 0) {

    /**
     * A single state object is created with the view, so property values set before the view is
     * attached are kept and shown on first composition.
     */
    override val viewState = BookingDetailProtectionsViewState()

    @Composable
    override fun Content() {
        // When no listener is set, the footer receives a null tap handler; otherwise the lambda
        // forwards the tap to the listener with this view as the clicked view.
        BookingDetailProtections(
            viewState = viewState,
            onParcoursClick = onProtectionChangeListener?.let { { it.onClick(this) } }
        )
    }

    /**
     * This is a plain property, not state, so Content reads it only when it composes; changing it
     * alone does not trigger a recomposition.
     */
    var onProtectionChangeListener: View.OnClickListener? = null


    /**
     * Setting null hides the whole card, including the tire section and the footer, because the
     * composable returns before drawing anything.
     */
    var protection: DisplayableProtection?
        get() = viewState.protection.value
        set(value) {
            viewState.protection.value = value
        }

    /**
     * Null leaves out both the dotted separator and the tire section; the car section is
     * unaffected.
     */
    var tireProtection: DisplayableTireProtection?
        get() = viewState.tireProtection.value
        set(value) {
            viewState.tireProtection.value = value
        }

    /**
     * The state starts at true; setting false removes the change-protection footer.
     */
    var canChangeProtection: Boolean
        get() = viewState.canChangeProtection.value
        set(value) {
            viewState.canChangeProtection.value = value
        }

    init {
        // In the layout editor, firstOrNull on an empty list gives null, so the preview shows an
        // empty card.
        if (isInEditMode) {
            protection = emptyList<DisplayableProtection>().firstOrNull()
        }
    }
}

/**
 * The Protections card of the booking detail screen. Nothing is shown while the state holds no protection.
 */
@Composable
fun BookingDetailProtections(
    modifier: Modifier = Modifier,
    viewState: BookingDetailProtectionsViewState = BookingDetailProtectionsViewState(),
    onParcoursClick: (() -> Unit)? = null
) {
    val protection = viewState.protection.value ?: return
    MaterialTheme {
        PhoenixCard {
            Column(
                modifier.fillMaxWidth().wrapContentHeight(Alignment.CenterVertically).padding(top = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Order of the card: car protection, a 20dp spacer, then the separator and tire
                // block if present, then the footer if allowed.
                CarProtectionDetail(protection = protection)
                Spacer(modifier = Modifier.padding(top = 20.dp))
                viewState.tireProtection.value?.let { tireProtection ->
                    val lineThickness = with(LocalDensity.current) { 1.dp.roundToPx() }
                    val dotLength = with(LocalDensity.current) { 4.dp.roundToPx() }
                    PhoenixDottedLine(
                        PhoenixDottedLineViewState().apply {
                            orientation.value = PhoenixOrientation.Horizontal
                            widthType.value = ViewSizeType.MatchParent
                            heightType.value = ViewSizeType.FixedSize(lineThickness)
                            dashLength.value = dotLength
                            gapLength.value = dotLength
                        }
                    )
                    // The 20dp vertical padding spaces the tire block from the separator above and
                    // the footer below, and the 20dp horizontal padding matches the car section's
                    // side margins.
                    TireProtectionDetail(
                        modifier = Modifier.padding(vertical = 20.dp).fillMaxWidth().wrapContentHeight()
                            .padding(horizontal = 20.dp),
                        protection = tireProtection
                    )
                }
                if (viewState.canChangeProtection.value == true) {
                    PhoenixCardFooterCTA(
                        state = PhoenixCardFooterCTAViewState().run {
                            mainText.value = stringResource(id = R.string.phoenix_change_protection)
                            leadingIcon.value = R.drawable.ic_pen
                            this
                        },
                        onTap = onParcoursClick
                    )
                }
            }
        }
    }
}

/**
 * Draws one feature row: a 14dp checkbox icon, a 10dp gap, and the label filling the remaining
 * width through weight(1f). Selected rows show the checked icon with the primary color, and others
 * show the unchecked icon in grey.
 */
@Composable
fun ProtectionDetailListItem(modifier: Modifier = Modifier, label: String, selected: Boolean) {
    Row(
        modifier = modifier.wrapContentHeight().fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start)
    ) {
        // contentDescription is null, so accessibility services read only the label text, not the
        // checkbox state.
        Image(
            painter = painterResource(
                id = if (selected) R.drawable.ic_checkbox_on else R.drawable.ic_checkbox_off
            ),
            modifier = Modifier.size(14.dp),
            contentDescription = null
        )

        Text(
            text = VirtuoEmphasizeText(LocalContext.current).apply {
                append(label)
            }.toAnnotatedString(),
            color = colorResource(
                id = if (selected) {
                    R.color.sto_primary
                } else {
                    R.color.sto_grey
                }
            ),
            modifier = Modifier.wrapContentHeight().fillMaxWidth().weight(1f),
            overflow = TextOverflow.Ellipsis,
            style = R.style.phoenix_res_body_detail_content.toTextStyle()
        )
    }
}

/**
 * Emits three blocks in a fixed order with matching 20dp side padding: the title, the deposit and
 * price line, and the feature list.
 */
@Composable
fun CarProtectionDetail(protection: DisplayableProtection) {
    // A protection of type None shows its bare name; any other type wraps the name in the
    // formatted protection string.
    val label = if (protection.protectionType == Option.ProtectionType.None) {
        protection.name
    } else {
        stringResource(R.string.phoenix_protection_with_name, protection.name)
    }

    // First, we display the protection's name.
    Text(
        text = label,
        modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(horizontal = 20.dp),
        color = colorResource(id = R.color.sto_primary),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = R.style.phoenix_res_body_card_title.toTextStyle()
    )

    // Then the deposit and price text
    Text(
        text = stringResource(
            R.string.phoenix_protection_deposit_and_price,
            protection.formatDeposit(),
            PriceUtil.formatCurrency(protection.option.price.total, protection.currencyCode)
        ),
        modifier = Modifier.padding(top = 5.dp).wrapContentHeight().fillMaxWidth().padding(horizontal = 20.dp),
        color = colorResource(id = R.color.sto_grey),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = R.style.phoenix_res_body_card_paragraph.toTextStyle()
    )

    // Finally, we display the list of services included in the offer.
    Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(top = 20.dp).padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // Each map entry becomes one row, with the key as label and the value deciding the checked
        // look, in the order the map yields them.
        protection.features.toFeatureStatusMap()
            .forEach { (label, isEnabled) ->
                ProtectionDetailListItem(label = label, selected = isEnabled)
            }
    }
}

/**
 * Renders the tire protection's name and, below it, its feature rows; the caller's modifier sets
 * the outer padding and size.
 */
@Composable
fun TireProtectionDetail(
    modifier: Modifier = Modifier,
    protection: DisplayableTireProtection
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // Name
        Text(
            text = protection.name,
            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
            color = colorResource(id = R.color.sto_primary),
            overflow = TextOverflow.Ellipsis,
            style = R.style.phoenix_res_body_card_title.toTextStyle()
        )

        // Services offered, if any
        if (protection.features.toFeatureStatusMap().isNotEmpty()) {
            // The feature column is emitted only for a non-empty map, so a tire protection without
            // features leaves no extra spacing below its name.
            Column(
                modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(top = 5.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                // toFeatureStatusMap is called again here; the check above only decides whether
                // this column exists.
                protection.features.toFeatureStatusMap()
                    .forEach { (label, isEnabled) ->
                        ProtectionDetailListItem(label = label, selected = isEnabled)
                    }
            }
        }
    }
}
