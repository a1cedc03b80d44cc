/*
 * Binds the views of the cleanliness check-in layout to typed public fields, so callers get direct
 * references instead of repeated id lookups. A caller can inflate the layout through either
 * inflate method, and both end in bind, or it can pass an already inflated root straight to bind.
 * bind looks up the twenty-eight child views in a fixed order and builds the object through the
 * private constructor only when it has found every one of them. Otherwise it throws, naming the
 * first id it could not find. An instance holds nothing beyond these final references.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;

public final class FragmentCleanlinessCheckinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the given root to that class before calling the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set only through bind, so once an instance exists every
   * field refers to a view that was found under the root.
   */
  @NonNull
  public final Chip addPhotoChip;

  @NonNull
  public final Chip both;

  /**
   * Flow helpers and plain spacer views are required like any other child: removing one of them
   * from the layout makes bind throw.
   */
  @NonNull
  public final Flow chipsContainer;

  @NonNull
  public final View chipsSpacer1;

  @NonNull
  public final View chipsSpacer2;

  @NonNull
  public final MaterialButton cleanButton;

  @NonNull
  public final ImageView cleanButtonIcon;

  @NonNull
  public final TextView comment;

  @NonNull
  public final Chip commentChip;

  @NonNull
  public final PhoenixBottomCTA confirmButton;

  @NonNull
  public final MaterialButton dirtyButton;

  @NonNull
  public final ImageView dirtyButtonIcon;

  @NonNull
  public final Chip dirtyChip;

  @NonNull
  public final Chip exterior;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final Chip interior;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final ImageView okButtonIcon;

  @NonNull
  public final Chip photoChip;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView sorry;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final Flow statesContainer;

  @NonNull
  public final View statesSpacer1;

  @NonNull
  public final View statesSpacer2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance. It stores the references as given and
   * checks nothing, relying on bind to have already rejected any null.
   */
  private FragmentCleanlinessCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip addPhotoChip, @NonNull Chip both, @NonNull Flow chipsContainer,
      @NonNull View chipsSpacer1, @NonNull View chipsSpacer2, @NonNull MaterialButton cleanButton,
      @NonNull ImageView cleanButtonIcon, @NonNull TextView comment, @NonNull Chip commentChip,
      @NonNull PhoenixBottomCTA confirmButton, @NonNull MaterialButton dirtyButton,
      @NonNull ImageView dirtyButtonIcon, @NonNull Chip dirtyChip, @NonNull Chip exterior,
      @NonNull RecyclerView imagesRecyclerView, @NonNull Chip interior,
      @NonNull MaterialToolbar matToolbar, @NonNull MaterialButton okButton,
      @NonNull ImageView okButtonIcon, @NonNull Chip photoChip, @NonNull ScrollView scrollview,
      @NonNull TextView sorry, @NonNull TextView stateTitle, @NonNull Flow statesContainer,
      @NonNull View statesSpacer1, @NonNull View statesSpacer2, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addPhotoChip = addPhotoChip;
    this.both = both;
    this.chipsContainer = chipsContainer;
    this.chipsSpacer1 = chipsSpacer1;
    this.chipsSpacer2 = chipsSpacer2;
    this.cleanButton = cleanButton;
    this.cleanButtonIcon = cleanButtonIcon;
    this.comment = comment;
    this.commentChip = commentChip;
    this.confirmButton = confirmButton;
    this.dirtyButton = dirtyButton;
    this.dirtyButtonIcon = dirtyButtonIcon;
    this.dirtyChip = dirtyChip;
    this.exterior = exterior;
    this.imagesRecyclerView = imagesRecyclerView;
    this.interior = interior;
    this.matToolbar = matToolbar;
    this.okButton = okButton;
    this.okButtonIcon = okButtonIcon;
    this.photoChip = photoChip;
    this.scrollview = scrollview;
    this.sorry = sorry;
    this.stateTitle = stateTitle;
    this.statesContainer = statesContainer;
    this.statesSpacer1 = statesSpacer1;
    this.statesSpacer2 = statesSpacer2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was passed to bind, not a copy or a new view.
    return rootView;
  }

  @NonNull
  public static FragmentCleanlinessCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout's root layout params have no container to resolve
    // against, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCleanlinessCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when the caller asks for attaching. With true,
    // LayoutInflater would return the parent rather than the layout root, and bind needs the
    // layout root. Passing the parent still lets the root's layout params be generated for that
    // container.
    View root = inflater.inflate(R.layout.fragment_cleanliness_checkin, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast rather than returning a partly filled object. The first lookup that returns null
   * stops the search, so only one missing id is ever reported, even when several are absent. A
   * root that is not a ConstraintLayout passes every lookup and then fails with a
   * ClassCastException at the cast.
   */
  @NonNull
  public static FragmentCleanlinessCheckinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants and not the root view
      // itself. Each step stores the id in id before the lookup, so that after a break, id still
      // holds the id that failed.
      id = R.id.addPhotoChip;
      Chip addPhotoChip = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoChip == null) {
        break missingId;
      }

      // The order of these steps decides which id gets reported. If both addPhotoChip and both are
      // missing, only addPhotoChip is named, because it is checked first.
      id = R.id.both;
      Chip both = ViewBindings.findChildViewById(rootView, id);
      if (both == null) {
        break missingId;
      }

      id = R.id.chipsContainer;
      Flow chipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipsContainer == null) {
        break missingId;
      }

      id = R.id.chipsSpacer1;
      View chipsSpacer1 = ViewBindings.findChildViewById(rootView, id);
      if (chipsSpacer1 == null) {
        break missingId;
      }

      id = R.id.chipsSpacer2;
      View chipsSpacer2 = ViewBindings.findChildViewById(rootView, id);
      if (chipsSpacer2 == null) {
        break missingId;
      }

      id = R.id.cleanButton;
      MaterialButton cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.cleanButtonIcon;
      ImageView cleanButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanButtonIcon == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentChip;
      Chip commentChip = ViewBindings.findChildViewById(rootView, id);
      if (commentChip == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      PhoenixBottomCTA confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dirtyButton;
      MaterialButton dirtyButton = ViewBindings.findChildViewById(rootView, id);
      if (dirtyButton == null) {
        break missingId;
      }

      id = R.id.dirtyButtonIcon;
      ImageView dirtyButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (dirtyButtonIcon == null) {
        break missingId;
      }

      id = R.id.dirtyChip;
      Chip dirtyChip = ViewBindings.findChildViewById(rootView, id);
      if (dirtyChip == null) {
        break missingId;
      }

      id = R.id.exterior;
      Chip exterior = ViewBindings.findChildViewById(rootView, id);
      if (exterior == null) {
        break missingId;
      }

      id = R.id.imagesRecyclerView;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.interior;
      Chip interior = ViewBindings.findChildViewById(rootView, id);
      if (interior == null) {
        break missingId;
      }

      id = R.id.matToolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.okButtonIcon;
      ImageView okButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (okButtonIcon == null) {
        break missingId;
      }

      id = R.id.photoChip;
      Chip photoChip = ViewBindings.findChildViewById(rootView, id);
      if (photoChip == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.sorry;
      TextView sorry = ViewBindings.findChildViewById(rootView, id);
      if (sorry == null) {
        break missingId;
      }

      id = R.id.stateTitle;
      TextView stateTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.statesContainer;
      Flow statesContainer = ViewBindings.findChildViewById(rootView, id);
      if (statesContainer == null) {
        break missingId;
      }

      id = R.id.statesSpacer1;
      View statesSpacer1 = ViewBindings.findChildViewById(rootView, id);
      if (statesSpacer1 == null) {
        break missingId;
      }

      id = R.id.statesSpacer2;
      View statesSpacer2 = ViewBindings.findChildViewById(rootView, id);
      if (statesSpacer2 == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all twenty-eight lookups have succeeded. It is the only place
      // where the constructor is called.
      return new FragmentCleanlinessCheckinBinding((ConstraintLayout) rootView, addPhotoChip, both,
          chipsContainer, chipsSpacer1, chipsSpacer2, cleanButton, cleanButtonIcon, comment,
          commentChip, confirmButton, dirtyButton, dirtyButtonIcon, dirtyChip, exterior,
          imagesRecyclerView, interior, matToolbar, okButton, okButtonIcon, photoChip, scrollview,
          sorry, stateTitle, statesContainer, statesSpacer1, statesSpacer2, subtitle, title);
    }
    // getResourceName turns the integer id into its full name in the package:type/entry form. For
    // example, a missing title view gives "Missing required view with ID: " followed by a name
    // ending in ":id/title".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so a layout that no longer matches
    // this class fails at binding time instead of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
