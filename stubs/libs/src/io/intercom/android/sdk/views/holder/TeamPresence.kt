// Stand-in for Intercom UI pieces missing from the served 17.4.7: the team's avatars, shown as initials.
@file:JvmName("TeamPresenceKt")

package io.intercom.android.sdk.views.holder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.models.Avatar

/**
 * Each avatar is drawn as a 40dp primary-coloured circle holding its initials, in a row
 * overlapping by 8dp.
 */
class TeamPresenceState(val avatars: List<Avatar>)

@Composable
fun TeamPresenceAvatars(teamPresenceState: TeamPresenceState, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy((-8).dp)) {
        teamPresenceState.avatars.forEach { avatar ->
            Box(
                modifier = Modifier.size(40.dp).background(MaterialTheme.colors.primary, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = avatar.initials, color = MaterialTheme.colors.onPrimary)
            }
        }
    }
}
