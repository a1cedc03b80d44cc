/*
 * Shows a message banner, a card holding an icon and a line of text styled by banner type, both as
 * a composable function and as an Android View. The View class keeps its text and type in a view
 * state object and renders by passing that same object to the composable. Property writes on the
 * view therefore land in the state the composable reads. The composable maps the type to a text
 * color and an icon, then lays both out in a shadowed, rounded card.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Alignment.Companion.Top
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyleResource
import com.virtuo.customer.R

class PhoenixMessageBanner(
    context: Context,
    attrs: AttributeSet? = null
) : VirtuoAbstractComposeView(context, attrs) {

    /**
     * Has no backing field: the getter and setter both go through viewState.message, so the view
     * and the composable always see the same message.
     */
    var text: String
        set(text) {
            viewState.message.value = text
        }
        get() = viewState.message.value

    /**
     * Stored the same way as text, in viewState.bannerType, which the composable reads to choose
     * the color and icon.
     */
    var bannerType: PhoenixBannerType
        set(type) {
            viewState.bannerType.value = type
        }
        get() = viewState.bannerType.value

    override val viewState: PhoenixMessageBannerViewState = PhoenixMessageBannerViewState()

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
    }

    @Composable
    override fun Content() {
        // The named argument state matches only the top-level composable, not this class's
        // constructor, which takes a Context.
        PhoenixMessageBanner(state = viewState)
    }
}

/**
 * With no argument a new default state is created, so the banner shows whatever that state starts
 * with.
 */
@Composable
fun PhoenixMessageBanner(
    state: PhoenixMessageBannerViewState = PhoenixMessageBannerViewState()
) {
    val bannerType = state.bannerType.value
    MaterialTheme {
        val logoCornerRadius = dimensionResource(R.dimen.phoenixCardRadius)
        val topShape = RoundedCornerShape(logoCornerRadius)
        // INFORMATIVE and SUCCESS share the title color, and only ERROR uses the destructive
        // color. Both whens are expressions, so a new banner type will not compile until it has a
        // branch in each.
        val textColor = when (bannerType) {
            PhoenixBannerType.INFORMATIVE, PhoenixBannerType.SUCCESS -> R.color.phoenix_content_title
            PhoenixBannerType.ERROR -> R.color.phoenix_content_highlight_destructive
        }
        val iconResource = when (bannerType) {
            PhoenixBannerType.INFORMATIVE -> R.drawable.ic_phoenix_info
            PhoenixBannerType.SUCCESS -> R.drawable.ic_phoenix_green_check_small
            PhoenixBannerType.ERROR -> R.drawable.ic_phoenix_warning
        }
        // Order matters: status bar padding comes first, then a 20dp margin, and the shadow is
        // applied after the margin. This keeps the card clear of the status bar and draws the
        // shadow around the inset, rounded card.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(CenterVertically)
                .statusBarsPadding()
                .padding(20.dp).shadow(
                    elevation = 20.dp, shape = topShape,
                    spotColor = colorResource(id = R.color.phoenix_card_spot_shadow),
                    ambientColor = colorResource(id = R.color.phoenix_card_ambiant_shadow)
                ),
            backgroundColor = colorResource(id = R.color.phoenix_background_cards),
        ) {
            // Pads 10dp horizontally and 15dp vertically, keeps the row at least 100dp wide, and
            // puts 10dp between the icon and the text.
            Row(
                modifier = Modifier
                    .wrapContentHeight(CenterVertically)
                    .wrapContentWidth(Start)
                    .padding(10.dp, 15.dp)
                    .defaultMinSize(minWidth = 100.dp),
                verticalAlignment = CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    space = 10.dp, alignment = CenterHorizontally
                )
            ) {
                // Pinned to the top so that with multi-line text the icon stays beside the first
                // line instead of being centered.
                Image(
                    painter = painterResource(iconResource), contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Top)
                )
                Text(
                    text = state.message.value,
                    style = textStyleResource(R.style.TextAppearance_Phoenix_BodyCards),
                    color = colorResource(id = textColor),
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .wrapContentWidth(CenterHorizontally)
                        .wrapContentHeight(CenterVertically)
                )
            }
        }
    }
}
