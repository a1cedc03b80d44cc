/*
 * Shows a booking header with a back button, a rounded search row and a close button, usable both
 * as an Android view and as a plain composable. The view class fills an
 * InteractiveBookingHeaderViewState from XML attributes and setters and keeps its click and search
 * listeners in private fields. Its Content passes that state to the top-level composable, together
 * with lambdas that forward each event to those listeners. The composable reads the mutable state
 * values, so changes made through the setters recompose it. The datesVisible flag switches the row
 * between an editable search field and the location name with a date line, and typing writes the
 * text back into state.searchQuery before the search callback runs.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.util.DateUtil
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.textStyleResource

/**
 * Android view whose properties and setters write into viewState, and whose listeners are called
 * from the composable's event lambdas with this view as the argument.
 */
@Suppress("LeakingThis")
class InteractiveBookingHeader(
    context: Context, attrs: AttributeSet? = null
) : VirtuoAbstractComposeView(context, attrs, 0) {
    /**
     * Public api
     */

    override val viewState = InteractiveBookingHeaderViewState()

    /**
     * Only in the layout editor, fixed sample text is set so the preview shows a location and a
     * date line.
     */
    init {
        if (isInEditMode) {
            viewState.locationName.value = "42 Sample Avenue, Exampleville"
            viewState.dates.value = InteractiveBookingHeaderSearchDates("startDate", "endDate")
        }

        // Reads the three visibility flags from XML. Missing attributes default to navigation
        // shown, close hidden and dates hidden, the same values InteractiveBookingHeaderViewState
        // starts with.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InteractiveBookingHeader, 0, 0)

        viewState.navigationVisible.value = typedArray.getBoolean(R.styleable.InteractiveBookingHeader_headerNavigationVisible, true)
        viewState.closeVisible.value = typedArray.getBoolean(R.styleable.InteractiveBookingHeader_headerCloseVisible, false)
        viewState.datesVisible.value = typedArray.getBoolean(R.styleable.InteractiveBookingHeader_headerDatesVisible, false)

        // The TypedArray has to be recycled once its values are read, and it is not used after
        // this.
        typedArray.recycle()
    }

    /**
     * Reads and writes the state directly, so setting it recomposes the location text, which is
     * shown only while datesVisible is false.
     */
    var locationName: String
        get() = viewState.locationName.value
        set(value) {
            viewState.locationName.value = value
        }

    /**
     * Formats both dates with DateUtil.formatDayMonthTime using this view's context and stores the
     * pair. Passing null clears the state, which removes the date line.
     */
    fun setDates(dates: SearchManager.SearchDates?) {
        val context = context
        viewState.dates.value = dates?.let {
            InteractiveBookingHeaderSearchDates(
                startDate = DateUtil.formatDayMonthTime(it.startDate, context),
                endDate = DateUtil.formatDayMonthTime(it.endDate, context)
            )
        }
    }

    /**
     * A null listener leaves the back button clickable, but the click then does nothing.
     */
    fun setNavigationOnClickListener(l: OnClickListener?) {
        navigationOnClickListener = l
    }

    /**
     * A null listener leaves the close button clickable when shown, but the click then does
     * nothing.
     */
    fun setCloseOnClickListener(l: OnClickListener?) {
        closeOnClickListener = l
    }

    /**
     * Internal state/res/logic
     */

    @Composable
    override fun Content() {
        // Each lambda reads its listener field when the event happens, not when composing, so a
        // listener set after the first composition is still called.
        InteractiveBookingHeader(
            state = viewState,
            onRowClick = { onClickListener?.onClick(this@InteractiveBookingHeader) },
            onBackClick = { navigationOnClickListener?.onClick(this@InteractiveBookingHeader) },
            onCloseClick = { closeOnClickListener?.onClick(this@InteractiveBookingHeader) },
            onSearchChange = { query -> searchListener?.invoke(query) }
        )
    }

    /**
     * Copy of the click listener that the composable's row click calls.
     */
    private var onClickListener: OnClickListener? = null

    /**
     * Hands the listener to the base View as usual and also keeps it for the row click inside the
     * composable.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        this.onClickListener = l
    }

    private var navigationOnClickListener: OnClickListener? = null
    private var closeOnClickListener: OnClickListener? = null
    /**
     * Receives each new text from the search field, and an empty string when the clear button is
     * pressed.
     */
    private var searchListener: ((String) -> Unit)? = null
    /**
     * Another name for searchListener: getting or setting it reads or replaces the same field.
     */
    var debouncedQueryTextCallback: ((String) -> Unit)? get() = searchListener; set(value) { searchListener = value }
}

