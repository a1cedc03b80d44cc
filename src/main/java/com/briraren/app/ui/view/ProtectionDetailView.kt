/*
 * Shows one protection as a bordered card inside a classic Android view that hosts Compose
 * content. Callers set the protection and an optional tire protection on the view. Both go into
 * ProtectionDetailViewState, whose Compose state ProtectionDetail reads, so each write redraws the
 * card. The card stacks an optional recommended banner, the name, a feature list and two extra
 * rows for the None type. When a tire protection is set, it adds a separator and a switch section.
 * Toggling the switch rewrites the tire protection in that state, then notifies the listener the
 * view holds.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.R
import com.briraren.app.core.model.server.Option
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.textStyleResource

/**
 * Content hands the view state and the current listener to ProtectionDetail; the public members
 * below only read and write that state.
 */
class ProtectionDetailView(
    context: Context,
    attrs: AttributeSet?
) : VirtuoAbstractComposeView(context, attrs, 0) {

    /**
     * One state object for the view's lifetime; every setter below writes into it and Content
     * reads from it.
     */
    override val viewState = ProtectionDetailViewState()

    @Composable
    override fun Content() {
        // The listener comes from a plain field, not Compose state, so it is read when Content
        // composes; assigning it does not by itself cause a recomposition.
        ProtectionDetail(
            viewState = viewState,
            listener = tireProtectionListener
        )
    }

    init {
        // In the layout editor preview, firstOrNull on an empty list yields null, so protection
        // stays null and ProtectionDetail draws nothing.
        if(isInEditMode){
            viewState.protection.value = emptyList<DisplayableProtection>().firstOrNull()
        }
    }

    // --- Public API ---

    private var tireProtectionListener: OnTireProtectionSelectedListener? = null

    /**
     * Only stored here; ProtectionDetail calls it after it has already written the new selection
     * into tireProtection.
     */
    fun setOnTireProtectionSelectedListener(listener: OnTireProtectionSelectedListener) {
        tireProtectionListener = listener
    }

    /**
     * Delegates to the protection property, so Java callers get a plain setter-style method.
     */
    fun setProtection(value: DisplayableProtection?) {
        protection = value
    }

    /**
     * Renames the property's JVM setter to applyProtection; without it, the generated
     * setProtection would have the same JVM signature as the explicit function above and the class
     * would not compile.
     */
    @set:JvmName("applyProtection")
    var protection: DisplayableProtection?
        get() = viewState.protection.value
        set(value) {
            // Writing into the state object, rather than a plain field, is what makes
            // ProtectionDetail recompose with the new value; null makes it draw nothing.
            viewState.protection.value = value
        }

    var tireProtection: DisplayableTireProtection?
        get() = viewState.tireProtection.value
        set(value) {
            // Null removes the separator and tire section; a non-null value shows them, with its
            // isSelected as the switch position.
            viewState.tireProtection.value = value
        }
}

/**
 * Draws nothing while the protection is null. Otherwise the recommended flag picks one colour
 * state for every child: isRecommended true gives Recommended, whose content colour then draws the
 * border, the banner strip and the separator.
 */
