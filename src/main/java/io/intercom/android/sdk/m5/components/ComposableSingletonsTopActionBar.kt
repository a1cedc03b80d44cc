/*
 * Holds ready-made composable lambdas that render TopActionBar in several setups: a team title
 * with three avatars shown, a title with a no-op click handler, a bare title, and a title with an
 * extra search action. The last setup is built as a chain, where lambda_9 passes lambda_8 as its
 * actions slot and lambda_8 wraps lambda_7 as its button content.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper
import io.intercom.android.sdk.models.Avatar

/**
 * Shared composable lambda singletons used by TopActionBar and its sample content.
 */
internal object `ComposableSingletons$TopActionBarKt` {

    internal val lambda_1: @Composable () -> Unit = topActionBarContent1

    internal val lambda_2: @Composable () -> Unit = topActionBarContent2

    internal val lambda_3: @Composable () -> Unit = topActionBarContent3

    /**
     * Passes showAvatars = true so the three-avatar list is actually displayed.
     */
    internal val lambda_4: @Composable () -> Unit = {
    TopActionBar(
      title = "Team",
      avatars = listOf(
        AvatarWrapper(Avatar.create("", "HC")),
        AvatarWrapper(Avatar.create("", "AA")),
        AvatarWrapper(Avatar.create("", "SS"))
      ),
      showAvatars = true,
      onClick = { }
    )
  }

    internal val lambda_5: @Composable () -> Unit = {
    TopActionBar(
      title = "Hannah",
      onClick = { }
    )
  }

    /**
     * Differs from lambda_5 only in leaving out onClick.
     */
    internal val lambda_6: @Composable () -> Unit = {
    TopActionBar(
      title = "Hannah"
    )
  }

    /**
     * A null contentDescription makes the icon decorative for accessibility.
     */
    internal val lambda_7: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Search,
      contentDescription = null,
      tint = IntercomTheme.onHeader
    )
  }

    /**
     * The RowScope receiver lets this lambda be passed as the extraActions parameter.
     */
    internal val lambda_8: @Composable RowScope.() -> Unit = {
    IconButton(
      onClick = { },
      content = lambda_7
    )
  }

    internal val lambda_9: @Composable () -> Unit = {
    TopActionBar(
      title = "Hannah",
      extraActions = lambda_8
    )
  }
}
