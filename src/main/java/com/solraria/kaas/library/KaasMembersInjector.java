/*
 * Assigns 24 use-case and preference objects onto a KAAS instance by writing its fields directly.
 * The constructor only stores one javax.inject Provider per dependency. injectMembers then casts
 * the target to KAAS, calls get on each provider and hands the result to the matching static
 * inject method, which sets exactly one field. Because the static methods take the dependency
 * itself, they can also be called alone to set or replace a single field. KAAS is used without an
 * import, so it sits in this package and the fields written here are at least package-visible.
 */
package com.solraria.kaas.library;

import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.SecuredKaasPreferences;
import com.solraria.kaas.library.d.BluetoothStateChanged;
import com.solraria.kaas.library.d.CloseSessionOperation;
import com.solraria.kaas.library.d.ConnectVehicle;
import com.solraria.kaas.library.d.ConnectionStateOperation;
import com.solraria.kaas.library.d.IsConnectedOperation;
import com.solraria.kaas.library.d.CreateSessionRequestTokenUseCase;
import com.solraria.kaas.library.d.CreateVirtualKeyUseCase;
import com.solraria.kaas.library.d.DisconnectOperation;
import com.solraria.kaas.library.d.DiscoverVehicleData;
import com.solraria.kaas.library.d.GetSelectedVirtualKeyUseCase;
import com.solraria.kaas.library.d.GetSessionTokenOperation;
import com.solraria.kaas.library.d.GetVehicleDataUseCase;
import com.solraria.kaas.library.d.GetVirtualKeysUseCase;
import com.solraria.kaas.library.d.OpenSessionUseCase;
import com.solraria.kaas.library.d.ReadVehicleDataUseCase;
import com.solraria.kaas.library.d.RevokeVirtualKeyUseCase;
import com.solraria.kaas.library.d.ScanVehicle;
import com.solraria.kaas.library.d.SelectVirtualKeyUseCase;
import com.solraria.kaas.library.d.SendCommand;
import com.solraria.kaas.library.d.UpdateClientDevice;
import com.solraria.kaas.library.d.UpdateVirtualKeyUseCase;
import com.solraria.kaas.library.d.VehicleDataChangedUseCase;

import javax.inject.Provider;

/**
 * Holds nothing but the providers, so one injector can fill any number of KAAS objects, and each
 * injectMembers call asks every provider again.
 */
public final class KaasMembersInjector {
    /**
     * Only the constructor assigns these fields; nothing in this class reassigns them afterwards.
     */
    private Provider<UpdateVirtualKeyUseCase> updateVirtualKeyProvider;
    /**
     * Field names do not always echo the provided type: this one yields a
     * ConnectionStateOperation, while connectionStateProvider yields an IsConnectedOperation, so
     * match by type when editing.
     */
    private Provider<ConnectionStateOperation> connectionStateChangedProvider;
    /**
     * Supplies the ReadVehicleDataUseCase for the readRawVehicleData field; getVehicleDataProvider
     * is a separate provider for GetVehicleDataUseCase.
     */
    private Provider<ReadVehicleDataUseCase> readRawVehicleDataProvider;
    private Provider<BluetoothStateChanged> bluetoothStateChangedProvider;
    private Provider<DiscoverVehicleData> discoverVehicleDataProvider;
    private Provider<SelectVirtualKeyUseCase> selectVirtualKeyProvider;
    private Provider<IsConnectedOperation> connectionStateProvider;
    private Provider<DisconnectOperation> disconnectVehicleProvider;
    private Provider<SendCommand> sendCommandProvider;
    private Provider<KaasPreferences> kaasPreferencesProvider;
    private Provider<UpdateClientDevice> updateClientDeviceProvider;
    private Provider<CreateVirtualKeyUseCase> createVirtualKeyProvider;
    private Provider<GetVehicleDataUseCase> getVehicleDataProvider;
    /**
     * Supplies SecuredKaasPreferences, which ends up in the KAAS sensitivePreferences field rather
     * than kaasPreferences.
     */
    private Provider<SecuredKaasPreferences> sensitivePreferencesProvider;
    /**
     * Yields a GetSessionTokenOperation, a different type from the
     * CreateSessionRequestTokenUseCase held by createSessionRequestTokenProvider.
     */
    private Provider<GetSessionTokenOperation> getSessionRequestTokenProvider;
    private Provider<GetSelectedVirtualKeyUseCase> getSelectedVirtualKeyProvider;
    private Provider<CreateSessionRequestTokenUseCase> createSessionRequestTokenProvider;
    private Provider<OpenSessionUseCase> openSessionProvider;
    private Provider<ScanVehicle> scanVehicleProvider;
    private Provider<RevokeVirtualKeyUseCase> revokeVirtualKeyProvider;
    private Provider<VehicleDataChangedUseCase> vehicleDataChangedProvider;
    private Provider<GetVirtualKeysUseCase> getVirtualKeysProvider;
    private Provider<ConnectVehicle> connectVehicleProvider;
    private Provider<CloseSessionOperation> closeSessionProvider;

