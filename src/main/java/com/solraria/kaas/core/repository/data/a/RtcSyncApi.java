/*
 * Single-call contract that sends an RTC sync request body and emits one RtcSyncPrivate reply.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

public interface RtcSyncApi {
  Single<RtcSyncPrivate> syncRtc(RtcSyncJsonRequest body);
}
