/*
 * Draws an image from any model through one of two image loaders: RentalImageLoader when useRental
 * is true, PicassoLoader otherwise. Both are fetched from the same Koin scope, which
 * getOrCreateScope creates under that id and qualifier on first use and reuses on later calls.
 * SingleDependencyContent hands the loader from dependencyRetrieval to the content lambda, which
 * calls the AsyncImage overload that takes a loader.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import com.briraren.app.SingleDependencyContent
import com.briraren.app.ui.util.BasePicassoLoader
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.RentalImageLoader
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

@Composable
fun AsyncImage(
    modifier: Modifier = Modifier,
    model: Any?,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    useRental: Boolean = false,
    onState: ((Any) -> Unit)? = null,
) = SingleDependencyContent<BasePicassoLoader>(
    dependencyRetrieval = {
        if (useRental)
            getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RentalImageLoader>()
        else
            getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    },
    content = { loader ->
        AsyncImage(
            modifier,
            loader,
            model,
            contentDescription,
            alignment,
            contentScale,
            alpha,
            colorFilter,
            onState
        )
    },
)
