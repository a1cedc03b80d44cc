package com.solraria.kaas.core.security.channel;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

public final class DeviceCommandChannelImpl implements DeviceCommandChannel {

    private final TlsCommunication tlsCommunication;
    private byte prefix;
    private boolean usePrefix;

    public DeviceCommandChannelImpl(
            @NonNull final TlsCommunication tlsCommunication,
            final boolean usePrefix,
            final byte prefix) {

        this.tlsCommunication = tlsCommunication;
        this.prefix = prefix;
        this.usePrefix = usePrefix;
    }

    // Prepends the prefix byte to outgoing data when prefixing is enabled.
    private byte[] addPrefix(byte[] src) throws Exception {
        if (usePrefix) {
            // Example: with prefix 0x05, {0x01, 0x02} becomes {0x05, 0x01, 0x02}. The output is
            // always one byte longer.
            byte prefix = (byte) this.prefix;
            byte[] buffer = new byte[src.length + 1];
            buffer[0] = prefix;
            System.arraycopy(src, 0, buffer, 1, src.length);
            return buffer;
        } else {
            return src;
        }
    }

    // Removes the leading prefix byte from incoming data if it is present.
    private byte[] stripPrefix(byte[] src) throws Exception {
        if (usePrefix) {
            // With prefixing on, an empty array throws ArrayIndexOutOfBoundsException here. Data
            // whose first byte differs from the prefix passes through untouched, so unprefixed
            // input is not rejected.
            boolean prefixOk = src[0] == this.prefix;
            if (prefixOk) {
                // Example: with prefix 0x05, {0x05, 0xAA} becomes {0xAA}.
                byte[] buffer = new byte[src.length - 1];
                System.arraycopy(src, 1, buffer, 0, src.length - 1);
                return buffer;
            } else {
                return src;
            }
        } else {
            return src;
        }
    }

    @Override
    public Flowable<CipheredDataContainer> observeReceived() {
        // The prefix is removed between taking the payload and wrapping it in a
        // CipheredDataContainer.
        return
                tlsCommunication
                        .dataReceived()
                        .map(TlsDataContainer::getPayload)
                        .map(this::stripPrefix)
                        .map(CipheredDataContainer::new);
    }

    @Override
    public Single<TlsWriteDataResponse> send(@NonNull byte[] command) {
        // The prefix is added before the command is wrapped in a TlsWriteDataRequest, so the
        // request carries the prefixed bytes.
        return
                Single
                        .just(command)
                        .map(this::addPrefix)
                        .map(TlsWriteDataRequest::build)
                        .flatMap(tlsCommunication::writeData);
    }
}
