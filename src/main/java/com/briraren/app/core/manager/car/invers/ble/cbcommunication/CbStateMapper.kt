/*
 * Declares CbStateMapper as an empty class with no members or behaviour.
 */
package com.briraren.app.core.manager.car.invers.ble.cbcommunication

class CbStateMapper
