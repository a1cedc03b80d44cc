/*
 * Centralises the GATT UUIDs used by the BLE code, grouped by service into nested abstract classes
 * whose companions expose them as @JvmField statics for Java callers. The standard Bluetooth
 * entries are 16-bit short IDs expanded over the base 0000xxxx-0000-1000-8000-00805f9b34fb. The
 * car-specific entries share one 128-bit base and differ only in the first group. The classes hold
 * no instance members and serve only as namespaces.
 */
package com.briraren.app.core.manager.car.invers.ble.cbcommunication.shared

import java.util.UUID

abstract class CbConfiguration {

    companion object {
        /**
         * 0x2902 is the standard Client Characteristic Configuration Descriptor; a client writes
         * it to enable notifications or indications on a characteristic.
         */
        @JvmField val clientConfigDescriptor: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    abstract class DeviceInformationService {

        companion object {
            /**
             * 0x180A is the standard Device Information Service; 2A29, 2A26 and 2A28 are its
             * manufacturer name, firmware revision and software revision strings.
             */
            @JvmField val deviceInformationService: UUID     = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
            /**
             * UUID.fromString parses hex case-insensitively, so the mixed-case literals compare
             * equal to lowercase UUIDs reported by the stack.
             */
            @JvmField val manufacturerName: UUID             = UUID.fromString("00002A29-0000-1000-8000-00805f9b34fb")
            @JvmField val firmwareRevision: UUID             = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb")
            @JvmField val softwareRevision: UUID             = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb")
        }
    }

    abstract class CarControlService {

        companion object {
            /**
             * This group declares only characteristic UUIDs and no service UUID; command, notify
             * and status differ only in the last hex digit of their first group.
             */
            @JvmField val commandCharacteristic: UUID   = UUID.fromString("869CEF80-B058-11E4-AB27-00025B03E1F4")
            @JvmField val notifyCharacteristic: UUID    = UUID.fromString("869CEF82-B058-11E4-AB27-00025B03E1F4")
            @JvmField val statusCharacteristic: UUID    = UUID.fromString("869CEF84-B058-11E4-AB27-00025B03E1F4")
        }
    }

    abstract class CarInformationService {

        companion object {
            /**
             * The number words do not follow the UUID order: Three ends in B0 while the others
             * fall between A0 and AD.
             */
            @JvmField val characteristicOne: UUID       = UUID.fromString("869CEFA0-B058-11E4-AB27-00025B03E1F4")
            @JvmField val characteristicTwo: UUID       = UUID.fromString("869CEFA2-B058-11E4-AB27-00025B03E1F4")
            @JvmField val characteristicThree: UUID     = UUID.fromString("869CEFB0-B058-11E4-AB27-00025B03E1F4")
            @JvmField val characteristicFour: UUID      = UUID.fromString("869CEFA3-B058-11E4-AB27-00025B03E1F4")
            @JvmField val characteristicFive: UUID      = UUID.fromString("869CEFA5-B058-11E4-AB27-00025B03E1F4")
            @JvmField val characteristicSix: UUID       = UUID.fromString("869CEFA8-B058-11E4-AB27-00025B03E1F4")
            @JvmField val characteristicSeven: UUID     = UUID.fromString("869CEFAD-B058-11E4-AB27-00025B03E1F4")
            @JvmField val characteristicEight: UUID     = UUID.fromString("869CEFAA-B058-11E4-AB27-00025B03E1F4")
        }
    }
}
