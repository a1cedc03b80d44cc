/*
 * Loads ECU messages from a remote data store and maps the entities to EcuMessagePrivate lists. If
 * the remote read fails with NetworkConnectionException, it falls back to the factory's local
 * store. Each read creates the remote store lazily and routes errors through a recovery function,
 * which either swaps in the local fetchEcuMessages stream or re-emits the error. The mapping runs
 * last, so remote and local results go through the same mapper. The factory and mapper are shared
 * by all reads and are the two values written to and read from a Parcel, in that order.
 */
package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.data.datastore.EcuMessageDataStoreFactory;
import com.solraria.kaas.core.repository.data.datastore.EcuMessageSource;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;
import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.reactivestreams.Publisher;

@SuppressWarnings("WeakerAccess")
@Singleton
public class EcuMessageDataRepository implements EcuMessageRepository {

  /**
   * Supplies both the remote store used for reads and, via getStore(), the local store used for
   * clearing and as the offline fallback.
   */
  private final EcuMessageDataStoreFactory ecuMessageDataStoreFactory;
  private final EcuMessageEntityMapper ecuMessageEntityDataMapper;

  @Inject
  public EcuMessageDataRepository(EcuMessageDataStoreFactory ecuMessageDataStoreFactory,
      EcuMessageEntityMapper ecuMessageEntityDataMapper) {
    this.ecuMessageDataStoreFactory = ecuMessageDataStoreFactory;
    this.ecuMessageEntityDataMapper = ecuMessageEntityDataMapper;
  }

  @Override
  public void evictAll() {
    // Clears getStore(), the same store the network fallback reads from, not a remote store.
    this.ecuMessageDataStoreFactory.getStore().clear();
  }

  @Override
  public Flowable<List<EcuMessagePrivate>> getEcuMessages(String deviceId){
    // Example: if the remote store signals NetworkConnectionException, the stream continues with
    // the local store's full fetchEcuMessages result, which is fetched without passing deviceId,
    // and is then mapped like remote data.
    return Flowable.fromCallable(ecuMessageDataStoreFactory::createRemoteDataStore)
        .flatMap(source -> source.getEcuMessagesByDeviceId(deviceId))
        .onErrorResumeNext(handleFlowableNetworkConnectionException())
        .map(ecuMessageEntityDataMapper::transform);
  }

  @Override
  public Flowable<List<EcuMessagePrivate>> getEcuMessages() {
    // Follows the same remote-then-local path as the deviceId overload. Because map follows
    // onErrorResumeNext, local fallback lists also pass through the mapper.
    return Flowable.fromCallable(ecuMessageDataStoreFactory::createRemoteDataStore)
        .flatMap(EcuMessageSource::getEcuMessages)
        .onErrorResumeNext(handleFlowableNetworkConnectionException())
        .map(ecuMessageEntityDataMapper::transform);
  }

  @Override
  public Single<List<EcuMessagePrivate>> getEcuMessages(List<String> deviceIds) {
    // fromCallable creates the remote store only on subscription. An exception from
    // createRemoteDataStore therefore travels down the stream and can reach the fallback below.
    return Single.fromCallable(ecuMessageDataStoreFactory::createRemoteDataStore)
        .flatMap(source -> source.getEcuMessagesByDeviceIds(deviceIds))
        .onErrorResumeNext(handleSingleNetworkConnectionException())
        .map(ecuMessageEntityDataMapper::transform);
  }

  // Static bridges for the shared EcuMessageErrorHandler.
  static Publisher<List<EcuMessageEntity>> invokeRecoverFlowableNetworkConnection(EcuMessageDataRepository repository, Throwable throwable) { return repository.recoverFlowableNetworkConnection(throwable); }

  /**
   * Gives the same result as the Single fallback of the given repository, so code that holds a
   * repository can reach the private recovery without going through a Function.
   */
  static SingleSource<List<EcuMessageEntity>> invokeRecoverSingleNetworkConnection(EcuMessageDataRepository repository, Throwable throwable) { return repository.recoverSingleNetworkConnection(throwable); }

  @NonNull
  private Function<Throwable, Publisher<? extends List<EcuMessageEntity>>>
  handleFlowableNetworkConnectionException() {
    // Returned as a method reference, so recoverFlowableNetworkConnection runs only when an error
    // actually reaches onErrorResumeNext.
    return this::recoverFlowableNetworkConnection;
  }

  // Falls back to the local store when the network is unreachable
  private Publisher<List<EcuMessageEntity>>
  recoverFlowableNetworkConnection(Throwable throwable){
    // The check uses instanceof, so subclasses of NetworkConnectionException also trigger the
    // fallback.
    if(throwable instanceof NetworkConnectionException){
      return this.ecuMessageDataStoreFactory.getStore().fetchEcuMessages();
    }
    // Any other error is re-emitted unchanged, so callers still see non-network failures.
    return Flowable.error(throwable);
  }

  @NonNull
  private Function<Throwable, SingleSource<? extends List<EcuMessageEntity>>>
  handleSingleNetworkConnectionException() {
    return this::recoverSingleNetworkConnection;
  }

  private SingleSource<List<EcuMessageEntity>>
  recoverSingleNetworkConnection(Throwable throwable){
    // Only network errors are recovered here; any other Throwable is returned as Single.error.
    if(throwable instanceof NetworkConnectionException){
      // The local store yields a Flowable, so firstOrError keeps only its first list; an empty
      // stream fails with NoSuchElementException.
      return this.ecuMessageDataStoreFactory.getStore()
          .fetchEcuMessages().firstOrError();
    }
    return Single.error(throwable);
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The order here (factory, then mapper) must match the reads in the Parcel constructor.
    out.writeParcelable(ecuMessageDataStoreFactory, flags);
    out.writeParcelable(ecuMessageEntityDataMapper, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<EcuMessageDataRepository> CREATOR =
      new Parcelable.Creator<EcuMessageDataRepository>() {

    public EcuMessageDataRepository createFromParcel(Parcel source) {
      return new EcuMessageDataRepository(source);
    }

    public EcuMessageDataRepository[] newArray(int size) {
      return new EcuMessageDataRepository[size];
    }

  };

  public EcuMessageDataRepository(Parcel in) {
    // Reads back in write order, each with its own class's loader so its Parcelable creator can be
    // found.
    this.ecuMessageDataStoreFactory = in.readParcelable(EcuMessageDataStoreFactory.class.getClassLoader());
    this.ecuMessageEntityDataMapper = in.readParcelable(EcuMessageEntityMapper.class.getClassLoader());
  }
}
