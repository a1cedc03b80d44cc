/*
 * Groups several small callbacks behind RxJava, AndroidX, ExoPlayer listener and bundle-restore
 * interfaces, so one class can serve wherever any of them is needed. The caller picks the
 * behaviour once, at construction, through kind. Each interface method switches on that same
 * number, so a given kind means different things to accept, apply, test, fromBundle and invoke.
 * Only kind is held and it never changes, so one instance can be reused, but an argument of the
 * wrong type for the chosen kind fails with ClassCastException at the cast.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.library.internal.background.DeliveryHandler;
import com.solraria.kaas.library.internal.background.RetrievalHandler;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.internal.background.timesync.TimeSyncResult;
import com.solraria.kaas.library.push.KAASFirebaseMessagingService;
import com.solraria.kaas.logging.Plop;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.common.primitives.Ints;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Objects;

/**
 * Shared callback implementation; the behaviour of each method is selected by {@code kind}.
 */
public final class MultiCallback implements Predicate, Consumer, Function, ListenerSet.Event, Bundleable.Creator {

  /**
   * Final and read by every switch below; a value outside a method's listed cases falls to that
   * method's default branch.
   */
  public final int kind;

  public MultiCallback(int kind) {
    this.kind = kind;
  }

  /**
   * Kinds 0 to 6 each route one result or error to its logging handler; any other kind, negatives
   * included, treats the value as the Throwable of a failed token update.
   */
  @Override
  public void accept(Object o) {
    switch (this.kind) {
      case 0:
        TimeSyncManager.logSyncResultQuietly((TimeSyncResult) o);
        break;
      case 1:
        Plop.w((java.lang.Throwable) o);
        break;
      case 2:
        RetrievalHandler.logRetrieved((List) o);
        break;
      case 3:
        DeliveryHandler.logDeliveryResult((Boolean) o);
        break;
      case 4:
        DeliveryHandler.onSentResult((Boolean) o);
        break;
      case 5:
        DeliveryHandler.logError((Throwable) o);
        break;
      case 6:
        KAASFirebaseMessagingService.logTokenUpdateSuccess((Boolean) o);
        break;
      default:
        KAASFirebaseMessagingService.logTokenUpdateFailure((Throwable) o);
    }
  }

  /**
   * Every branch returns null after its cast: kind 0 expects a List, kind 1 a Void, and any other
   * kind a List, which also reads ImageCapture.H.
   */
  @Override
  public Object apply(Object o) {
    switch (this.kind) {
      case 0: {
        List faces = (List) o;
        return null;
      }
      case 1: {
        Void v = (Void) o;
        return null;
      }
      default: {
        List list = (List) o;
        ImageCapture.Defaults defaults = ImageCapture.H;
        return null;
      }
    }
  }

  /**
   * Kind 0 keeps responses that TransferServiceImpl.isNotifyRequest accepts, and every other kind
   * uses isReadNotifyRequest instead, so filters built from the two differ.
   */
  @Override
  public boolean test(Object o) {
    switch (this.kind) {
      case 0:
        SegResponse segResponse = (SegResponse) o;
        return TransferServiceImpl.isNotifyRequest(segResponse);
      default:
        SegResponse segResponse2 = (SegResponse) o;
        return TransferServiceImpl.isReadNotifyRequest(segResponse2);
    }
  }

  /**
   * Kind 1 rebuilds a DefaultTrackSelector.SelectionOverride and every other kind, 0 included, a
   * TrackSelectionOverride; a missing int array or nested bundle ends in NullPointerException from
   * requireNonNull.
   */
  @Override
  public Bundleable fromBundle(Bundle bundle) {
    switch (this.kind) {
      case 1:
        // Absent keys read as -1, so the condition passed on below is false unless both group
        // index and type are stored and non-negative.
        int trackGroupIndex = bundle.getInt(DefaultTrackSelector.SelectionOverride.d, -1);
        int[] tracks = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.e);
        int type = bundle.getInt(DefaultTrackSelector.SelectionOverride.f, -1);
        Assertions.b(trackGroupIndex >= 0 && type >= 0);
        Objects.requireNonNull(tracks);
        return new DefaultTrackSelector.SelectionOverride(tracks, trackGroupIndex, type);
      default:
        Bundle trackGroupBundle = bundle.getBundle(TrackSelectionOverride.c);
        Objects.requireNonNull(trackGroupBundle);
        TrackGroup trackGroup = (TrackGroup) TrackGroup.h.fromBundle(trackGroupBundle);
        int[] trackIndices = bundle.getIntArray(TrackSelectionOverride.d);
        Objects.requireNonNull(trackIndices);
        return new TrackSelectionOverride(trackGroup, Ints.a(trackIndices));
    }
  }

  /**
   * Every kind does the same thing here: the listener is cast and null-checked, and no event
   * method is called on it.
   */
  @Override
  public void invoke(Object o) {
    switch (this.kind) {
      case 0:
        Objects.requireNonNull((AnalyticsListener) o);
        break;
      case 1:
        Objects.requireNonNull((AnalyticsListener) o);
        break;
      default:
        Objects.requireNonNull((AnalyticsListener) o);
        break;
    }
  }

  /**
   * Only kind is kept and the event time, load info and media data are not stored, so the result
   * behaves like new MultiCallback(kind).
   */
  public MultiCallback(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
    this.kind = kind;
  }
}
