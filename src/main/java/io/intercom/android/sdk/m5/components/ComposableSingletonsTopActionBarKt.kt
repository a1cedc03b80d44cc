/*
 * Holds three fixed composable lambdas that render TopActionBar with growing detail. The first has
 * a title and one avatar, the second adds a subtitle, and the third shows three avatars plus a
 * clock status icon. Each builds its avatars with Avatar.create, using an empty first argument and
 * initials as the second. It then wraps them in AvatarWrapper and passes its own action callback
 * with isActive set to true.
 */
@file:kotlin.jvm.JvmName("ComposableSingletonsTopActionBarKt")

package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.models.Avatar

private val lambda1: @Composable () -> Unit = @Composable {
            val avatar = Avatar.create("", "HC")
TopActionBar(
    title = "Jordan",
    avatars = listOf(AvatarWrapper(avatar = avatar)),
    actionButtonOnClicked = topActionBarAction1,
    isActive = true,
)
        }
private val lambda2: @Composable () -> Unit = @Composable {
            val avatar = Avatar.create("", "HC")
TopActionBar(
    title = "Jordan",
    subtitle = "+5 others",
    avatars = listOf(AvatarWrapper(avatar = avatar)),
    actionButtonOnClicked = topActionBarAction2,
    isActive = true,
)
        }
private val lambda3: @Composable () -> Unit = @Composable {
            val avatar = Avatar.create("", "HC")
val avatar1 = Avatar.create("", "AA")
val avatar2 = Avatar.create("", "SS")
// Avatars are passed in list order: HC, then AA, then SS.
TopActionBar(
    title = "Team",
    subtitle = "Back in 3 hours",
    avatars = listOf(
        AvatarWrapper(avatar = avatar),
        AvatarWrapper(avatar = avatar1),
        AvatarWrapper(avatar = avatar2),
    ),
    status = R.drawable.intercom_clock,
    actionButtonOnClicked = topActionBarAction3,
    isActive = true,
)
        }
