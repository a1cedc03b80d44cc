package com.briraren.app.core.manager

/**
 * Flavor-specific holder of the managers that receive parts of the configuration
 * applied by [BaseConfigurationLoader].
 */
abstract class BaseDispatchPerFlavor(
    /**
     * Manager storing agglomerations and delivery zones.
     */
    val locations: Locations,

    /**
     * Manager for damages description.
     */
    val damages: Damages
)
