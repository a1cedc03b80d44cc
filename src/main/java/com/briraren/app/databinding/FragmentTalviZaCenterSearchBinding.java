/*
 * Exposes seventeen required views of one search screen layout, plus its ConstraintLayout root, as
 * typed final fields. These include two ConstraintLayout Groups and two Guidelines alongside
 * ordinary widgets. The inflate overloads create the root and hand it to bind. bind resolves every
 * field by id in a fixed sequence and builds the binding only when none is missing; otherwise it
 * throws a NullPointerException with the first absent id's resource name. Callers then drive the
 * screen through these fields, for example by toggling errorState and loadingState.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixContentCTA;
import com.briraren.app.ui.view.SearchEditText;
import com.virtuo.customer.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentTalviZaCenterSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView errorMessage;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together, so
   * setting visibility here affects several views at once.
   */
  @NonNull
  public final Group errorState;

  @NonNull
  public final GifImageView gifImageView;

  /**
   * A Guideline is an invisible layout anchor. It is still a View with an id, so it is looked up
   * and required like any other child.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final FrameLayout loader;

  /**
   * This is typed as plain View, so any view class with this id passes the lookup; only the id is
   * checked.
   */
  @NonNull
  public final View loadingLayout;

  /**
   * This Group is the loading counterpart to errorState, switching its referenced views'
   * visibility together.
   */
  @NonNull
  public final Group loadingState;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final RecyclerView previousQueries;

  @NonNull
  public final PhoenixContentCTA retryButton;

  @NonNull
  public final FloatingActionButton roundLoaderBackground;

  @NonNull
  public final SearchEditText searchEditText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * The constructor is private, so instances come only from bind, which passes the cast root and
   * seventeen children already checked for null.
   */
  private FragmentTalviZaCenterSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView errorMessage, @NonNull Group errorState,
      @NonNull GifImageView gifImageView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull FrameLayout loader, @NonNull View loadingLayout,
      @NonNull Group loadingState, @NonNull TextView loadingText,
      @NonNull MaterialToolbar matToolbar, @NonNull RecyclerView previousQueries,
      @NonNull PhoenixContentCTA retryButton,
      @NonNull FloatingActionButton roundLoaderBackground, @NonNull SearchEditText searchEditText,
      @NonNull View separator, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorMessage = errorMessage;
    this.errorState = errorState;
    this.gifImageView = gifImageView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loader = loader;
    this.loadingLayout = loadingLayout;
    this.loadingState = loadingState;
    this.loadingText = loadingText;
    this.matToolbar = matToolbar;
    this.previousQueries = previousQueries;
    this.retryButton = retryButton;
    this.roundLoaderBackground = roundLoaderBackground;
    this.searchEditText = searchEditText;
    this.separator = separator;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalviZaCenterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching; the returned root still needs to be
    // placed in a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalviZaCenterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root so bind sees the ConstraintLayout. The
    // parent argument only supplies layout params, and with attachToParent true a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_smart_help_center_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalviZaCenterSearchBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below either succeeds or breaks out of this labeled block with id still set to
    // the failing value. The order matters for reporting: if both loader and separator are absent,
    // the loop stops at loader and the error names loader.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorState;
      // findChildViewById is generic, so the assignment to Group casts whatever view has this id;
      // a view of another class here would fail at runtime rather than return null.
      Group errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // A missing loadingLayout is reported only after the earlier lookups in this sequence have
      // passed.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingState;
      Group loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.previousQueries;
      RecyclerView previousQueries = ViewBindings.findChildViewById(rootView, id);
      if (previousQueries == null) {
        break missingId;
      }

      id = R.id.retryButton;
      PhoenixContentCTA retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.round_loader_background;
      FloatingActionButton roundLoaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (roundLoaderBackground == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // SearchEditText is the app's own view class, so the layout must declare this id on that
      // exact class or a subclass.
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // This is reached only after all seventeen lookups succeed. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentTalviZaCenterSearchBinding((ConstraintLayout) rootView, appBar,
          errorMessage, errorState, gifImageView, guidelineEnd, guidelineStart, loader, loadingLayout,
          loadingState, loadingText, matToolbar, previousQueries, retryButton, roundLoaderBackground,
          searchEditText, separator, textInputLayout);
    }
    // The id here is always the one whose lookup returned null. getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
