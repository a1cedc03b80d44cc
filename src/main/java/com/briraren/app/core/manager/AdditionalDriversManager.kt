package com.briraren.app.core.manager

class AdditionalDriversManager() {

    /**
     * Elements are untyped, so readers must cast, and the list itself can be reassigned.
     */
    var drivers = ArrayList<Any>()

}
