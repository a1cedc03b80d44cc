package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.util.DateUtil

@Suppress("LeakingThis")
class InteractiveBookingHeader(
    context: Context, attrs: AttributeSet? = null
) : VirtuoAbstractComposeView(context, attrs, 0) {
    /**
     * Public api
     */

    override val viewState = InteractiveBookingHeaderViewState()

    /**
     * This runs after the viewState initializer above it, so viewState is already set. Edit-mode
     * sample values are still overridden by the attributes read next.
     */
    init {
        if (isInEditMode) {
            viewState.locationName.value = "42 Sample Avenue, Exampleville"
            viewState.dates.value = InteractiveBookingHeaderSearchDates("startDate", "endDate")
        }

        // These are index positions within R.styleable.InteractiveBookingHeader, so reordering its
        // attributes changes which flag each call reads.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InteractiveBookingHeader, 0, 0)

        viewState.navigationVisible.value = typedArray.getBoolean(0, true)
        viewState.closeVisible.value = typedArray.getBoolean(1, false)
        viewState.datesVisible.value = typedArray.getBoolean(2, false)

        typedArray.recycle()
    }

    var locationName: String
        get() = viewState.locationName.value
        set(value) {
            viewState.locationName.value = value
        }

    fun setDates(dates: SearchManager.SearchDates?) {
        val context = context
        // Passing null clears the shown dates.
        viewState.dates.value = dates?.let {
            InteractiveBookingHeaderSearchDates(
                startDate = DateUtil.formatDate(it.startDate, context),
                endDate = DateUtil.formatDate(it.endDate, context)
            )
        }
    }

    fun setNavigationOnClickListener(l: OnClickListener?) {
        navigationOnClickListener = l
    }

    fun setCloseOnClickListener(l: OnClickListener?) {
        closeOnClickListener = l
    }

    /**
     * Internal state/res/logic
     */

    @Composable
    override fun Content() {
        InteractiveBookingHeader(
            state = viewState,
            onClick = { onClickListener?.onClick(this@InteractiveBookingHeader) },
            onNavigationClick = { navigationOnClickListener?.onClick(this@InteractiveBookingHeader) },
            onCloseClick = { closeOnClickListener?.onClick(this@InteractiveBookingHeader) },
            onSearch = { query -> searchListener?.invoke(query) }
        )
    }

    private var onClickListener: OnClickListener? = null

    /**
     * The listener is stored so the Compose content can call it. The super call keeps the View's
     * own registration.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        this.onClickListener = l
    }

    private var navigationOnClickListener: OnClickListener? = null
    private var closeOnClickListener: OnClickListener? = null
    private var searchListener: ((String) -> Unit)? = null
}
