package com.briraren.app.core.injection

import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Koin extensions functions.
 */

/**
 * Returns the instance of a given class that was registered for the `Environment` scope.
 * @param clazz The Class you want to have the instance.
 * @return The instance that Koin has retained for the [clazz] class.
 */
fun <T : Any> getEnvironmentInstance(clazz: Class<T>): T {
    // The first call creates this scope and later calls reuse it, so instances live until it is
    // closed.
    return KoinJavaComponent.getKoin()
        .getOrCreateScope("environmentScope", named("Environment"))
        .get(clazz.kotlin)
}


/**
 * Returns the instance of a given class that was registered for the `User` scope.
 * @param clazz The Class you want to have the instance.
 * @return The instance that Koin has retained for the [clazz] class.
 */
fun <T : Any> getUserInstance(clazz: Class<T>): T {
    // Same as above, but for the separate user scope.
    return KoinJavaComponent.getKoin()
        .getOrCreateScope("userScope", named("User"))
        .get(clazz.kotlin)
}
