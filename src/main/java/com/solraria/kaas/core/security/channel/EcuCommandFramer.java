/*
 * Wraps a TLS transport as a CipheredChannel, optionally framing every outgoing payload with one
 * leading marker byte and removing that byte from incoming payloads. Writes pass through addPrefix
 * into a TlsWriteDataRequest handed to the transport, and reads map each received container's
 * payload through stripPrefix into a CipheredDataContainer.
 */
package com.solraria.kaas.core.security.channel;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

public final class EcuCommandFramer implements CipheredChannel {

    private final TlsCommunication transport;
    private boolean prefixed;
    private byte prefix;
    public EcuCommandFramer(TlsCommunication transport, boolean prefixed, byte prefix) {
        this.transport = transport;
        this.prefix = prefix;
        this.prefixed = prefixed;
    }

    private byte[] stripPrefix(byte[] data) throws Exception{

        byte[] result = data;
        if(prefixed){

            // Only a matching first byte is removed: with prefix 0x05, {0x05,0x0A} becomes {0x0A},
            // but {0x07,0x0A} passes through unchanged. An empty payload makes this index read
            // throw, and the exception surfaces as an error on the read stream.
            if(result[0] == this.prefix) {
                byte[] converted = new byte[result.length - 1];
                System.arraycopy(result, 1, converted, 0, result.length - 1);
                result = converted;
            }
        }
        return result;
    }

    private byte[] addPrefix(byte[] data) throws Exception{

        byte[] result;
        if(prefixed){
            // With prefix 0x05, the payload {0x0A,0x0B} is sent as {0x05,0x0A,0x0B}.
            byte[] converted = new byte[data.length + 1];
            converted[0] = this.prefix;
            System.arraycopy(data, 0, converted, 1, data.length );
            result = converted;
        }
        else{
            result = data;
        }
        return result;
    }

    @Override
    public Single<TlsWriteDataResponse> write(@NonNull byte[] data) {
        return Single.just(data).map(this::addPrefix).map(TlsWriteDataRequest::build).flatMap(transport::writeData);
    }

    @Override
    public Flowable<CipheredDataContainer> read() {
         return transport.dataReceived().map(TlsDataContainer::getPayload).map(this::stripPrefix).map(CipheredDataContainer::new);
    }
}
