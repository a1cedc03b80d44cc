/*
 * Holds typed references to the views of the debug_menu layout, so callers can reach each control
 * without doing their own lookups. The inflate overloads build the view tree and hand its root to
 * bind. bind finds every required child by id and throws at the first one that is absent. Only a
 * complete set of lookups reaches the private constructor, so an instance exists only when all 34
 * child views were found and the root is a CoordinatorLayout. Callers get the tree through getRoot
 * and use the public final fields, which are set once and never reassigned.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.virtuo.customer.R;

public final class DebugMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the View it is given to
   * CoordinatorLayout before passing it here, so this field always has that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The edit field and its TextInputLayout container below are looked up separately by their own
   * ids, so the layout must declare both ids or bind throws.
   */
  @NonNull
  public final TextInputEditText apiVersion;

  @NonNull
  public final TextInputLayout apiVersionContainer;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final Button askForNotificationPermission;

  @NonNull
  public final Button cancel;

  /**
   * A TextView with its own id, separate from the mockCarEnergyLevel Slider further down; the two
   * are found independently.
   */
  @NonNull
  public final TextView currentMockCarEnergyLevel;

  @NonNull
  public final TextInputEditText currentTechBranch;

  @NonNull
  public final TextInputLayout currentTechBranchContainer;

  @NonNull
  public final TextView currentUrl;

  @NonNull
  public final TextView currentUrlLabel;

  @NonNull
  public final TextInputEditText customUrl;

  @NonNull
  public final TextInputLayout customUrlContainer;

  @NonNull
  public final TextView envTitle;

  @NonNull
  public final MaterialButton environmentChoice;

  @NonNull
  public final TextView featureFlagSectionTitle;

  /**
   * Looked up by the id feature_linearlayout, whose spelling differs from this field name, so
   * searching the layout for the field name will not find the view.
   */
  @NonNull
  public final LinearLayout featureLinearlayout;

  @NonNull
  public final CheckBox forceLightMode;

  @NonNull
  public final CheckBox imageInterceptor;

  @NonNull
  public final CheckBox leakCanary;

  /**
   * A Material Slider rather than a text field, so its value is read through the Slider API, not
   * as text.
   */
  @NonNull
  public final Slider mockCarEnergyLevel;

  @NonNull
  public final TextView mockCarEnergyLevelTitle;

  @NonNull
  public final CheckBox mockCarLocation;

  @NonNull
  public final TextInputEditText mockCarMileage;

  @NonNull
  public final TextInputLayout mockCarMileageContainer;

  @NonNull
  public final TextView mockCarSectionTitle;

  @NonNull
  public final CheckBox mockCarTooFarAway;

  @NonNull
  public final CheckBox nonSecureProtocol;

  @NonNull
  public final Button reset;

  @NonNull
  public final Button resetFirstLaunch;

  @NonNull
  public final Button shareLogs;

  @NonNull
  public final Button shareLogsKey;

  @NonNull
  public final CheckBox strictMode;

  /**
   * Its id constant comes from a different R class than the other views use; see the toolbar
   * lookup in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button validate;

  /**
   * Called only from bind, after every lookup has returned a view, so no argument is null here. It
   * stores the references and performs no checks of its own.
   */
  private DebugMenuBinding(@NonNull CoordinatorLayout rootView, @NonNull TextInputEditText apiVersion,
      @NonNull TextInputLayout apiVersionContainer, @NonNull TextView appVersion,
      @NonNull Button askForNotificationPermission, @NonNull Button cancel,
      @NonNull TextView currentMockCarEnergyLevel, @NonNull TextInputEditText currentTechBranch,
      @NonNull TextInputLayout currentTechBranchContainer, @NonNull TextView currentUrl,
      @NonNull TextView currentUrlLabel, @NonNull TextInputEditText customUrl,
      @NonNull TextInputLayout customUrlContainer, @NonNull TextView envTitle,
      @NonNull MaterialButton environmentChoice, @NonNull TextView featureFlagSectionTitle,
      @NonNull LinearLayout featureLinearlayout, @NonNull CheckBox forceLightMode,
      @NonNull CheckBox imageInterceptor, @NonNull CheckBox leakCanary, @NonNull Slider mockCarEnergyLevel,
      @NonNull TextView mockCarEnergyLevelTitle, @NonNull CheckBox mockCarLocation,
      @NonNull TextInputEditText mockCarMileage, @NonNull TextInputLayout mockCarMileageContainer,
      @NonNull TextView mockCarSectionTitle, @NonNull CheckBox mockCarTooFarAway,
      @NonNull CheckBox nonSecureProtocol, @NonNull Button reset, @NonNull Button resetFirstLaunch,
      @NonNull Button shareLogs, @NonNull Button shareLogsKey, @NonNull CheckBox strictMode,
      @NonNull Toolbar toolbar, @NonNull Button validate) {
    this.rootView = rootView;
    this.apiVersion = apiVersion;
    this.apiVersionContainer = apiVersionContainer;
    this.appVersion = appVersion;
    this.askForNotificationPermission = askForNotificationPermission;
    this.cancel = cancel;
    this.currentMockCarEnergyLevel = currentMockCarEnergyLevel;
    this.currentTechBranch = currentTechBranch;
    this.currentTechBranchContainer = currentTechBranchContainer;
    this.currentUrl = currentUrl;
    this.currentUrlLabel = currentUrlLabel;
    this.customUrl = customUrl;
    this.customUrlContainer = customUrlContainer;
    this.envTitle = envTitle;
    this.environmentChoice = environmentChoice;
    this.featureFlagSectionTitle = featureFlagSectionTitle;
    this.featureLinearlayout = featureLinearlayout;
    this.forceLightMode = forceLightMode;
    this.imageInterceptor = imageInterceptor;
    this.leakCanary = leakCanary;
    this.mockCarEnergyLevel = mockCarEnergyLevel;
    this.mockCarEnergyLevelTitle = mockCarEnergyLevelTitle;
    this.mockCarLocation = mockCarLocation;
    this.mockCarMileage = mockCarMileage;
    this.mockCarMileageContainer = mockCarMileageContainer;
    this.mockCarSectionTitle = mockCarSectionTitle;
    this.mockCarTooFarAway = mockCarTooFarAway;
    this.nonSecureProtocol = nonSecureProtocol;
    this.reset = reset;
    this.resetFirstLaunch = resetFirstLaunch;
    this.shareLogs = shareLogs;
    this.shareLogsKey = shareLogsKey;
    this.strictMode = strictMode;
    this.toolbar = toolbar;
    this.validate = validate;
  }

  /**
   * Returns the same root on every call, narrowed from the View that ViewBinding declares to
   * CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static DebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach path calls addView on
   * it.
   */
  @NonNull
  public static DebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root instead of parent and
    // uses parent only to build layout params. That root is what bind needs, so any attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.debug_menu, parent, false);
    // Attaching happens before bind runs, so if a child view is missing the exception is thrown
    // after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from debug_menu, not only one produced by inflate here, and
   * throws rather than returning null when a required view is absent.
   */
  @NonNull
  public static DebugMenuBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each null check breaks out of this labeled block to the throw below it. The return inside is
    // reached only when every lookup has found a view.
    missingId: {
      id = R.id.apiVersion;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself. The result is assigned to a typed local, so a view of another class
      // carrying this id fails with ClassCastException rather than null.
      TextInputEditText apiVersion = ViewBindings.findChildViewById(rootView, id);
      // The order of these checks decides which id is reported. If both apiVersion and cancel were
      // absent, id still holds R.id.apiVersion when the block is left, and only that name appears
      // in the message.
      if (apiVersion == null) {
        break missingId;
      }

      id = R.id.apiVersionContainer;
      TextInputLayout apiVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (apiVersionContainer == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.askForNotificationPermission;
      Button askForNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (askForNotificationPermission == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.currentMockCarEnergyLevel;
      TextView currentMockCarEnergyLevel = ViewBindings.findChildViewById(rootView, id);
      if (currentMockCarEnergyLevel == null) {
        break missingId;
      }

      id = R.id.currentTechBranch;
      TextInputEditText currentTechBranch = ViewBindings.findChildViewById(rootView, id);
      if (currentTechBranch == null) {
        break missingId;
      }

      id = R.id.currentTechBranchContainer;
      TextInputLayout currentTechBranchContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentTechBranchContainer == null) {
        break missingId;
      }

      id = R.id.currentUrl;
      TextView currentUrl = ViewBindings.findChildViewById(rootView, id);
      if (currentUrl == null) {
        break missingId;
      }

      id = R.id.currentUrlLabel;
      TextView currentUrlLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentUrlLabel == null) {
        break missingId;
      }

      id = R.id.customUrl;
      TextInputEditText customUrl = ViewBindings.findChildViewById(rootView, id);
      if (customUrl == null) {
        break missingId;
      }

      id = R.id.customUrlContainer;
      TextInputLayout customUrlContainer = ViewBindings.findChildViewById(rootView, id);
      if (customUrlContainer == null) {
        break missingId;
      }

      id = R.id.envTitle;
      TextView envTitle = ViewBindings.findChildViewById(rootView, id);
      if (envTitle == null) {
        break missingId;
      }

      id = R.id.environmentChoice;
      MaterialButton environmentChoice = ViewBindings.findChildViewById(rootView, id);
      if (environmentChoice == null) {
        break missingId;
      }

      id = R.id.featureFlagSectionTitle;
      TextView featureFlagSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagSectionTitle == null) {
        break missingId;
      }

      // The constant name here uses an underscore while the local and field do not; renaming the
      // id in the layout means changing this constant, not the field.
      id = R.id.feature_linearlayout;
      LinearLayout featureLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (featureLinearlayout == null) {
        break missingId;
      }

      id = R.id.forceLightMode;
      CheckBox forceLightMode = ViewBindings.findChildViewById(rootView, id);
      if (forceLightMode == null) {
        break missingId;
      }

      id = R.id.imageInterceptor;
      CheckBox imageInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (imageInterceptor == null) {
        break missingId;
      }

      id = R.id.leakCanary;
      CheckBox leakCanary = ViewBindings.findChildViewById(rootView, id);
      if (leakCanary == null) {
        break missingId;
      }

      id = R.id.mockCarEnergyLevel;
      // A lookup that finds the id on a view that is not a Slider fails at this assignment with a
      // cast error, not at the null check.
      Slider mockCarEnergyLevel = ViewBindings.findChildViewById(rootView, id);
      if (mockCarEnergyLevel == null) {
        break missingId;
      }

      id = R.id.mockCarEnergyLevelTitle;
      TextView mockCarEnergyLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (mockCarEnergyLevelTitle == null) {
        break missingId;
      }

      id = R.id.mockCarLocation;
      CheckBox mockCarLocation = ViewBindings.findChildViewById(rootView, id);
      if (mockCarLocation == null) {
        break missingId;
      }

      id = R.id.mockCarMileage;
      TextInputEditText mockCarMileage = ViewBindings.findChildViewById(rootView, id);
      if (mockCarMileage == null) {
        break missingId;
      }

      id = R.id.mockCarMileageContainer;
      TextInputLayout mockCarMileageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mockCarMileageContainer == null) {
        break missingId;
      }

      id = R.id.mockCarSectionTitle;
      TextView mockCarSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (mockCarSectionTitle == null) {
        break missingId;
      }

      id = R.id.mockCarTooFarAway;
      CheckBox mockCarTooFarAway = ViewBindings.findChildViewById(rootView, id);
      if (mockCarTooFarAway == null) {
        break missingId;
      }

      id = R.id.nonSecureProtocol;
      CheckBox nonSecureProtocol = ViewBindings.findChildViewById(rootView, id);
      if (nonSecureProtocol == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.resetFirstLaunch;
      Button resetFirstLaunch = ViewBindings.findChildViewById(rootView, id);
      if (resetFirstLaunch == null) {
        break missingId;
      }

      id = R.id.shareLogs;
      Button shareLogs = ViewBindings.findChildViewById(rootView, id);
      if (shareLogs == null) {
        break missingId;
      }

      id = R.id.shareLogsKey;
      Button shareLogsKey = ViewBindings.findChildViewById(rootView, id);
      if (shareLogsKey == null) {
        break missingId;
      }

      id = R.id.strictMode;
      CheckBox strictMode = ViewBindings.findChildViewById(rootView, id);
      if (strictMode == null) {
        break missingId;
      }

      // This id is taken from a different R class than the rest. The toolbar in the layout must
      // carry the id this constant resolves to; otherwise the lookup returns null and the message
      // names this id.
      id = com.leanplum.fcm.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup in the chain; once it passes, every local is non-null for the constructor
      // call.
      id = R.id.validate;
      Button validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // The cast assumes the root of debug_menu is a CoordinatorLayout. Any other root type throws
      // ClassCastException here even though all the children were found.
      return new DebugMenuBinding((CoordinatorLayout) rootView, apiVersion, apiVersionContainer,
          appVersion, askForNotificationPermission, cancel, currentMockCarEnergyLevel,
          currentTechBranch, currentTechBranchContainer, currentUrl, currentUrlLabel, customUrl,
          customUrlContainer, envTitle, environmentChoice, featureFlagSectionTitle,
          featureLinearlayout, forceLightMode, imageInterceptor, leakCanary, mockCarEnergyLevel,
          mockCarEnergyLevelTitle, mockCarLocation, mockCarMileage, mockCarMileageContainer,
          mockCarSectionTitle, mockCarTooFarAway, nonSecureProtocol, reset, resetFirstLaunch,
          shareLogs, shareLogsKey, strictMode, toolbar, validate);
    }
    // Reached only through a break, with id still set to the lookup that failed. getResourceName
    // turns the number into its package:type/name string; for example, a missing reset button is
    // reported by its id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a bad layout must catch NullPointerException. The message is the
    // fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
