/*
 * Maps the secure_bottomsheet layout, a ConstraintLayout root, to four typed children: a
 * ShapeableImageView icon, a title text view and two AppCompatTextView entries named secureBtn and
 * trackersBtn. The inflate methods inflate the layout and pass its root to bind, which checks the
 * ids in the order iconView, secureBtn, titleView, trackersBtn and throws on the first that is
 * absent.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class SecureBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView iconView;

  /**
   * Typed as AppCompatTextView despite the Btn suffix; bind requires that class or a subclass
   * under this id.
   */
  @NonNull
  public final AppCompatTextView secureBtn;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final AppCompatTextView trackersBtn;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private SecureBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView iconView, @NonNull AppCompatTextView secureBtn,
      @NonNull MaterialTextView titleView, @NonNull AppCompatTextView trackersBtn) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.secureBtn = secureBtn;
    this.titleView = titleView;
    this.trackersBtn = trackersBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecureBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecureBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false even when attaching, so the call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.secure_bottomsheet, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecureBottomsheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iconView;
      ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.secureBtn;
      AppCompatTextView secureBtn = ViewBindings.findChildViewById(rootView, id);
      if (secureBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.trackersBtn;
      AppCompatTextView trackersBtn = ViewBindings.findChildViewById(rootView, id);
      if (trackersBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new SecureBottomsheetBinding((ConstraintLayout) rootView, iconView, secureBtn,
          titleView, trackersBtn);
    }
    // Example: with only titleView missing, iconView and secureBtn pass, id becomes R.id.titleView
    // and the message ends in id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
