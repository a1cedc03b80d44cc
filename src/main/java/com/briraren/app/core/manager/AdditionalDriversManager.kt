package com.briraren.app.core.manager

import com.briraren.app.core.model.ContactAddressBook

class AdditionalDriversManager() {

    /**
     * The contacts picked as additional drivers. The list itself can be reassigned.
     */
    var drivers = ArrayList<ContactAddressBook>()

}
