/*
 * Wraps a Compose countdown card in a classic view: setTimeLimit writes an epoch-millis deadline
 * into the view state, and Content draws the composable from that state. While the deadline is
 * still ahead, the card shows the remaining minutes beside a short text and an open button. The
 * countdown's finish callback reaches the listener from setOnTimerPastZeroListener, and the button
 * forwards to the view's click listener. Both listeners are read only when a callback fires, so
 * they may be set after the view is built.
 */
package com.briraren.app.ui.presentation.screens.key

import androidx.compose.runtime.Composable
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briraren.app.R
import com.briraren.app.ui.util.textStyleResource
import com.briraren.app.ui.view.Countdown
import com.briraren.app.ui.view.CountdownUnit
import com.briraren.app.ui.view.PhoenixContentCTA
import com.briraren.app.ui.view.PhoenixContentCTAViewState
import com.briraren.app.ui.view.VirtuoVariableSizeComposeView


class BraneVexReportTimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : VirtuoVariableSizeComposeView(context, attrs) {

    /**
     * One state object per view; writing its long state from setTimeLimit makes Content recompose
     * with the new deadline.
     */
    override val viewState = BraneVexReportTimerViewState()
    private var onTimerPastZeroListener: (() -> Unit)? = null
    /**
     * A copy of the listener kept so the Compose button can invoke it; super still receives it for
     * normal view clicks.
     */
    private var onClickListener: OnClickListener? = null

    @Composable
    override fun Content() {
        super.Content()
        BraneVexReportTimer(
            state = viewState,
            onAction = { onTimerPastZeroListener?.invoke() },
            onCta = { onClickListener?.onClick(this) },
        )
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        onClickListener = l
    }

    fun setOnTimerPastZeroListener(listener: (() -> Unit)) {
        onTimerPastZeroListener = listener
    }

    /**
     * Set the time limit
     * @param timeInMillis Time limit in milliseconds
     */
    fun setTimeLimit(timeInMillis: Long) {
        // Compared against System.currentTimeMillis() in the composable, so it must be an epoch
        // time; a value at or before now draws nothing.
        viewState.timeLimitState.value = timeInMillis
    }
}



/**
 * Stateless card: the defaults let it be called without the wrapping view, and a fresh default
 * state has limit 0, so it then draws nothing.
 */
@Composable
fun BraneVexReportTimer(
    modifier: Modifier = Modifier,
    state: BraneVexReportTimerViewState = BraneVexReportTimerViewState(),
    onAction: () -> Unit = {},
    onCta: () -> Unit = {}
) {
    // The limit is in epoch millis (setTimeLimit). This is read only when this function
    // composes, so the check below is rerun on recomposition, not when the limit passes.
    val epochInMillis = System.currentTimeMillis()
    // Nothing is shown once the time limit has passed
    if (state.timeLimitState.value > epochInMillis) {
        MaterialTheme {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(shape = RoundedCornerShape(15.dp))
                    .background(colorResource(R.color.brand_blue10), shape = RectangleShape)
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = 10.dp,
                        vertical = 20.dp
                    ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Countdown gets the same deadline, counts in minutes, and hands each
                    // remaining value to RemainingMinutesBlock; onFinish is the route by which
                    // onAction fires.
                    Countdown(
                        targetMillis = state.timeLimitState.value,
                        unit = CountdownUnit.MINUTE,
                        onFinish = onAction,
                        content = { timeLeft ->
                            RemainingMinutesBlock(
                                minutes = timeLeft
                            )
                        }
                    )
                    // Weight 1 with fill makes the CTA column take all the Row width left after
                    // the countdown block.
                    DamageReportCTABlock(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = true),
                        onCta = onCta
                    )
                }
            }
        }
    }
}

@Composable
private fun DamageReportCTABlock(modifier: Modifier = Modifier, onCta: () -> Unit) {
    Column(
        modifier = modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Longer descriptions are cut to two lines with an ellipsis.
        Text(
            text = stringResource(R.string.key_content_section_damagereport_timer_cta_description),
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .wrapContentHeight(Alignment.CenterVertically),
            color = colorResource(R.color.primary_black),
            style = textStyleResource(R.style.Body2Semibold),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The state is built anew on each composition of this block.
        val ctaState = PhoenixContentCTAViewState().apply {
            label.value = stringResource(id = R.string.generic_open)
        }
        // The button's label comes from the state built just above; clicks go straight to onCta.
        PhoenixContentCTA(ctaState, onCta)
    }
}

@Composable
internal fun RemainingMinutesBlock(modifier: Modifier = Modifier, minutes: Long) {
    Column(
        modifier = modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = minutes.toString(),
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .wrapContentHeight(Alignment.CenterVertically),
            color = colorResource(R.color.brand_violet),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyleResource(R.style.Headline2Bold).copy(fontSize = 27.sp, lineHeight = 33.sp)
        )
        // Fixed title under the number, one line, ellipsized if too long.
        Text(
            text = stringResource(R.string.key_content_section_damagereport_timer_title),
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .wrapContentHeight(Alignment.CenterVertically),
            color = colorResource(R.color.brand_violet_75),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyleResource(R.style.Title2Bold)
        )
    }
}
