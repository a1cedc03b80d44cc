/*
 * Lists remote configuration entries as sealed objects that each map to a lookup key. The
 * companion groups the entries by value type.
 */
package com.briraren.app.core.model

sealed class RemoteConfiguration {
  sealed class LongValue : RemoteConfiguration() {
    abstract val defaultValue: Long?
  }
  sealed class StringValue : RemoteConfiguration() {
    /**
     * Every string entry shares this default, which is null.
     */
    val defaultValue: String? = null

    object CrowdfundingURL : StringValue()
  }

  val key: String
    get() = when (this) {
      StringValue.CrowdfundingURL -> "crowdfunding_campaign_url"
      else -> {
        ""
      }
    }

  companion object {
    val stringValues = listOf(
      StringValue.CrowdfundingURL
    )
    /**
     * No LongValue entries exist yet, so this list is empty.
     */
    val longValues = listOf<LongValue>()
  }
}