/**
 * Top header showing the current search: location, dates and an editable search field.
 *
 * @param state view state of the header
 * @param onRowClick called when the search row is clicked
 * @param onBackClick called when the back button is clicked
 * @param onCloseClick called when the close button is clicked
 * @param onSearchChange called with the new search text
 */
@Composable
fun InteractiveBookingHeader(
    state: InteractiveBookingHeaderViewState = InteractiveBookingHeaderViewState(),
    onRowClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onSearchChange: (String) -> Unit = {},
) {
    // The back button and the narrower start padding both follow navigationVisible, which
    // also enables the row and clear-button clicks.
    val hasNavigation = state.navigationVisible.value
    // closeVisible adds the close button and narrows the end padding from 20dp to 15dp.
    val showCloseButton = state.closeVisible.value
    val navigationVisible = state.navigationVisible.value
    // Delegated reads make this composable observe the dates and location name, so setDates and
    // locationName updates recompose it.
    val dates by state.dates
    val locationName by state.locationName

    MaterialTheme {
        // With 10dp padding inside, a 42dp back button leaves a 22dp icon.
        val backButtonSize = 42.dp

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // Padding example: with navigation and close both visible, start is 10dp and end 15dp;
            // with neither visible, both are 20dp.
            TopAppBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.CenterVertically)
                    .statusBarsPadding(),
                backgroundColor = colorResource(id = R.color.colorPrimary),
                contentPadding = PaddingValues(
                    start = if (hasNavigation) 10.dp else 20.dp,
                    top = 10.dp,
                    end = if (showCloseButton) 15.dp else 20.dp,
                    bottom = 10.dp,
                ),
            ) {
                // back button, shown when navigation is enabled
                if (hasNavigation) {
                    // Clipping before clickable keeps the ripple circular, and padding after
                    // clickable keeps the whole 42dp area touchable while the icon draws inside
                    // it.
                    Image(
                        painter = painterResource(id = R.drawable.bl_navigation_back),
                        modifier = Modifier
                            .size(backButtonSize)
                            .clip(CircleShape)
                            .clickable { onBackClick() }
                            .padding(10.dp),
                        contentDescription = "navigate back",
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.colorText)),
                    )
                }

                // the interactive row
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F, true)
                        .wrapContentHeight()
                        .clip(
                            RoundedCornerShape(dimensionResource(id = R.dimen.bl_header_button_border_ray)),
                        )
                        .background(colorResource(id = R.color.colorBackground))
                        .clickable(enabled = navigationVisible) { onRowClick() }
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Matching 10dp spacers at top and bottom give the row its vertical padding,
                    // since its modifier pads only horizontally.
                    Spacer(modifier = Modifier.size(10.dp))

                    // The MutableState itself, not its value, so the text field and the clear
                    // button can write to it.
                    val searchQuery = state.searchQuery
                    // True selects search mode, which shows the editable field and hides the date
                    // line. False shows the location name and the dates.
                    val datesVisible = state.datesVisible.value

                    Row(
                        modifier = Modifier
                            .wrapContentHeight(Alignment.CenterVertically)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // magnify glass
                        Image(
                            painter = painterResource(id = R.drawable.bl_search),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.bl_header_search_icon_size)),
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.colorText)),
                        )

                        // editable search field in search mode, else the location name
                        if (datesVisible) {
                            // Blank text such as "" or "   " becomes null, so the hint shows and
                            // the clear button hides. Text made only of spaces therefore shows as
                            // an empty field while state.searchQuery keeps the spaces.
                            val cleanedSearch = searchQuery.value.ifBlank { null }
                            // onValueChange updates state first and then passes the same text on,
                            // so the field stays in step even when onSearchChange does nothing.
                            BasicTextField(
                                value = cleanedSearch.orEmpty(),
                                onValueChange = {
                                    searchQuery.value = it
                                    onSearchChange(it)
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f, true)
                                    .wrapContentHeight(Alignment.CenterVertically)
                                    .padding(start = 5.dp),
                                textStyle = textStyleResource(R.style.bl_app_find_label).copy(
                                    color = colorResource(id = R.color.colorTextContent),
                                ),
                                singleLine = true,
                                maxLines = 1,
                                decorationBox = { inner ->
                                    // placeholder while the search is empty
                                    if (cleanedSearch == null) {
                                        // Drawn in the decoration box ahead of inner(), so the
                                        // empty field and its cursor sit on top of the hint.
                                        Text(
                                            text = stringResource(id = R.string.bl_app_search_hint),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .weight(1f, true)
                                                .padding(start = 5.dp)
                                                .wrapContentHeight(Alignment.CenterVertically),
                                            color = colorResource(id = R.color.colorTextHint),
                                            textAlign = TextAlign.Start,
                                            overflow = TextOverflow.Ellipsis,
                                            softWrap = false,
                                            maxLines = 1,
                                            style = textStyleResource(R.style.bl_app_find_label),
                                        )
                                    }
                                    inner()
                                },
                            )
                            // Shown only for non-blank text, and clickable only while
                            // navigationVisible is true.
                            if (cleanedSearch != null) {
                                Box(
                                    modifier = Modifier
                                        .size(22.dp)
                                        .clip(CircleShape)
                                        .background(colorResource(id = R.color.colorBubble))
                                        .clickable(enabled = navigationVisible) {
                                            // Clearing writes the empty string to state and passes
                                            // "" on, so the listener sees the clear as an ordinary
                                            // text change.
                                            searchQuery.value = ""
                                            onSearchChange("")
                                        },
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.bl_close),
                                        contentDescription = null,
                                        modifier = Modifier.size(14.dp),
                                        colorFilter = ColorFilter.tint(colorResource(id = R.color.colorText)),
                                    )
                                }
                            }
                        } else {
                            // Long names are cut to one line with an ellipsis, and the weight lets
                            // the text take the width left after the icon.
                            Text(
                                text = locationName,
                                color = colorResource(id = R.color.colorTextContent),
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = textStyleResource(R.style.bl_app_find_label),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f, true)
                                    .padding(start = 5.dp)
                                    .wrapContentHeight(Alignment.CenterVertically),
                            )
                        }
                    }

                    // dates, hidden in search mode
                    dates?.let {
                        // A null dates value or search mode each hide this line.
                        if (!datesVisible) {
                            // The range text comes from a string resource with the formatted start
                            // and end as its two arguments.
                            Text(
                                text = LocalContext.current.getString(
                                    R.string.bl_app_dates_range,
                                    it.startDate,
                                    it.endDate,
                                ),
                                color = colorResource(id = R.color.colorTextDate),
                                style = textStyleResource(R.style.bl_app_date_range),
                                modifier = Modifier
                                    .wrapContentWidth(Alignment.CenterHorizontally)
                                    .wrapContentHeight(Alignment.CenterVertically),
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                            )
                        }
                    }

                    Spacer(modifier = Modifier.size(10.dp))
                }

                // close button, shown when enabled in the state
                if (showCloseButton) {
                    // At 40dp with 10dp padding the icon is 20dp. Unlike the row, this click does
                    // not depend on navigationVisible.
                    Image(
                        painter = painterResource(id = R.drawable.bl_close),
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .clickable { onCloseClick() }
                            .padding(10.dp),
                        contentDescription = "navigate close",
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.colorText)),
                    )
                }
            }

            // bottom divider
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.colorBubble)),
            )
        }
    }
}
