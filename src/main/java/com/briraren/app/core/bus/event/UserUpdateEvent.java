/*
 * Event object built from an updated User; it has no fields.
 */
package com.briraren.app.core.bus.event;

import com.briraren.app.core.model.server.User;

public class UserUpdateEvent {
    public UserUpdateEvent(User updatedUser) {
    }
}