@Composable
fun ProtectionDetail(
    viewState: ProtectionDetailViewState = ProtectionDetailViewState(),
    listener: OnTireProtectionSelectedListener? = null
) {
    val protection = viewState.protection.value ?: return
    val shape = RoundedCornerShape(15.dp)
    val colorState = if (protection.isRecommended) ProtectionDetailColorState.Recommended else ProtectionDetailColorState.Default
    MaterialTheme {
        // Order matters: clip to the 15dp rounded shape first, so the rectangular background and
        // the children are cut to the corners, then draw the border along the same shape; the
        // bottom padding leaves 50dp empty below the last row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .clip(shape)
                .border(1.dp, color = colorResource(id = colorState.getContentColorRes()), shape)
                .background(
                    colorResource(
                        id = when (colorState) {
                            ProtectionDetailColorState.Default -> R.color.protectionDetailBackgroundDefault
                            ProtectionDetailColorState.Recommended -> R.color.protectionDetailBackgroundRecommended
                        }
                    ),
                    shape = RectangleShape
                )
                .padding(bottom = 50.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // recommended banner
            RecommendedBanner(protection.isRecommended, colorState)
            // protection name, prefixed by the type when there is one
            Text(
                text = if (protection.option.protectionType != Option.ProtectionType.None) {
                    // Any type other than None puts the name into the format string; the None type
                    // shows the bare name.
                    stringResource(R.string.insurances_protection_name_format, protection.name)
                } else {
                    protection.name
                },
                modifier = Modifier
                    .padding(top = 12.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = colorResource(id = colorState.getBackgroundColorRes()),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleResource(R.style.TextAppearance_S16W700)
            )
            // protection features
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(start = 35.dp, top = 20.dp, end = 35.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                // Each entry becomes one row: the key is the text, and the value picks the
                // positive or negative icon and the text colour.
                protection.features.toFeatureStatusMap().forEach {
                    ProtectionDetailListItem(text = it.key, selected = it.value, state = colorState)
                }
                // Only the None type adds these two fixed rows, the first carrying the deposit
                // formatted by the protection.
                if (protection.option.protectionType == Option.ProtectionType.None) {
                    NoProtectionDetailListItem(iconRes = R.drawable.ic_excess, text = stringResource(
                        R.string.activity_insurances_protection_detail_premium_no_protection_list_item_1, protection.formatDeposit()
                    ), state = colorState)
                    NoProtectionDetailListItem(iconRes = R.drawable.ic_virtuo_ecolo, text = stringResource(R.string.activity_insurances_protection_detail_premium_no_protection_list_item_2), state = colorState)
                }
            }
            // separator and tire protection
            val tireProtection = viewState.tireProtection.value
            // The separator and tire section exist only while a tire protection is set; the
            // separator reuses the border's content colour.
            if (tireProtection != null) {
                Box(
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(colorResource(id = colorState.getContentColorRes()), RectangleShape),
                )
                // On a switch change the state is replaced with a copy that differs only in
                // isSelected, so the next composition seeds the switch from the new value; only
                // after that is the listener told. If tireProtection became null meanwhile, let
                // keeps it null.
                TireProtectionDetail(tireProtection) { isSelected ->
                    viewState.tireProtection.value = viewState.tireProtection.value?.let {
                        // Arguments are positional, so their order must follow the
                        // DisplayableTireProtection constructor; a reordered constructor would
                        // swap same-typed fields without a compile error.
                        DisplayableTireProtection(it.price, it.protectionType, it.name, it.description, it.protectionId, isSelected, it.features)
                    }
                    listener?.onSelected(isSelected)
                }
            }
        }
    }
}

/**
 * Holds no state of its own: the switch position comes from tireProtection.isSelected, and changes
 * leave through onSwitchChange. ProtectionDetail writes each change back into its state, which
 * supplies isSelected on the next composition.
 */
@Composable
fun TireProtectionDetail(
    tireProtection: DisplayableTireProtection,
    onSwitchChange: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // A fresh badge state is built on every composition and holds only the localized text.
            PhoenixBadge(
                viewState = PhoenixBadgeViewState().apply {
                    this.text.value = stringResource(R.string.activity_insurances_protection_details_premium_nouveaute)
                }
            )
            // The switch state is not remembered: each composition builds a new one seeded from
            // isSelected, so the checked value follows the tire protection passed in.
            PhoenixSwitch(
                state = PhoenixSwitchViewState().apply {
                    this.checked.value = tireProtection.isSelected
                },
                listener = remember(onSwitchChange) {
                    object : PhoenixOnCheckedChangeListener {
                        override fun onCheckedChanged(isChecked: Boolean) = onSwitchChange(isChecked)
                    }
                }
            )
        }
        // Row measures the unweighted price first, so the name gets only the width left over and
        // wraps within it.
        Row(modifier = Modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = tireProtection.name,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .weight(1f),
                color = colorResource(id = R.color.standardBlack),
                overflow = TextOverflow.Ellipsis,
                style = textStyleResource(R.style.TextAppearance_S24W700)
            )
            Text(
                text = tireProtection.price,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                color = colorResource(id = R.color.blueGrey),
                overflow = TextOverflow.Ellipsis,
                style = textStyleResource(R.style.TextAppearance_S24W500)
            )
        }
        Text(
            text = tireProtection.description,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            color = colorResource(id = R.color.blueGrey),
            overflow = TextOverflow.Ellipsis,
            style = textStyleResource(R.style.TextAppearance_S24W500)
        )
    }
}

/**
 * The banner is a full-width strip in the content colour, with the star and label pushed to the
 * end. Its label uses the background colour resource on that strip.
 */
@Composable
fun RecommendedBanner(
    showBanner: Boolean,
    state: ProtectionDetailColorState
) {
    if (showBanner) {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .background(colorResource(id = state.getContentColorRes()), RectangleShape)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_virtuo_solid_star),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
            Text(
                text = stringResource(R.string.activity_insurances_protection_detail_recommendation_label),
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                color = colorResource(id = state.getBackgroundColorRes()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleResource(R.style.TextAppearance_S4W500)
            )
        }
    } else {
        // With no banner, a 22dp spacer still takes its place, so the name never starts at the
        // card's top edge.
        Spacer(modifier = Modifier.size(22.dp))
    }
}

/**
 * The icon follows selected; a selected row's text uses the state's background colour resource,
 * the same one the title uses.
 */
@Composable
fun ProtectionDetailListItem(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    state: ProtectionDetailColorState
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = if (selected) R.drawable.ic_virtuo_positive else R.drawable.ic_virtuo_negative),
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
        // A new VirtuoEmphasizeText is built on each composition; its *starred* parts are
        // emphasized in toAnnotatedString.
        val emphasizeText = VirtuoEmphasizeText.from(LocalContext.current)
        emphasizeText.append(text)
        Text(
            text = emphasizeText.toAnnotatedString(),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .weight(1f),
            color = colorResource(
                id = if (selected) state.getBackgroundColorRes()
                else when (state) {
                    // Unselected rows use blueGrey on the default card and darkBlueGrey on the
                    // recommended one.
                    ProtectionDetailColorState.Default -> R.color.blueGrey
                    ProtectionDetailColorState.Recommended -> R.color.darkBlueGrey
                }
            ),
            overflow = TextOverflow.Ellipsis,
            style = textStyleResource(R.style.TextAppearance_S4W500)
        )
    }
}

/**
 * Like ProtectionDetailListItem, but with a caller-chosen 16dp icon, 5dp extra side padding and
 * the state's background colour for every row.
 */
@Composable
fun NoProtectionDetailListItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    text: String,
    state: ProtectionDetailColorState
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        val emphasizeText = VirtuoEmphasizeText.from(LocalContext.current)
        emphasizeText.append(text)
        // The emphasis color is set before the text is built, so the emphasized parts use lightRed
        // here. ProtectionDetailListItem keeps the default.
        emphasizeText.setEmphasisColor(R.color.lightRed)
        Text(
            text = emphasizeText.toAnnotatedString(),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .weight(1f),
            color = colorResource(id = state.getBackgroundColorRes()),
            overflow = TextOverflow.Ellipsis,
            style = textStyleResource(R.style.TextAppearance_S4W500)
        )
    }
}
