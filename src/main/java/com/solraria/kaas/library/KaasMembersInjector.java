package com.solraria.kaas.library;

import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.SecuredKaasPreferences;
import com.solraria.kaas.library.usecase.BluetoothStateChangedUseCase;
import com.solraria.kaas.library.usecase.CloseSessionUseCase;
import com.solraria.kaas.library.usecase.ConnectVehicleUseCase;
import com.solraria.kaas.library.usecase.ConnectionStateChangedUseCase;
import com.solraria.kaas.library.usecase.ConnectionStateUseCase;
import com.solraria.kaas.library.usecase.CreateSessionRequestTokenUseCase;
import com.solraria.kaas.library.usecase.CreateVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.DisconnectVehicleUseCase;
import com.solraria.kaas.library.usecase.DiscoverVehicleDataUseCase;
import com.solraria.kaas.library.usecase.GetSelectedVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.GetSessionRequestTokenUseCase;
import com.solraria.kaas.library.usecase.GetVehicleDataUseCase;
import com.solraria.kaas.library.usecase.GetVirtualKeysUseCase;
import com.solraria.kaas.library.usecase.OpenSessionUseCase;
import com.solraria.kaas.library.usecase.ReadRawVehicleDataUseCase;
import com.solraria.kaas.library.usecase.RevokeVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.ScanVehicleUseCase;
import com.solraria.kaas.library.usecase.SelectVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.SendCommandUseCase;
import com.solraria.kaas.library.usecase.UpdateClientDeviceUseCase;
import com.solraria.kaas.library.usecase.UpdateVirtualKeyUseCase;
import com.solraria.kaas.library.usecase.VehicleDataChangedUseCase;

import javax.inject.Provider;

/**
 * Copies one provider result into each matching KAAS field. Fields are written directly, with no
 * setters involved.
 */
public final class KaasMembersInjector {
    private Provider<UpdateVirtualKeyUseCase> updateVirtualKeyProvider;
    private Provider<ConnectionStateChangedUseCase> connectionStateChangedProvider;
    private Provider<ReadRawVehicleDataUseCase> readRawVehicleDataProvider;
    private Provider<BluetoothStateChangedUseCase> bluetoothStateChangedProvider;
    private Provider<DiscoverVehicleDataUseCase> discoverVehicleDataProvider;
    private Provider<SelectVirtualKeyUseCase> selectVirtualKeyProvider;
    private Provider<ConnectionStateUseCase> connectionStateProvider;
    private Provider<DisconnectVehicleUseCase> disconnectVehicleProvider;
    private Provider<SendCommandUseCase> sendCommandProvider;
    private Provider<KaasPreferences> kaasPreferencesProvider;
    private Provider<UpdateClientDeviceUseCase> updateClientDeviceProvider;
    private Provider<CreateVirtualKeyUseCase> createVirtualKeyProvider;
    private Provider<GetVehicleDataUseCase> getVehicleDataProvider;
    private Provider<SecuredKaasPreferences> sensitivePreferencesProvider;
    private Provider<GetSessionRequestTokenUseCase> getSessionRequestTokenProvider;
    private Provider<GetSelectedVirtualKeyUseCase> getSelectedVirtualKeyProvider;
    private Provider<CreateSessionRequestTokenUseCase> createSessionRequestTokenProvider;
    private Provider<OpenSessionUseCase> openSessionProvider;
    private Provider<ScanVehicleUseCase> scanVehicleProvider;
    private Provider<RevokeVirtualKeyUseCase> revokeVirtualKeyProvider;
    private Provider<VehicleDataChangedUseCase> vehicleDataChangedProvider;
    private Provider<GetVirtualKeysUseCase> getVirtualKeysProvider;
    private Provider<ConnectVehicleUseCase> connectVehicleProvider;
    private Provider<CloseSessionUseCase> closeSessionProvider;

    /**
     * The instance must be a KAAS, or a ClassCastException is thrown before any field is set.
     * Every call takes a fresh get() from each provider, so whether fields share objects depends
     * on each provider's scope. The preference stores are assigned first. If a provider throws
     * partway through, the fields after it keep their old values, which leaves the instance partly
     * injected.
     */
    public final void injectMembers(Object instance) {
        KAAS kaas = (KAAS) instance;
        injectKaasPreferences(kaas, kaasPreferencesProvider.get());
        injectSensitivePreferences(kaas, sensitivePreferencesProvider.get());
        injectGetSessionRequestTokenUseCase(kaas, getSessionRequestTokenProvider.get());
        injectOpenSessionUseCase(kaas, openSessionProvider.get());
        injectCloseSession(kaas, closeSessionProvider.get());
        injectConnectVehicle(kaas, connectVehicleProvider.get());
        injectScanVehicle(kaas, scanVehicleProvider.get());
        injectConnectionStateChanged(kaas, connectionStateChangedProvider.get());
        injectConnectionState(kaas, connectionStateProvider.get());
        injectGetVirtualKeys(kaas, getVirtualKeysProvider.get());
        injectGetSelectedVirtualKey(kaas, getSelectedVirtualKeyProvider.get());
        injectSelectVirtualKeyUseCase(kaas, selectVirtualKeyProvider.get());
        injectSendCommand(kaas, sendCommandProvider.get());
        injectCreateVirtualKey(kaas, createVirtualKeyProvider.get());
        injectRevokeVirtualKeyUseCase(kaas, revokeVirtualKeyProvider.get());
        injectUpdateVirtualKey(kaas, updateVirtualKeyProvider.get());
        injectReadRawVehicleData(kaas, readRawVehicleDataProvider.get());
        injectGetVehicleData(kaas, getVehicleDataProvider.get());
        injectDiscoverVehicleData(kaas, discoverVehicleDataProvider.get());
        injectVehicleDataChanged(kaas, vehicleDataChangedProvider.get());
        injectCreateSessionRequestToken(kaas, createSessionRequestTokenProvider.get());
        injectBluetoothStateChanged(kaas, bluetoothStateChangedProvider.get());
        injectDisconnectVehicle(kaas, disconnectVehicleProvider.get());
        injectUpdateClientDevice(kaas, updateClientDeviceProvider.get());
    }

