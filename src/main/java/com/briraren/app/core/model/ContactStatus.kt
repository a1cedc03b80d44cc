/*
 * A memberless marker annotation whose SOURCE retention drops it after compilation.
 */
package com.briraren.app.core.model

@Retention(AnnotationRetention.SOURCE)
annotation class ContactStatus
