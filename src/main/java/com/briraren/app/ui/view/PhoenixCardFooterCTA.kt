/*
 * Bridges an XML-inflated Android view to a Compose footer CTA for cards. The view class writes
 * XML attributes and setter calls into one PhoenixCardFooterCTAViewState, and its Content hands
 * that state to the PhoenixCardFooterCTA composable. The composable draws an optional top
 * separator, then a row made of an optional leading icon, a main text with an optional caption and
 * an optional trailing icon. The text colors depend on the highlighted and visible flags, and
 * highlighted takes precedence. A listener set through setOnClickListener is kept in Compose state
 * so that Content can turn it into a tap handler.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.briraren.app.R.styleable
import com.virtuo.customer.R
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyle

/**
 * A call to action button displayed at the bottom of a [PhoenixCard].
 *
 * @constructor Creates a PhoenixCardFooterCTA.
 * @param context The Context in which the view is running.
 * @param attrs The attributes from the XML definition.
 */
@Suppress("Detekt.TooManyFunctions")
class PhoenixCardFooterCTA
/**
 * A simple constructor to use when creating a view from code.
 *
 * @param context The Context in which the view is running.
 * @param attrs The attributes from the XML definition.
 * @property clickListener Stores the listener object receiving callbacks when this view is clicked.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(context, attrs, 0) {

    // This is held in Compose state so that replacing the listener makes Content rebuild its onTap
    // lambda. When it is null, no tap handler is passed at all.
    private var clickListener: View.OnClickListener? by mutableStateOf(null)
    // The init block, the setters and Content all use this one instance, so XML values and later
    // setter calls land in the same state that Content renders.
    override val viewState: PhoenixCardFooterCTAViewState = PhoenixCardFooterCTAViewState()

    /**
     * Initializes the view and parses all attributes from the XML.
     */
    init {
        // The attributes are read with no default style or default style resource.
        val typedArray = context.obtainStyledAttributes(attrs, com.briraren.app.R.styleable.PhoenixCardFooterCTA, 0, 0)

        // A missing android:text falls back to an empty label, because mainText holds a non-null
        // String.
        viewState.mainText.value = typedArray.getString(styleable.PhoenixCardFooterCTA_android_text) ?: ""
        // A missing drawableStart gives 0, which the composable treats as no leading icon. A
        // missing drawableEnd instead defaults to the long right arrow.
        viewState.leadingIcon.value = typedArray.getResourceId(styleable.PhoenixCardFooterCTA_android_drawableStart, 0)
        viewState.trailingIcon.value = typedArray.getResourceId(styleable.PhoenixCardFooterCTA_android_drawableEnd, R.drawable.phoenix_longarrow_right)
        viewState.highlighted.value = typedArray.getBoolean(styleable.PhoenixCardFooterCTA_highlighted, false)
        viewState.separatorHidden.value = typedArray.getBoolean(styleable.PhoenixCardFooterCTA_separatorHidden, false)

        // The array is recycled only after the last read, because a recycled TypedArray must not
        // be read.
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        // The listener is copied to a local so the null check smart-casts it. A delegated var
        // cannot be smart-cast.
        val listener = clickListener
        PhoenixCardFooterCTA(
            viewState,
            onTap = if (listener != null) ({ listener.onClick(this) }) else null
        )
    }

    // region Properties
    /**
     * Whether the separator above this CTA should be hidden.
     *
     * Defaults to false.
     */
    fun setHideSeparator(hide: Boolean) {
        hideSeparator = hide
    }

    // The JvmName keeps this setter from clashing with setHideSeparator(Boolean), which has the
    // same JVM signature. The same applies to applySubtitle and applyText below.
    @set:JvmName("applyHideSeparator")
    var hideSeparator: Boolean
        get() = viewState.separatorHidden.value
        set(value) { viewState.separatorHidden.value = value }

    /**
     * A subtitle for this CTA.
     */
    fun setSubtitle(value: String?) {
        subtitle = value
    }

    @set:JvmName("applySubtitle")
    var subtitle: String?
        get() = viewState.caption.value
        set(value) { viewState.caption.value = value }

    /**
     * The main label of this CTA.
     */
    fun setText(value: String) {
        text = value
    }

    @set:JvmName("applyText")
    var text: String
        get() = viewState.mainText.value
        set(value) { viewState.mainText.value = value }

    /**
     * Marks this CTA as critical.
     *
     * Defaults to false.
     *
     * @param critical Whether the CTA is critical.
     */
    fun setCritical(critical: Boolean) { viewState.highlighted.value = critical }

    /**
     * Sets the icon at the end of this CTA.
     *
     * @param endIconId The drawable resource ID.
     */
    fun setCtaEndIcon(@DrawableRes endIconId: Int) { viewState.trailingIcon.value = endIconId }

    /**
     * Sets the icon at the start of this CTA.
     *
     * @param startIconId The drawable resource ID.
     */
    fun setCtaStartIcon(@DrawableRes startIconId: Int) { viewState.leadingIcon.value = startIconId }
    // endregion Properties

    // override onClickListener to keep track of the reference for Compose
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // super still registers the listener on the View, which also makes it clickable. The
        // stored copy is the one the composable invokes.
        super.setOnClickListener(listener)
        this.clickListener = listener
    }
}

