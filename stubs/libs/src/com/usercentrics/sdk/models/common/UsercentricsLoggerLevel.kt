// Stand-in for the unserved Usercentrics consent SDK.
package com.usercentrics.sdk.models.common

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }
