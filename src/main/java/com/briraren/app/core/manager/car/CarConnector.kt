package com.briraren.app.core.manager.car

/**
 * Single type combining registration, key download and connection, as returned by
 * CarConnectorFactory.
 */
interface CarConnector : CarConnectorRegistration, CarConnectorDownload, CarConnectorConnection