    /**
     * Parameter order differs from field order. Providers typed with their argument cannot be put
     * in the wrong slot without a compile error, because every slot has a distinct type argument.
     * The raw-typed factories such as KaasPreferencesFactory fit any slot with only an unchecked
     * warning, so for those the position is all that keeps them right. Nulls are not checked here.
     */
    public KaasMembersInjector(
            Provider<KaasPreferences> kaasPreferencesProvider,
            Provider<SecuredKaasPreferences> sensitivePreferencesProvider,
            Provider<GetSessionTokenOperation> getSessionRequestTokenProvider,
            Provider<OpenSessionUseCase> openSessionProvider,
            Provider<CloseSessionOperation> closeSessionProvider,
            Provider<ConnectVehicle> connectVehicleProvider,
            Provider<ScanVehicle> scanVehicleProvider,
            Provider<ConnectionStateOperation> connectionStateChangedProvider,
            Provider<IsConnectedOperation> connectionStateProvider,
            Provider<GetVirtualKeysUseCase> getVirtualKeysProvider,
            Provider<GetSelectedVirtualKeyUseCase> getSelectedVirtualKeyProvider,
            Provider<SelectVirtualKeyUseCase> selectVirtualKeyProvider,
            Provider<SendCommand> sendCommandProvider,
            Provider<CreateVirtualKeyUseCase> createVirtualKeyProvider,
            Provider<RevokeVirtualKeyUseCase> revokeVirtualKeyProvider,
            Provider<UpdateVirtualKeyUseCase> updateVirtualKeyProvider,
            Provider<ReadVehicleDataUseCase> readRawVehicleDataProvider,
            Provider<GetVehicleDataUseCase> getVehicleDataProvider,
            Provider<DiscoverVehicleData> discoverVehicleDataProvider,
            Provider<VehicleDataChangedUseCase> vehicleDataChangedProvider,
            Provider<CreateSessionRequestTokenUseCase> createSessionRequestTokenProvider,
            Provider<BluetoothStateChanged> bluetoothStateChangedProvider,
            Provider<DisconnectOperation> disconnectVehicleProvider,
            Provider<UpdateClientDevice> updateClientDeviceProvider) {
        // These assignments only copy references; no provider is asked for anything until
        // injectMembers runs, so a null provider shows up there as a NullPointerException.
        this.kaasPreferencesProvider = kaasPreferencesProvider;
        this.sensitivePreferencesProvider = sensitivePreferencesProvider;
        this.getSessionRequestTokenProvider = getSessionRequestTokenProvider;
        this.openSessionProvider = openSessionProvider;
        this.closeSessionProvider = closeSessionProvider;
        this.connectVehicleProvider = connectVehicleProvider;
        this.scanVehicleProvider = scanVehicleProvider;
        this.connectionStateChangedProvider = connectionStateChangedProvider;
        this.connectionStateProvider = connectionStateProvider;
        this.getVirtualKeysProvider = getVirtualKeysProvider;
        this.getSelectedVirtualKeyProvider = getSelectedVirtualKeyProvider;
        this.selectVirtualKeyProvider = selectVirtualKeyProvider;
        this.sendCommandProvider = sendCommandProvider;
        this.createVirtualKeyProvider = createVirtualKeyProvider;
        this.revokeVirtualKeyProvider = revokeVirtualKeyProvider;
        this.updateVirtualKeyProvider = updateVirtualKeyProvider;
        this.readRawVehicleDataProvider = readRawVehicleDataProvider;
        this.getVehicleDataProvider = getVehicleDataProvider;
        this.discoverVehicleDataProvider = discoverVehicleDataProvider;
        this.vehicleDataChangedProvider = vehicleDataChangedProvider;
        this.createSessionRequestTokenProvider = createSessionRequestTokenProvider;
        this.bluetoothStateChangedProvider = bluetoothStateChangedProvider;
        this.disconnectVehicleProvider = disconnectVehicleProvider;
        this.updateClientDeviceProvider = updateClientDeviceProvider;
    }

