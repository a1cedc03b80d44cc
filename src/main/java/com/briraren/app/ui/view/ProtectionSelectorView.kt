/*
 * Shows protection cards side by side in a classic Android view and lets the user pick one.
 * Callers set the list and the selected id on the view. Both live as Compose state in
 * ProtectionSelectorViewState, which ProtectionSelector reads. A tap first writes the tapped
 * card's id into that state, which moves the highlight, and then passes the protection to the
 * view's listener. Each ProtectionItem takes its corners from its position and its colours from
 * whether it is selected. Its price line comes from the difference to another protection's price.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.R
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.util.textStyleResource
import modifiers.adjusted

class ProtectionSelectorView(
    context: Context,
    attrs: AttributeSet?
) : VirtuoAbstractComposeView(context, attrs, 0) {

    /**
     * One state object for the view's lifetime; setters write into it and Content reads it.
     */
    override val viewState = ProtectionSelectorViewState()

    @Composable
    override fun Content() {
        // The callback reads the listener field when a tap happens, so a listener set after
        // composition is still used without recomposing.
        ProtectionSelector(
            state = viewState,
            onSelect = { protection -> protectionSelectionListener?.invoke(protection) }
        )
    }

    init {
        // In the layout editor preview the list is empty, so no cards are drawn.
        if (isInEditMode) {
            val previewProtections = emptyList<DisplayableProtection>()
            setProtections(previewProtections)
        }
    }

    // --- Public API ---
    private var protectionSelectionListener: ((DisplayableProtection) -> Unit)? = null

    /**
     * Null clears the listener; taps still change the selection, but nothing outside the view is
     * notified.
     */
    fun setOnProtectionSelected(protectionSelectionListener: ((DisplayableProtection) -> Unit)?) {
        this.protectionSelectionListener = protectionSelectionListener
    }

    /**
     * Replacing the list recomposes the row; the selected id is left unchanged, so it may match no
     * card in the new list.
     */
    fun setProtections(protections: List<DisplayableProtection>) {
        viewState.protections.value = protections
    }

    /**
     * A card is highlighted only when its protectionId equals this value; an id not in the list
     * leaves every card plain.
     */
    var selectedProtectionId: String
        get() = viewState.selectedProtectionId.value
        set(value) { viewState.selectedProtectionId.value = value }
}

@Composable
fun ProtectionSelector(
    state: ProtectionSelectorViewState = ProtectionSelectorViewState(),
    onSelect: (DisplayableProtection) -> Unit = {}
) {
    // Read once and passed to every card, so a disabled state blocks clicks on all of them
    // together.
    val isEnabled = state.enabled.value
    MaterialTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically),
            contentAlignment = Alignment.Center
        ) {
            // IntrinsicSize.Min makes the row as tall as the largest minimum height among the
            // cards, and each card's fillMaxHeight stretches it to that height, so cards with less
            // text still line up.
            Row(
                Modifier
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val items = state.protections.value
                // Each card has weight 1, so the width splits evenly: three cards get a third
                // each. first and last come from the index, and a single card is both. A tap
                // stores the id before calling onSelect, so the highlight moves even if the
                // callback does nothing.
                items.forEachIndexed { index, p ->
                    ProtectionItem(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        protection = p,
                        selected = state.selectedProtectionId.value == p.protectionId,
                        first = index == 0,
                        last = index == items.size - 1,
                        enabled = isEnabled,
                        onClick = {
                            state.selectedProtectionId.value = p.protectionId
                            onSelect(p)
                        }
                    )
                }
            }
        }
    }
}

/**
 * The card sits inside a Box so the recommended badge can overlap its top end; the card is pushed
 * down 10dp to leave room.
 */
