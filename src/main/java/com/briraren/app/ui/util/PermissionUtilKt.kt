/*
 * Registers an activity-result launcher under a new random UUID key on each call.
 */
package com.briraren.app.ui.util

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import java.util.UUID

/**
 * The registration is not lifecycle-bound, so callers must unregister it themselves.
 */
fun <I, O> ComponentActivity.registerPermissionLauncher(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> = activityResultRegistry.register(UUID.randomUUID().toString(), contract, callback)
