package com.briraren.app.ui.util

import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm

/** Groups the map's stations by their distance on screen. */
class ClusterAlgorithm<T : ClusterItem> : NonHierarchicalDistanceBasedAlgorithm<T>()
