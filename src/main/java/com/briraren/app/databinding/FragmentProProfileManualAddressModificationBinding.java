/*
 * Binds the sixteen views of the fragment_pro_profile_manual_address_modification layout into one
 * holder of final, non-null references under a ConstraintLayout root. Most fields come in pairs of
 * a TextInputLayout and a TextInputEditText, and bind looks up each half under its own id, so the
 * layout must declare both. inflate creates the tree detached, attaches it when asked, and hands
 * the root to bind, which checks the ids in a fixed order and throws, naming the first one it
 * cannot find.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class FragmentProProfileManualAddressModificationBinding implements ViewBinding {
  /**
   * Distinct from ctaLayout: this is the layout root returned by getRoot, while ctaLayout is
   * looked up among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Paired with cityEdittext, which bind resolves separately; both ids must be present or bind
   * fails.
   */
  @NonNull
  public final TextInputLayout city;

  @NonNull
  public final TextInputEditText cityEdittext;

  @NonNull
  public final TextInputLayout country;

  /**
   * Goes with the country layout; bind looks it up under R.id.countryName.
   */
  @NonNull
  public final TextInputEditText countryName;

  @NonNull
  public final PhoenixBottomCTA cta;

  @NonNull
  public final ConstraintLayout ctaLayout;

  @NonNull
  public final MaterialToolbar matToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout streetName;

  @NonNull
  public final TextInputEditText streetNameEdittext;

  @NonNull
  public final TextInputLayout streetNumber;

  @NonNull
  public final TextInputEditText streetNumberEdittext;

  /**
   * Held as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View tapInterceptor;

  @NonNull
  public final TextInputLayout zipCode;

  @NonNull
  public final TextInputEditText zipCodeEdittext;

  /**
   * Private, so the only way to get an instance is bind after all sixteen lookups succeed.
   */
  private FragmentProProfileManualAddressModificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextInputLayout city,
      @NonNull TextInputEditText cityEdittext, @NonNull TextInputLayout country,
      @NonNull TextInputEditText countryName, @NonNull PhoenixBottomCTA cta,
      @NonNull ConstraintLayout ctaLayout, @NonNull MaterialToolbar matToolbar,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout streetName,
      @NonNull TextInputEditText streetNameEdittext, @NonNull TextInputLayout streetNumber,
      @NonNull TextInputEditText streetNumberEdittext, @NonNull View tapInterceptor,
      @NonNull TextInputLayout zipCode, @NonNull TextInputEditText zipCodeEdittext) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.city = city;
    this.cityEdittext = cityEdittext;
    this.country = country;
    this.countryName = countryName;
    this.cta = cta;
    this.ctaLayout = ctaLayout;
    this.matToolbar = matToolbar;
    this.scrollView = scrollView;
    this.streetName = streetName;
    this.streetNameEdittext = streetNameEdittext;
    this.streetNumber = streetNumber;
    this.streetNumberEdittext = streetNumberEdittext;
    this.tapInterceptor = tapInterceptor;
    this.zipCode = zipCode;
    this.zipCodeEdittext = zipCodeEdittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, delegating to the overload below.
   */
  @NonNull
  public static FragmentProProfileManualAddressModificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProProfileManualAddressModificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the returned view is this layout's root, not parent, which is what
    // bind expects; parent still contributes layout params.
    View root = inflater.inflate(R.layout.fragment_pro_profile_manual_address_modification, parent, false);
    // Adding by hand means a true flag must come with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProProfileManualAddressModificationBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can name the one that failed.
    int id;
    // Any missing view breaks out of this block; only when all sixteen are found does control
    // reach the return.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.city;
      TextInputLayout city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cityEdittext;
      TextInputEditText cityEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cityEdittext == null) {
        break missingId;
      }

      id = R.id.country;
      TextInputLayout country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextInputEditText countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.cta;
      PhoenixBottomCTA cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      // Typed as ConstraintLayout, so a view of another class under R.id.ctaLayout throws
      // ClassCastException on this assignment rather than breaking out.
      ConstraintLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.mat_toolbar;
      MaterialToolbar matToolbar = ViewBindings.findChildViewById(rootView, id);
      if (matToolbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.streetName;
      TextInputLayout streetName = ViewBindings.findChildViewById(rootView, id);
      if (streetName == null) {
        break missingId;
      }

      id = R.id.streetNameEdittext;
      TextInputEditText streetNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (streetNameEdittext == null) {
        break missingId;
      }

      id = R.id.streetNumber;
      TextInputLayout streetNumber = ViewBindings.findChildViewById(rootView, id);
      if (streetNumber == null) {
        break missingId;
      }

      id = R.id.streetNumberEdittext;
      TextInputEditText streetNumberEdittext = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberEdittext == null) {
        break missingId;
      }

      id = R.id.tapInterceptor;
      View tapInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (tapInterceptor == null) {
        break missingId;
      }

      // zipCode and zipCodeEdittext are the last pair checked, so a layout missing only these
      // fails after every earlier lookup has run.
      id = R.id.zipCode;
      TextInputLayout zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      id = R.id.zipCodeEdittext;
      TextInputEditText zipCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeEdittext == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout; a layout with another root type throws
      // ClassCastException here after all lookups have passed.
      return new FragmentProProfileManualAddressModificationBinding((ConstraintLayout) rootView,
          appBarLayout, city, cityEdittext, country, countryName, cta, ctaLayout, matToolbar,
          scrollView, streetName, streetNameEdittext, streetNumber, streetNumberEdittext,
          tapInterceptor, zipCode, zipCodeEdittext);
    }
    // Example: if every field through streetNumberEdittext is found but tapInterceptor is not, id
    // is R.id.tapInterceptor and the exception message ends with its resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
