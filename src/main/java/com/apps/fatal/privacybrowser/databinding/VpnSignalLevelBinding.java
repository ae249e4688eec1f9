/*
 * Binds the high, low and medium child views of an inflated vpn_signal_level layout to fields on a
 * wrapper rooted at a ConstraintLayout. The fields are typed as plain View, so callers get no
 * widget-specific methods from them. Every inflate path finishes in bind, which either returns an
 * instance with all three children set or throws.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class VpnSignalLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View high;

  @NonNull
  public final View low;

  @NonNull
  public final View medium;

  private VpnSignalLevelBinding(@NonNull ConstraintLayout rootView, @NonNull View high,
      @NonNull View low, @NonNull View medium) {
    this.rootView = rootView;
    this.high = high;
    this.low = low;
    this.medium = medium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnSignalLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnSignalLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a true attachToParent is applied by hand
    // afterward, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.vpn_signal_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnSignalLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order high, low, medium, and the first null ends the block. A missing low
    // view, for example, is reported under its full resource name of the form package:id/low.
    missingId: {
      id = R.id.high;
      View high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.low;
      View low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.medium;
      View medium = ViewBindings.findChildViewById(rootView, id);
      if (medium == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout root has another type.
      return new VpnSignalLevelBinding((ConstraintLayout) rootView, high, low, medium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
