package com.briraren.app.core.model.server

/** The protection levels, declared in [Option]. */
typealias ProtectionType = Option.ProtectionType