    /**
     * Takes Object, so a non-KAAS argument throws ClassCastException at the cast, before any
     * provider is queried or any field written.
     */
    public final void injectMembers(Object instance) {
        KAAS kaas = (KAAS) instance;
        // Each provider's get is called once per injectMembers call, in this order. If one throws,
        // fields set above already hold their new values and those below keep their old ones. No
        // field here is set from another, so the order only decides which providers have run
        // before a failure.
        injectKaasPreferences(kaas, kaasPreferencesProvider.get());
        // Whether get returns a shared or fresh object is up to the provider;
        // KaasPreferencesFactory, for instance, builds a new KaasPreferences on every call.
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
     * Each static inject method writes its argument, including null, into one KAAS field without
     * checking it; calling one on its own changes only that field.
     */
    public static void injectSelectVirtualKeyUseCase(KAAS instance, SelectVirtualKeyUseCase selectVirtualKeyUseCase) {
        instance.selectVirtualKey = selectVirtualKeyUseCase;
    }

    public static void injectSensitivePreferences(KAAS instance, SecuredKaasPreferences sensitivePreferences) {
        // The secured store goes into sensitivePreferences; the plain KaasPreferences store goes
        // into kaasPreferences through injectKaasPreferences.
        instance.sensitivePreferences = sensitivePreferences;
    }
    public static void injectGetSessionRequestTokenUseCase(KAAS instance, GetSessionTokenOperation getSessionRequestTokenUseCase) {
        // Despite the UseCase in the method name, this takes a GetSessionTokenOperation and writes
        // the getSessionRequestToken field.
        instance.getSessionRequestToken = getSessionRequestTokenUseCase;
    }

    public static void injectKaasPreferences(KAAS instance, KaasPreferences kaasPreferences) {
        instance.kaasPreferences = kaasPreferences;
    }

    public static void injectConnectVehicle(KAAS instance, ConnectVehicle connectVehicle) {
        instance.connectVehicle = connectVehicle;
    }

    public static void injectDisconnectVehicle(KAAS instance, DisconnectOperation disconnectVehicle) {
        instance.disconnectVehicle = disconnectVehicle;
    }

    public static void injectReadRawVehicleData(KAAS instance, ReadVehicleDataUseCase readRawVehicleData) {
        instance.readRawVehicleData = readRawVehicleData;
    }

    public static void injectCreateVirtualKey(KAAS instance, CreateVirtualKeyUseCase createVirtualKey) {
        instance.createVirtualKey = createVirtualKey;
    }

    public static void injectOpenSessionUseCase(KAAS instance, OpenSessionUseCase openSessionUseCase) {
        // Writes KAAS.openSession; the field name drops the UseCase suffix used in the method and
        // parameter names.
        instance.openSession = openSessionUseCase;
    }

    public static void injectConnectionStateChanged(KAAS instance, ConnectionStateOperation connectionStateChanged) {
        // connectionStateChanged receives a ConnectionStateOperation, while connectionState, set
        // in injectConnectionState, receives an IsConnectedOperation; the two fields are not
        // interchangeable.
        instance.connectionStateChanged = connectionStateChanged;
    }

    public static void injectDiscoverVehicleData(KAAS instance, DiscoverVehicleData discoverVehicleData) {
        instance.discoverVehicleData = discoverVehicleData;
    }

    public static void injectUpdateVirtualKey(KAAS instance, UpdateVirtualKeyUseCase updateVirtualKey) {
        instance.updateVirtualKey = updateVirtualKey;
    }

    public static void injectCloseSession(KAAS instance, CloseSessionOperation closeSession) {
        instance.closeSession = closeSession;
    }

    public static void injectConnectionState(KAAS instance, IsConnectedOperation connectionState) {
        instance.connectionState = connectionState;
    }

    public static void injectUpdateClientDevice(KAAS instance, UpdateClientDevice updateClientDevice) {
        instance.updateClientDevice = updateClientDevice;
    }

    public static void injectScanVehicle(KAAS instance, ScanVehicle scanVehicle) {
        instance.scanVehicle = scanVehicle;
    }

    public static void injectGetVirtualKeys(KAAS instance, GetVirtualKeysUseCase getVirtualKeys) {
        instance.getVirtualKeys = getVirtualKeys;
    }

    public static void injectGetSelectedVirtualKey(KAAS instance, GetSelectedVirtualKeyUseCase getSelectedVirtualKey) {
        instance.getSelectedVirtualKey = getSelectedVirtualKey;
    }

    public static void injectSendCommand(KAAS instance, SendCommand sendCommand) {
        instance.sendCommand = sendCommand;
    }

    public static void injectRevokeVirtualKeyUseCase(KAAS instance, RevokeVirtualKeyUseCase revokeVirtualKeyUseCase) {
        // Writes the revokeVirtualKey field; the UseCase suffix appears only in the method name.
        instance.revokeVirtualKey = revokeVirtualKeyUseCase;
    }

    public static void injectGetVehicleData(KAAS instance, GetVehicleDataUseCase getVehicleData) {
        instance.getVehicleData = getVehicleData;
    }

    public static void injectVehicleDataChanged(KAAS instance, VehicleDataChangedUseCase vehicleDataChanged) {
        instance.vehicleDataChanged = vehicleDataChanged;
    }

    public static void injectCreateSessionRequestToken(KAAS instance, CreateSessionRequestTokenUseCase createSessionRequestToken) {
        // Fills createSessionRequestToken, a separate field from getSessionRequestToken set by
        // injectGetSessionRequestTokenUseCase.
        instance.createSessionRequestToken = createSessionRequestToken;
    }

    public static void injectBluetoothStateChanged(KAAS instance, BluetoothStateChanged bluetoothStateChanged) {
        instance.bluetoothStateChanged = bluetoothStateChanged;
    }
}
