/*
 * Persists, through ActiveAndroid, one row of the VirtualKeys table holding Bluetooth
 * identification and string values for a Key, which it references through the Key column. The
 * class only holds values: each getter returns one field and each setter replaces one.
 * VirtualKeyDao reads, counts and deletes these rows by that Key column.
 */
package com.callebex.sdk.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "VirtualKeys")
public class VirtualKey extends Model {

    // Foreign key
    @Column(name = "Key")
    private Key key;

    @Column(name = "BluetoothName")
    private String bluetoothName;
    @Column(name = "BluetoothMacAddress")
    private String bluetoothMacAddress;

    /**
     * Stored and returned as given; this class does not generate, check or transform these
     * strings.
     */
    @Column(name = "Random")
    private String random;
    @Column(name = "T2")
    private String t2;
    @Column(name = "TokenPart1")
    private String tokenPart1;
    @Column(name = "TokenPart2")
    private String tokenPart2;

    /**
     * No-argument constructor that ActiveAndroid uses to build instances when loading rows.
     */
    public VirtualKey() { }

    public String getBluetoothMacAddress() {
        return this.bluetoothMacAddress;
    }

    public String getBluetoothName() {
        return this.bluetoothName;
    }

    public Key getKey() {
        return this.key;
    }

    public String getRandom() {
        return this.random;
    }

    public String getT2() {
        return this.t2;
    }

    public String getTokenPart1() {
        return this.tokenPart1;
    }

    public String getTokenPart2() {
        return this.tokenPart2;
    }

    public void setBluetoothMacAddress(String bluetoothMacAddress) {
        this.bluetoothMacAddress = bluetoothMacAddress;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public void setTokenPart1(String tokenPart1) {
        this.tokenPart1 = tokenPart1;
    }

    public void setTokenPart2(String tokenPart2) {
        this.tokenPart2 = tokenPart2;
    }
}
