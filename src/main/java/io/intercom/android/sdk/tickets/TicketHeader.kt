/*
 * Renders a one-line ticket label: a 16dp ticket icon, a 4dp gap and the text, both tinted
 * IntercomTheme.black45, in a row that wraps its content. The two previews show the label with a
 * short ticket number and with a long title.
 */
package io.intercom.android.sdk.tickets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.IntercomTheme

@Preview(backgroundColor = 0xFFFFFF, showBackground = true)
@Composable
private fun TicketChipLongTextPreview() {
    IntercomTheme {
        // This long title exercises the maxLines = 1 limit on the Text in TicketHeader.
        TicketHeader(
            text = "This is a pretty long ticket title we want to shorten to 20 characters (.getShortenedTitle())",
        )
    }
}

@Preview(backgroundColor = 0xFFFFFF, showBackground = true)
@Composable
private fun TicketChipPreview() {
    IntercomTheme {
        TicketHeader(text = "#76502")
    }
}

@Composable
fun TicketHeader(text: String, fontWeight: FontWeight? = FontWeight.n) {
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.a,
        verticalAlignment = Alignment.Companion.l,
    ) {
        // With contentDescription null, accessibility services skip the icon and announce only the
        // text.
        Icon(
            painter = painterResource(id = R.drawable.intercom_ticket_detail_icon),
            contentDescription = null,
            modifier =
            Modifier
                .size(16.dp),
            tint = IntercomTheme.black45,
        )
        Spacer(modifier = Modifier.width(4.dp))

        // maxLines = 1 keeps the label to a single line however long the text is; the theme
        // typography style gets its color and weight replaced.
        Text(
            text = text,
            maxLines = 1,
            style = MaterialTheme.typography.h.copy(color = IntercomTheme.black45, fontWeight = fontWeight),
        )
    }
}
