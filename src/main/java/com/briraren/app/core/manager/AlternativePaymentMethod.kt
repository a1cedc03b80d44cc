/*
 * An empty abstract Serializable base type for alternative payment methods to extend.
 */
package com.briraren.app.core.manager

import java.io.Serializable

abstract class AlternativePaymentMethod: Serializable {


}
