/*
 * Provides a search button both as an XML-usable View and as a standalone composable. The View
 * copies android:text and android:enabled into viewState at construction, and its setters write
 * query, expanded and progress into the same state that Content hands to the composable. A click
 * listener set on the View is also stored, so the composable's clickable can call it. The progress
 * value drives the paddings, shrinking the pill vertically and adding end space when expanded is
 * set.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyleResource

class HelpSearchButton(ctx: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(ctx, attrs, 0) {
   override val viewState = HelpSearchButtonViewState()
   /**
    * This keeps a copy of the listener so that the Compose onClick lambda can call the same
    * listener that was also registered with the View through super.
    */
   private var clickListener: OnClickListener? = null

   override fun setOnClickListener(l: OnClickListener?) {
      super.setOnClickListener(l)
      clickListener = l
   }

   @Composable
   override fun Content() {
      // The View itself is passed to the listener, as for a normal View click. With no listener
      // set, a click does nothing.
      HelpSearchButton(
         state = viewState,
         onClick = {
            clickListener?.onClick(this)
         },
      )
   }

   init {
      // No default style attribute or style resource is given, so only the XML attributes and the
      // fallbacks below apply.
      val ta = context.obtainStyledAttributes(attrs, R.styleable.HelpSearchButton, 0, 0)
      // The query defaults to "" and enabled defaults to true.
      viewState.query.value = ta.getString(R.styleable.HelpSearchButton_android_text) ?: ""
      viewState.enabled.value = ta.getBoolean(R.styleable.HelpSearchButton_android_enabled, true)
      // Recycles the typed array once both values have been read.
      ta.recycle()
   }

   fun getText() = viewState.query.value

   /**
    * A null value becomes an empty query, so the Text always has a string.
    */
   fun setText(value: String?) {
      viewState.query.value = value ?: ""
   }

   /**
    * Resolves the string resource and stores it through the String overload.
    */
   fun setText(@StringRes title: Int) {
      setText(context.getString(title))
   }

   /**
    * When true, the end padding grows with progress, reaching 44dp at progress 1. When false, it
    * stays at 0.
    */
   fun setAdditionalEndMarginForAToolbarItem(isToolbar: Boolean) {
      viewState.expanded.value = isToolbar
   }

   /**
    * The ratio is stored unchanged and is not clamped, so values outside 0..1 push the paddings
    * outside the 10..17 range.
    */
   fun setCurrentCollapsedRatio(ratio: Float) {
      viewState.progress.value = ratio
   }
}

@Composable
fun HelpSearchButton(
    state: HelpSearchButtonViewState = HelpSearchButtonViewState(),
    onClick: () -> Unit = {}
) {
    // For example, progress 0.5 gives an inner padding of 0.5 × 7 + 10 = 13.5 and an outer padding
    // of 3.5. The two always add up to 17 per side.
    val progress = state.progress.value
    // Inner padding goes from 17 down to 10 as progress goes from 0 to 1
    val verticalPaddingSize = (1.0f - progress) * (17.0f - 10.0f) + 10.0f
    // Outer padding takes up what the inner padding gives away
    val outerVerticalPadding = 17.0f - verticalPaddingSize

    // For example, progress 0.5 with expanded set gives an end padding of 22dp.
    val rightPadding = if (state.expanded.value) {
        44 * progress
    } else {
        0F
    }

    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_8))
    MaterialTheme {
        // The outer Box applies the outer padding, while the Row carries the visible pill. The
        // modifier order matters: clip comes before background, so the rectangle background is cut
        // to the rounded shape. clickable also comes before the inner padding, so the padded area
        // responds to taps too.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(
                    top = outerVerticalPadding.dp,
                    bottom = outerVerticalPadding.dp,
                    end = rightPadding.dp
                )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(Alignment.CenterVertically)
                    .clip(shape)
                    .border(1.dp, colorResource(R.color.neutral_200), shape)
                    .background(colorResource(R.color.neutral_100), RectangleShape)
                    .clickable(onClick = onClick, enabled = state.enabled.value)
                    .padding(
                        horizontal = 25.dp,
                        vertical = verticalPaddingSize.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has a null content description, so it is treated as decorative and only
                // the query text is read out.
                Image(
                    painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.icon_size)),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.brand_primary_500))
                )

                // Long queries stay on a single line and end in an ellipsis.
                Text(
                    text = state.query.value,
                    modifier = Modifier
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = colorResource(id = R.color.neutral_700),
                    style = textStyleResource(R.style.BodyXL),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
