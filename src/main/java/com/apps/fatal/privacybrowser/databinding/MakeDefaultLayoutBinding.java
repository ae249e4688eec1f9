/*
 * Binds the make_default_layout resource to six typed child views under a FrameLayout root.
 * inflate builds the tree and defers to bind. bind looks the children up in field order, and the
 * first null aborts with a NullPointerException naming that id, so an instance exists only when
 * every child was found. getRoot returns the same FrameLayout that bind received.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.textview.MaterialTextView;

public final class MakeDefaultLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton acceptBtn;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialTextView title1View;

  @NonNull
  public final MaterialTextView title2View;

  @NonNull
  public final AppCompatImageView vpnImage;

  private MakeDefaultLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton acceptBtn, @NonNull AppCompatButton cancelBtn,
      @NonNull ConstraintLayout contentContainer, @NonNull MaterialTextView title1View,
      @NonNull MaterialTextView title2View, @NonNull AppCompatImageView vpnImage) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.cancelBtn = cancelBtn;
    this.contentContainer = contentContainer;
    this.title1View = title1View;
    this.title2View = title2View;
    this.vpnImage = vpnImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.make_default_layout, parent, false);
    // Attaching needs a non-null parent, so the one-argument overload, which passes null, always
    // passes false as well.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeDefaultLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.acceptBtn;
      // findChildViewById searches only the descendants of rootView, not rootView itself; a root
      // that is not a ViewGroup yields null here and is reported as a missing acceptBtn.
      AppCompatButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.title1View;
      MaterialTextView title1View = ViewBindings.findChildViewById(rootView, id);
      if (title1View == null) {
        break missingId;
      }

      id = R.id.title2View;
      MaterialTextView title2View = ViewBindings.findChildViewById(rootView, id);
      if (title2View == null) {
        break missingId;
      }

      id = R.id.vpnImage;
      AppCompatImageView vpnImage = ViewBindings.findChildViewById(rootView, id);
      if (vpnImage == null) {
        break missingId;
      }

      // Narrowing to FrameLayout happens only after all six lookups, so a root of another
      // ViewGroup type passes them and then throws ClassCastException instead of the missing-id
      // message.
      return new MakeDefaultLayoutBinding((FrameLayout) rootView, acceptBtn, cancelBtn,
          contentContainer, title1View, title2View, vpnImage);
    }
    // Reached only through break, with id holding the failed lookup; if both title views were
    // absent, the message names title1View, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
