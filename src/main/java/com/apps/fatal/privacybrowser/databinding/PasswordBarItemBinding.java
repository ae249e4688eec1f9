/*
 * Binds password_bar_item, a MaterialCardView root holding one text view; bind requires that view
 * and otherwise reports it by id name.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class PasswordBarItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView loginView;

  private PasswordBarItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView loginView) {
    this.rootView = rootView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its XML until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_bar_item, parent, false);
    // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordBarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.loginView;
      // The search covers only descendants of the card, so the text view must sit below the root,
      // not be the root.
      MaterialTextView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here rather than the missing-id message.
      return new PasswordBarItemBinding((MaterialCardView) rootView, loginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
