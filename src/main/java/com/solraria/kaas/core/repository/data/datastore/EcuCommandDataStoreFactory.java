/*
 * Keeps outgoing ECU commands in a local store and uploads them to the server, deleting them
 * locally only after the server accepts them. send maps and inserts the new commands first, then
 * runs sync, which reads every stored command and posts them all in one request. Commands whose
 * upload fails or is refused stay stored and go out with the next sync. The inner store class uses
 * the factory's RestApi, store and mapper; the Parcelable support carries none of them, and
 * rebuilding creates fresh instances.
 */
package com.solraria.kaas.core.repository.data.datastore;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.cache.EcuCommandStore;
import com.solraria.kaas.core.repository.entity.EcuCommandEntity;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Gives the store that keeps ECU commands locally until the server has received them. */
@Singleton
public class EcuCommandDataStoreFactory implements Parcelable {
    private final RestApi restApi;
    private final EcuCommandStore cache;
    private final EcuCommandPrivateDataMapper mapper;

    @Inject
    public EcuCommandDataStoreFactory(RestApi restApi, EcuCommandStore cache, EcuCommandPrivateDataMapper mapper) {
        this.restApi = restApi;
        this.cache = cache;
        this.mapper = mapper;
    }

    public EcuCommandDataStore createDataStore() {
        return new EcuCommandDataStore();
    }

    public final class EcuCommandDataStore {

        public void clear() {
            cache.clearCommands();
        }

        /** Stores the commands, then sends every stored command. */
        public Single<Boolean> send(List<EcuCommandPrivate> commands) {
            // Deferred until subscription; if mapping or insertion throws, the Single fails and
            // sync is never reached.
            return Single.fromCallable(() -> {
                cache.insertCommands(mapper.transform(commands).toArray(new EcuCommandEntity[0]));
                return true;
            }).flatMap(saved -> sync());
        }

        public Single<List<EcuCommandEntity>> fetchAll() {
            return cache.getAllCommands();
        }

        /** Sends the stored commands and deletes those the server took; false when there was nothing to send. */
        public Single<Boolean> sync() {
            return cache.getAllCommands().flatMap(commands -> {
                // An empty store gives false without any network call.
                if (commands.isEmpty()) {
                    return Single.just(false);
                }
                return restApi.sendEcuCommands(new EcuCommandJsonRequest.Builder(commands).build())
                        .doOnSuccess(sent -> {
                            if (sent) {
                                // Deletes exactly the list that was read and sent, so commands
                                // inserted after the read stay for the next sync. When the server
                                // answers false, nothing is deleted and the whole batch is sent
                                // again later.
                                cache.deleteCommands(commands.toArray(new EcuCommandEntity[0]));
                            }
                        });
            });
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<EcuCommandDataStoreFactory> CREATOR = new Parcelable.Creator<EcuCommandDataStoreFactory>() {
        @Override
        public EcuCommandDataStoreFactory createFromParcel(Parcel source) {
            // Nothing comes from the parcel; the rebuilt factory gets a new EcuCommandCache and
            // mapper and the shared RestApi.
            return new EcuCommandDataStoreFactory(RepositoryFactory.INSTANCE.getRestApi(), new EcuCommandCache(), new EcuCommandPrivateDataMapper());
        }

        @Override
        public EcuCommandDataStoreFactory[] newArray(int size) {
            return new EcuCommandDataStoreFactory[size];
        }
    };
}
