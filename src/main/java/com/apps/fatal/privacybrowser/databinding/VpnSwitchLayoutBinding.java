/*
 * Holds typed references into an inflated vpn_switch_layout tree, including a country flag image,
 * two text views, an icon and a MaterialSwitch. inflate creates the tree and hands it to bind.
 * bind resolves each child in a fixed order and throws with the id's resource name when one is
 * absent, so a returned binding never has a null field. The container field is not looked up: it
 * is the root itself, so container and getRoot() return the same object.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

public final class VpnSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView countryFlag;

  @NonNull
  public final MaterialTextView currentServerName;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialSwitch switchBtn;

  @NonNull
  public final MaterialTextView title;

  private VpnSwitchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ShapeableImageView countryFlag,
      @NonNull MaterialTextView currentServerName, @NonNull AppCompatImageView icon,
      @NonNull MaterialSwitch switchBtn, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.countryFlag = countryFlag;
    this.currentServerName = currentServerName;
    this.icon = icon;
    this.switchBtn = switchBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below, and attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.vpn_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnSwitchLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // container comes from casting the root rather than from a child lookup, so it can never be
      // the reported missing view. A root that is not a ConstraintLayout throws ClassCastException
      // here, before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups go countryFlag, currentServerName, icon, switchBtn, title. If both icon and title
      // are missing, only icon is named, because the block exits at the first null.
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

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      MaterialSwitch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so both of the first two arguments
      // refer to the same object.
      return new VpnSwitchLayoutBinding((ConstraintLayout) rootView, container, countryFlag,
          currentServerName, icon, switchBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