    /**
     * Each of these static setters writes the value as given, null included. They can therefore
     * wire or replace a single field without running injectMembers.
     */
    public static void injectSelectVirtualKeyUseCase(KAAS instance, SelectVirtualKeyUseCase selectVirtualKeyUseCase) {
        instance.selectVirtualKeyUseCase = selectVirtualKeyUseCase;
    }

    public static void injectSensitivePreferences(KAAS instance, SecuredKaasPreferences sensitivePreferences) {
        instance.sensitivePreferences = sensitivePreferences;
    }
    public static void injectGetSessionRequestTokenUseCase(KAAS instance, GetSessionRequestTokenUseCase getSessionRequestTokenUseCase) {
        instance.getSessionRequestTokenUseCase = getSessionRequestTokenUseCase;
    }

    public static void injectKaasPreferences(KAAS instance, KaasPreferences kaasPreferences) {
        instance.kaasPreferences = kaasPreferences;
    }

    public static void injectConnectVehicle(KAAS instance, ConnectVehicleUseCase connectVehicle) {
        instance.connectVehicle = connectVehicle;
    }

    public static void injectDisconnectVehicle(KAAS instance, DisconnectVehicleUseCase disconnectVehicle) {
        instance.disconnectVehicle = disconnectVehicle;
    }

    public static void injectReadRawVehicleData(KAAS instance, ReadRawVehicleDataUseCase readRawVehicleData) {
        instance.readRawVehicleData = readRawVehicleData;
    }

    public static void injectCreateVirtualKey(KAAS instance, CreateVirtualKeyUseCase createVirtualKey) {
        instance.createVirtualKey = createVirtualKey;
    }

    public static void injectOpenSessionUseCase(KAAS instance, OpenSessionUseCase openSessionUseCase) {
        instance.openSessionUseCase = openSessionUseCase;
    }

    public static void injectConnectionStateChanged(KAAS instance, ConnectionStateChangedUseCase connectionStateChanged) {
        instance.connectionStateChanged = connectionStateChanged;
    }

    public static void injectDiscoverVehicleData(KAAS instance, DiscoverVehicleDataUseCase discoverVehicleData) {
        instance.discoverVehicleData = discoverVehicleData;
    }

    public static void injectUpdateVirtualKey(KAAS instance, UpdateVirtualKeyUseCase updateVirtualKey) {
        instance.updateVirtualKey = updateVirtualKey;
    }

    public static void injectCloseSession(KAAS instance, CloseSessionUseCase closeSession) {
        instance.closeSession = closeSession;
    }

    public static void injectConnectionState(KAAS instance, ConnectionStateUseCase connectionState) {
        instance.connectionState = connectionState;
    }

    public static void injectUpdateClientDevice(KAAS instance, UpdateClientDeviceUseCase updateClientDevice) {
        instance.updateClientDevice = updateClientDevice;
    }

    public static void injectScanVehicle(KAAS instance, ScanVehicleUseCase scanVehicle) {
        instance.scanVehicle = scanVehicle;
    }

    public static void injectGetVirtualKeys(KAAS instance, GetVirtualKeysUseCase getVirtualKeys) {
        instance.getVirtualKeys = getVirtualKeys;
    }

    public static void injectGetSelectedVirtualKey(KAAS instance, GetSelectedVirtualKeyUseCase getSelectedVirtualKey) {
        instance.getSelectedVirtualKey = getSelectedVirtualKey;
    }

    public static void injectSendCommand(KAAS instance, SendCommandUseCase sendCommand) {
        instance.sendCommand = sendCommand;
    }

    public static void injectRevokeVirtualKeyUseCase(KAAS instance, RevokeVirtualKeyUseCase revokeVirtualKeyUseCase) {
        instance.revokeVirtualKeyUseCase = revokeVirtualKeyUseCase;
    }

    public static void injectGetVehicleData(KAAS instance, GetVehicleDataUseCase getVehicleData) {
        instance.getVehicleData = getVehicleData;
    }

    public static void injectVehicleDataChanged(KAAS instance, VehicleDataChangedUseCase vehicleDataChanged) {
        instance.vehicleDataChanged = vehicleDataChanged;
    }

    public static void injectCreateSessionRequestToken(KAAS instance, CreateSessionRequestTokenUseCase createSessionRequestToken) {
        instance.createSessionRequestToken = createSessionRequestToken;
    }

    public static void injectBluetoothStateChanged(KAAS instance, BluetoothStateChangedUseCase bluetoothStateChanged) {
        instance.bluetoothStateChanged = bluetoothStateChanged;
    }
}
