package com.briraren.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import org.koin.androidx.compose.KoinAndroidContext

/**
 * Allows to provide a stub that can be displayed in compose preview
 */
@Composable
fun <T> SingleDependencyContent(dependencyRetrieval: @Composable () -> T, content: @Composable (T?) -> Unit) {
    // In a preview, dependencyRetrieval is never invoked and content always receives null, so
    // content must render without its dependency.
    if (LocalInspectionMode.current) {
        // we are in preview mode, we can't resolve dependencies here.
        content(null)
    } else {
        // Dependencies are resolved only inside the Koin Android context.
        KoinAndroidContext {
            // resolve dependencies required to render this
            val dependency: T? = dependencyRetrieval()
            // render the content
            content(dependency)
        }
    }
}
