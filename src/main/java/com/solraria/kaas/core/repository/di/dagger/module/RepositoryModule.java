/*
 * Holds the settings a repository component is built from: context, HTTP log level, retry count,
 * retryable errors, call timeout and certificate pinner, all fixed at construction and read back
 * through getters. Its provide methods either return their argument unchanged, narrowing a
 * concrete cache or data repository to its interface, or, for the database, build a Room database
 * and register it with RepositoryDatabaseInstance. The @Singleton markers are not enforced by the
 * module itself; the component's DoubleCheck wrappers keep one instance per component.
 */
package com.solraria.kaas.core.repository.di.dagger.module;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.cache.EcuCommandStore;
import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl;
import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiImpl;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

public class RepositoryModule {
    private final Context context;
    private final CertificatePinner certificatePinner;
    private final long timeoutCall;
    private final int retryNumber;
    private final List<Throwable> retryableErrors;
    private final HttpLogLevel httpLogLevel;

    /**
     * Constructor of the Repository Module
     * @param context the context provided to the repository layer
     * @param httpLogLevel the level of http logging
     * @param retryNumber the number of retries
     * @param retryableErrors the throwables that can be retried
     * @param timeoutCall the timeout of a call
     * @param certificatePinner the certificate pinner
     */
    public RepositoryModule(Context context,
                            HttpLogLevel httpLogLevel,
                            int retryNumber,
                            Throwable[] retryableErrors,
                            long timeoutCall,
                            CertificatePinner certificatePinner) {
        // No argument is checked here; a null context or log level surfaces later, when
        // ContextFactory or HttpLogLevelFactory asks for it.
        this.context = context;
        this.retryNumber = retryNumber;
        this.timeoutCall = timeoutCall;
        this.httpLogLevel = httpLogLevel;
        this.certificatePinner = certificatePinner;
        // Arrays.asList wraps the caller's array without copying: the list is fixed-size, later
        // writes to that array show through it, and a null array throws a NullPointerException
        // here.
        this.retryableErrors = Arrays.asList(retryableErrors);
    }

    public Context getContext() {
        return context;
    }

    @Named("retry_number")
    public int getRetryNumber() {
        return retryNumber;
    }

    @Named("timeout_call")
    public long getTimeoutCall() {
        return timeoutCall;
    }

    public List<Throwable> getRetryableErrors() {
        return retryableErrors;
    }

    public HttpLogLevel getHttpLogLevel() {
        return httpLogLevel;
    }

    public CertificatePinner getCertificatePinner() {
        return certificatePinner;
    }

    /**
     * Like the other pass-through provide methods, returns its argument unchanged; no instance is
     * created or checked.
     */
    @Singleton
    public RestApi provideRestApi(RestApiImpl factory) {
        return factory;
    }

    @Singleton
    public EcuCommandStore provideEcuCommandCache(EcuCommandCache factory) {
        return factory;
    }

    @Singleton
    public VirtualKeyCache provideSerialNumberCache(VirtualKeyCacheImpl factory) {
        return factory;
    }

    @Singleton
    public EcuMessageCache provideEcuMessageCache(EcuMessageCacheImpl cache) {
        return cache;
    }

    @Singleton
    public RepositoryDatabase provideRepositoryDatabase() {
        // Room opens the file named kaas-repository in the app's database storage lazily, on first
        // use, not when build() returns.
        RoomDatabase.Builder<RepositoryDatabase> builder = Room.databaseBuilder(context,
                RepositoryDatabase.class,
                "kaas-repository");
        // Upgrades from schema 7 to 8 and from 8 to 9 keep the stored data; a database at version
        // 7 runs both in sequence.
        builder.addMigrations(RepositoryDatabase.MIGRATION_7_8,
                RepositoryDatabase.MIGRATION_8_9);
        // Any other version change with no matching migration, such as an older schema or a
        // downgrade, drops and recreates the tables instead of failing, losing the cached rows.
        builder.fallbackToDestructiveMigration();
        final RepositoryDatabase database = builder.build();
        // The instance registered here is the same one returned and memoized by the component, so
        // both routes reach one database; called again, this method would build and register
        // another.
        RepositoryDatabaseInstance.INSTANCE.init(database);
        return database;
    }

    @Singleton
    public RtcSyncRepository provideRtcSyncRepository(RtcSyncDataRepository factory) {
        return factory;
    }

    @Singleton
    public ClientDeviceRepository provideClientDeviceRepository(ClientDeviceDataRepository factory) {
        return factory;
    }

    @Singleton
    public EcuMessageRepository provideEcuMessageRepository(EcuMessageDataRepository factory) {
        return factory;
    }

    @Singleton
    public EcuCommandRepository provideEcuCommandRepository(EcuCommandDataRepository factory) {
        return factory;
    }

    @Singleton
    public VirtualKeyRepository provideVirtualKeyRepository(VirtualKeyDataRepository factory) {
        return factory;
    }
}
