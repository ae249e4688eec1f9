/*
 * Binds the view_custom_snackbar layout, an icon and a text view, to a holder. Unlike the detached
 * inflate in other holders, inflate here inflates the layout into the given parent and binds
 * against that parent. getRoot therefore returns the parent passed in, not a view created here.
 * bind looks up iconView and then textView, and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.apps.fatal.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewCustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final MaterialTextView textView;

  private ViewCustomSnackbarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView iconView, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the layout is inflated straight into it and
    // bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so they already sit under parent
    // when bind searches it.
    inflater.inflate(R.layout.view_custom_snackbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomSnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView is stored as given without a cast, so any View whose subtree holds both ids can
      // serve as the root.
      return new ViewCustomSnackbarBinding(rootView, iconView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