@Composable
fun ProtectionItem(
    modifier: Modifier = Modifier,
    protection: DisplayableProtection,
    selected: Boolean,
    first: Boolean,
    last: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Only the outer corners are rounded. The first card rounds its start pair and the last its
    // end pair. A single card rounds all four and middle cards none, so adjacent cards read as one
    // bordered strip.
    val shape = RoundedCornerShape(
        topStart = if (first) 10.dp else 0.dp,
        topEnd = if (last) 10.dp else 0.dp,
        bottomEnd = if (last) 10.dp else 0.dp,
        bottomStart = if (first) 10.dp else 0.dp
    )
    // Selection alone picks the colour state; the recommended flag only adds the badge.
    val state = if (selected) ProtectionItemColorState.Highlighted else ProtectionItemColorState.Default
    val explainer = protection.option
    val currency = protection.currencyCode

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The padding comes before clip and border, so the 10dp gap lies outside the bordered
        // area. clickable comes after clip, so the touch feedback stays inside the rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(top = 10.dp)
                .clip(shape)
                .border(
                    width = 1.dp,
                    color = colorResource(
                        when (state) {
                            ProtectionItemColorState.Default -> R.color.protection_border
                            ProtectionItemColorState.Highlighted -> R.color.protection_border_highlighted
                        }
                    ),
                    shape = shape
                )
                .clickable(enabled = enabled, onClick = onClick),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            // Upper block holds the name, price line and deposit, on the light or primary
            // background by state.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .adjusted()
                    .background(
                        colorResource(
                            when (state) {
                                ProtectionItemColorState.Default -> R.color.protection_light
                                ProtectionItemColorState.Highlighted -> R.color.protection_primary
                            }
                        ),
                        RectangleShape
                    )
                    .padding(
                        start = 10.dp,
                        top = 20.dp,
                        end = 10.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    text = protection.name,
                    color = colorResource(R.color.text_white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleResource(R.style.TextAppearance_Body1)
                )
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    text = run price@{
                        val otherPrice = protection.otherProtectionPrice
                        // A zero total with no other price shows ifs_choose_your_protection.
                        // Otherwise the other total is subtracted, using 0 when it is absent. 15
                        // against 10 gives 5, wrapped in ifs_paying_supplement. 10 against 15
                        // gives -5, and 0 against 10 gives -10, both shown as the plain amount. 20
                        // with no other price gives 20, a supplement.
                        return@price if (explainer.price.total == 0 && otherPrice == null) {
                            stringResource(R.string.ifs_choose_your_protection)
                        } else {
                            val difference = explainer.price.total - (otherPrice?.total ?: 0)
                            val shouldComplete = run shouldComplete@{
                                // Builds the amount text once, the currency-formatted difference
                                // plus the abbr_award_points string through price_infos; both
                                // branches below reuse it.
                                val formattedDifference = PriceUtil.formatCurrency(difference, currency)
                                return@shouldComplete stringResource(
                                    R.string.price_infos,
                                    formattedDifference,
                                    stringResource(R.string.abbr_award_points)
                                )
                            }
                            if (difference > 0) stringResource(
                                R.string.ifs_paying_supplement,
                                shouldComplete
                            ) else shouldComplete
                        }

                    },
                    color = colorResource(R.color.text_white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleResource(R.style.TextAppearance_Headline3)
                )
                Spacer(
                    modifier = Modifier.size(6.dp)
                )
                // Deposit line: the protection's own formatted deposit placed in the
                // ifs_monthly_deposit_short string.
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    text = stringResource(
                        R.string.ifs_monthly_deposit_short,
                        protection.formatDeposit()
                    ),
                    color = colorResource(R.color.text_white),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyleResource(R.style.TextAppearance_Body3)
                )
                Spacer(modifier = Modifier.size(10.dp))
            }
            // Bottom strip with its own background per state; it puts the currency-formatted
            // excess amount into ifs_waiting_period.
            Text(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(
                        colorResource(
                            when (state) {
                                ProtectionItemColorState.Default -> R.color.protection_primary
                                ProtectionItemColorState.Highlighted -> R.color.protection_primary_dark
                            }
                        ),
                        RectangleShape
                    )
                    .padding(
                        start = 10.dp,
                        end = 10.dp,
                        top = 2.dp,
                        bottom = 4.dp
                    ),
                text = stringResource(
                    R.string.ifs_waiting_period,
                    run duration@{
                        // A null excess amount returns "-" from the duration label instead of a
                        // formatted value.
                        explainer.excessAmount?.run {
                            PriceUtil.formatCurrency(this, currency)
                        } ?: return@duration "-"
                    }
                ),
                color = colorResource(
                    when (state) {
                        ProtectionItemColorState.Default -> R.color.protection_subtitle
                        ProtectionItemColorState.Highlighted -> R.color.protection_subtitle_highlighted
                    }
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleResource(R.style.TextAppearance_Body3)
            )
        }
        // The badge is drawn after the card, so it lies on top, aligned to the Box's top end. A
        // 12dp icon plus 6dp padding above and below makes it 24dp tall, and its upper 10dp sits
        // in the gap above the card's border.
        if (protection.isRecommended) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .wrapContentHeight()
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(100))
                    .background(colorResource(R.color.selected_protection), RectangleShape)
                    .padding(
                        horizontal = 12.dp,
                        vertical = 6.dp
                    )
                    .align(Alignment.TopEnd),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    modifier = Modifier.size(12.dp),
                    painter = painterResource(R.drawable.star_white),
                    contentDescription = null,
                )
            }
        }
    }
}
