/*
 * Shows the team presence avatars in a horizontally centered column, with an expectations
 * component below them when text is given.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.components.TemporaryExpectationsComponent
import io.intercom.android.sdk.views.holder.TeamPresenceAvatars
import io.intercom.android.sdk.views.holder.TeamPresenceState

@Composable
fun TeammateSheetContent(
    modifier: Modifier = Modifier,
    teamPresenceState: TeamPresenceState,
    text: String? = null,
) {
    // spacedBy puts the 16 dp gap only between children, so with the avatars alone no gap is
    // added.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TeamPresenceAvatars(teamPresenceState = teamPresenceState)
        // A null text leaves the column with the avatars as its only child.
        text?.let {
            TemporaryExpectationsComponent(text = text)
        }
    }
}
