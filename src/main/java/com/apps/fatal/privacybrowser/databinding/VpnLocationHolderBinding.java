/*
 * Inflates one vpn_location_holder item and binds its FrameLayout root and six typed views below
 * it: a ConstraintLayout container, a flag image, server name and ping texts, a radio button and a
 * VpnSignalLevelView. Both inflate overloads route into bind. bind searches the descendants in a
 * fixed order and throws naming the first missing id, so a returned binding has every field set.
 * The flag, name, ping and signal views share ids and types with those in VpnLayoutBinding.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.ui.fragments.vpn.custom_view.VpnSignalLevelView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public final class VpnLocationHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Here container is looked up as a descendant rather than taken from the root as in
   * ToolbarSearchBinding, so it is a separate view inside the FrameLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView countryFlag;

  @NonNull
  public final MaterialTextView currentServerName;

  @NonNull
  public final MaterialTextView currentServerPing;

  /**
   * Bound as a MaterialRadioButton, so the view under radioBtn must be that class or the typed
   * lookup fails with a cast error.
   */
  @NonNull
  public final MaterialRadioButton radioBtn;

  @NonNull
  public final VpnSignalLevelView vpnSignal;

  private VpnLocationHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ShapeableImageView countryFlag,
      @NonNull MaterialTextView currentServerName, @NonNull MaterialTextView currentServerPing,
      @NonNull MaterialRadioButton radioBtn, @NonNull VpnSignalLevelView vpnSignal) {
    this.rootView = rootView;
    this.container = container;
    this.countryFlag = countryFlag;
    this.currentServerName = currentServerName;
    this.currentServerPing = currentServerPing;
    this.radioBtn = radioBtn;
    this.vpnSignal = vpnSignal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnLocationHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnLocationHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens on the next lines, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vpn_location_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnLocationHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findChildViewById skips rootView itself, so a root carrying the container id would not
      // match and would trigger the missing-view exception.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ShapeableImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.currentServerName;
      MaterialTextView currentServerName = ViewBindings.findChildViewById(rootView, id);
      if (currentServerName == null) {
        break missingId;
      }

      id = R.id.currentServerPing;
      MaterialTextView currentServerPing = ViewBindings.findChildViewById(rootView, id);
      if (currentServerPing == null) {
        break missingId;
      }

      id = R.id.radioBtn;
      MaterialRadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      // The snake-case id vpn_signal maps to the field vpnSignal, the same pairing used in
      // VpnLayoutBinding.
      id = R.id.vpn_signal;
      VpnSignalLevelView vpnSignal = ViewBindings.findChildViewById(rootView, id);
      if (vpnSignal == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails at this cast with ClassCastException
      // after all six lookups succeed.
      return new VpnLocationHolderBinding((FrameLayout) rootView, container, countryFlag,
          currentServerName, currentServerPing, radioBtn, vpnSignal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
