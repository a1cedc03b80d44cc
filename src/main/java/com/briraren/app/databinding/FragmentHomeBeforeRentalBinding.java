package com.briraren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.ui.view.RoundedFrameLayout;

/**
 * The root is a MotionLayout. Three fields are themselves bindings for included blocks, so their
 * views are reached one level down, for example supportBlock.recyclerView.
 */
public final class FragmentHomeBeforeRentalBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final HomeBeforeRentalChargingStationBinding chargingStationBlock;

  @NonNull
  public final HomeBeforeRentalMyvirtuoBlockBinding myvirtuoBlock;

  @NonNull
  public final HomeBeforeRentalSupportBlockBinding supportBlock;

  /**
   * The nested bindings must already wrap views inside rootView; this constructor records them and
   * does not build them.
   */
  public FragmentHomeBeforeRentalBinding(@NonNull MotionLayout rootView,
      @NonNull View chargingStationSpacer,
      @NonNull HomeBeforeRentalChargingStationBinding chargingStationBlock,
      @NonNull View myvirtuoSpacer, @NonNull RoundedFrameLayout myvirtuoSpacer1,
      @NonNull HomeBeforeRentalMyvirtuoBlockBinding myvirtuoBlock,
      @NonNull View supportSpacer, @NonNull HomeBeforeRentalSupportBlockBinding supportBlock,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.chargingStationBlock = chargingStationBlock;
    this.myvirtuoBlock = myvirtuoBlock;
    this.supportBlock = supportBlock;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the MotionLayout as View. Calls specific to MotionLayout need the rootView field
    // instead.
    return rootView;
  }
}
