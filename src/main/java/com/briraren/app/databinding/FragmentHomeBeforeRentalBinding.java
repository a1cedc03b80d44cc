/*
 * Holds typed references to a screen rooted in a MotionLayout that is assembled from nested block
 * bindings. bind walks the children in a fixed order. For each block it first finds the block's
 * root view and then hands that view to the block's own bind, so a view missing inside a block
 * surfaces as that block's exception. After the named children, bind confirms that the
 * chargingStations and myVirtuoBlock ids exist, and the constructor then wraps those two views in
 * their own bindings. getRoot returns the MotionLayout.
 */
package com.briraren.app.databinding;

import androidx.viewbinding.ViewBindings;
import com.virtuo.customer.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.ui.view.RoundedFrameLayout;

public final class FragmentHomeBeforeRentalBinding implements ViewBinding {
  /**
   * Built in the constructor by binding the view found under the chargingStations id; it is not
   * passed in.
   */
  @NonNull
  public final HomeBeforeRentalChargingStationsBinding chargingStations;

  /**
   * Differs from myvirtuoBlock below only in letter case. This one is bound in the constructor
   * from the myVirtuoBlock id, while the other comes from bind through the myvirtuoBlock id.
   */
  @NonNull
  public final HomeBeforeRentalMyVirtuoCarBinding myVirtuoBlock;

  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final HomeBeforeRentalChargingStationBinding chargingStationBlock;

  @NonNull
  public final HomeBeforeRentalMyvirtuoBlockBinding myvirtuoBlock;

  @NonNull
  public final HomeBeforeRentalSupportBlockBinding supportBlock;

  /**
   * Expects the block bindings already built by bind. The spacer views and titleTextview are taken
   * as arguments, but the fields keep only the blocks and the root.
   */
  public FragmentHomeBeforeRentalBinding(@NonNull MotionLayout rootView,
      @NonNull View chargingStationSpacer,
      @NonNull HomeBeforeRentalChargingStationBinding chargingStationBlock,
      @NonNull View myvirtuoSpacer, @NonNull RoundedFrameLayout myvirtuoSpacer1,
      @NonNull HomeBeforeRentalMyvirtuoBlockBinding myvirtuoBlock,
      @NonNull View supportSpacer, @NonNull HomeBeforeRentalSupportBlockBinding supportBlock,
      @NonNull TextView titleTextview) {
    // The nested bind calls run here, during construction, which is why bind checks both ids
    // before constructing.
    this.chargingStations = HomeBeforeRentalChargingStationsBinding.bind(rootView.findViewById(R.id.chargingStations));
    this.myVirtuoBlock = HomeBeforeRentalMyVirtuoCarBinding.bind(rootView.findViewById(R.id.myVirtuoBlock));
    this.rootView = rootView;
    this.chargingStationBlock = chargingStationBlock;
    this.myvirtuoBlock = myvirtuoBlock;
    this.supportBlock = supportBlock;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBeforeRentalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chargingStationSpacer;
      View chargingStationSpacer = ViewBindings.findChildViewById(rootView, id);
      if (chargingStationSpacer == null) {
        break missingId;
      }
      id = R.id.chargingStationBlock;
      View chargingStationBlockView = ViewBindings.findChildViewById(rootView, id);
      if (chargingStationBlockView == null) {
        break missingId;
      }
      // HomeBeforeRentalChargingStationBinding.bind either returns a binding or throws its own
      // NullPointerException naming the child the block lacks. In that case the block's message,
      // not this method's, reaches the caller.
      HomeBeforeRentalChargingStationBinding chargingStationBlock = HomeBeforeRentalChargingStationBinding.bind(chargingStationBlockView);
      if (chargingStationBlock == null) {
        break missingId;
      }
      id = R.id.myvirtuoSpacer;
      View myvirtuoSpacer = ViewBindings.findChildViewById(rootView, id);
      if (myvirtuoSpacer == null) {
        break missingId;
      }
      id = R.id.myvirtuoSpacer1;
      RoundedFrameLayout myvirtuoSpacer1 = ViewBindings.findChildViewById(rootView, id);
      if (myvirtuoSpacer1 == null) {
        break missingId;
      }
      id = R.id.myvirtuoBlock;
      View myvirtuoBlockView = ViewBindings.findChildViewById(rootView, id);
      if (myvirtuoBlockView == null) {
        break missingId;
      }
      // Same two-step pattern: the block root is found here first, then
      // HomeBeforeRentalMyvirtuoBlockBinding.bind checks the views inside it.
      HomeBeforeRentalMyvirtuoBlockBinding myvirtuoBlock = HomeBeforeRentalMyvirtuoBlockBinding.bind(myvirtuoBlockView);
      if (myvirtuoBlock == null) {
        break missingId;
      }
      id = R.id.supportSpacer;
      View supportSpacer = ViewBindings.findChildViewById(rootView, id);
      if (supportSpacer == null) {
        break missingId;
      }
      id = R.id.supportBlock;
      View supportBlockView = ViewBindings.findChildViewById(rootView, id);
      if (supportBlockView == null) {
        break missingId;
      }
      // HomeBeforeRentalSupportBlockBinding.bind receives only the block's view, so its lookups
      // are scoped to that block.
      HomeBeforeRentalSupportBlockBinding supportBlock = HomeBeforeRentalSupportBlockBinding.bind(supportBlockView);
      if (supportBlock == null) {
        break missingId;
      }
      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }
      // Checked only for presence; the constructor finds and binds these two views again.
      id = R.id.chargingStations;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.myVirtuoBlock;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // The cast requires the root to be a MotionLayout; any other root class throws
      // ClassCastException here.
      return new FragmentHomeBeforeRentalBinding((MotionLayout) rootView, chargingStationSpacer, chargingStationBlock, myvirtuoSpacer, myvirtuoSpacer1, myvirtuoBlock, supportSpacer, supportBlock, titleTextview);
    }
    // id still holds the last id tried, which is the first one that failed in this method's own
    // walk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