/**
 * Can be called directly; a null onTap is what the view passes when no listener is set.
 */
@Composable
fun PhoenixCardFooterCTA(state: PhoenixCardFooterCTAViewState = PhoenixCardFooterCTAViewState(), onTap: (() -> Unit)? = null) {
    MaterialTheme {
        Column(
            modifier = Modifier
                .wrapContentHeight(align = Alignment.CenterVertically)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 1dp separator is drawn above the content only while separatorHidden is false.
            if (state.separatorHidden.value.not()) {
                Box(modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(1.dp)
                    .background(colorResource(R.color.phoenix_separator)))
            }
            // onTap and the visible flag both go to addTapListenerIfNeeded. It comes before
            // padding, so whatever it adds covers the padded area too.
            Box(
                modifier = Modifier.fillMaxWidth(1f)
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .addTapListenerIfNeeded(onTap, state.visible.value)
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.phoenixCardHorizontalPadding),
                        vertical = dimensionResource(id = R.dimen.phoenixCardHorizontalPadding)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.wrapContentHeight(align = Alignment.CenterVertically).fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // highlighted takes precedence over visible. With highlighted = true and
                    // visible = false the text gets the destructive color, and only highlighted =
                    // false with visible = false gives the placeholder color.
                    val mainTextColor = if (state.highlighted.value) {
                        colorResource(id = R.color.phoenix_content_highlight_destructive)
                    } else if (state.visible.value.not()) {
                        colorResource(id = R.color.phoenix_content_placeholder)
                    } else {
                        colorResource(id = R.color.phoenix_content_body)
                    }

                    // A zero drawable resource means no icon
                    val leadingIcon = state.leadingIcon.value
                    if (leadingIcon != 0) {
                        // The leading icon's tint ignores visible: it is destructive when
                        // highlighted and the icon color otherwise. A non-visible CTA therefore
                        // keeps a normal icon while its text shows the placeholder color.
                        Image(
                            painter = painterResource(id = leadingIcon),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.phoenixTagCTAIconSize)),
                            colorFilter = ColorFilter.tint(if (state.highlighted.value) colorResource(id = R.color.phoenix_content_highlight_destructive) else colorResource(id = R.color.phoenix_content_icon))
                        )
                    }

                    // Both text layouts below share this modifier. weight(1f) gives the text the
                    // width the icons leave, and the end padding keeps it off the trailing icon.
                    val textModifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight(align = Alignment.CenterVertically)
                        .weight(1f)
                        .padding(end = 5.dp)
                    val caption = state.caption.value
                    // Any non-null caption, even an empty one, switches to the stacked layout. The
                    // main text sits on one line above a caption of up to two lines, and both use
                    // mainTextColor.
                    if (caption != null) {
                        Column(modifier = textModifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                            PhoenixCardFooterCTAMainText(
                                modifier = Modifier.fillMaxWidth(1f).wrapContentHeight(align = Alignment.CenterVertically),
                                text = state.mainText.value,
                                color = mainTextColor
                            )
                            Text(
                                text = caption,
                                modifier = Modifier.fillMaxWidth(1f).wrapContentHeight(align = Alignment.CenterVertically),
                                color = mainTextColor,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = textStyle(R.style.TextAppearance_Phoenix_Caption)
                            )
                        }
                    } else {
                        PhoenixCardFooterCTAMainText(
                            modifier = textModifier,
                            text = state.mainText.value,
                            color = mainTextColor
                        )
                    }

                    val trailingIcon = state.trailingIcon.value
                    // Unlike the leading icon, the trailing icon uses mainTextColor, so it follows
                    // the same highlighted-then-visible precedence as the text.
                    if (trailingIcon != 0) {
                        Image(
                            painter = painterResource(id = trailingIcon),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.phoenixCardCTAIconSize)),
                            colorFilter = ColorFilter.tint(mainTextColor)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the main label as one ellipsized line in the BlocCTA style. Both the captioned and
 * uncaptioned layouts use it, so the label looks the same in each.
 */
@Composable
fun PhoenixCardFooterCTAMainText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle(R.style.TextAppearance_Phoenix_BlocCTA)
    )
}
