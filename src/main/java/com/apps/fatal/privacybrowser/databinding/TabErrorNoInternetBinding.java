/*
 * Holds the no-internet error layout's root ConstraintLayout together with its description text
 * and gradient icon. inflate builds the view tree, optionally adds it to a parent, and passes it
 * to bind. bind finds the two children by ID and throws a NullPointerException naming the first
 * one missing.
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

import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.textview.MaterialTextView;

public final class TabErrorNoInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView descView;

  @NonNull
  public final GradientIconView iconView;

  private TabErrorNoInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descView, @NonNull GradientIconView iconView) {
    this.rootView = rootView;
    this.descView = descView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabErrorNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes from XML are not turned into layout
    // parameters until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabErrorNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_error_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabErrorNoInternetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only beneath rootView, so an ID set on the root itself would
      // not satisfy this check.
      id = R.id.descView;
      MaterialTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.iconView;
      GradientIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new TabErrorNoInternetBinding((ConstraintLayout) rootView, descView, iconView);
    }
    // If descView is present but iconView is not, id holds R.id.iconView when the block is left,
    // and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
