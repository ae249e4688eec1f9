/*
 * Attaches the view_file_icon layout's views under a given parent and exposes a text view for an
 * extension and an image view for the icon. inflate always attaches to the parent and then binds
 * against it, so the parent serves as the root. bind throws naming the first missing id,
 * extensionView before iconView.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class ViewFileIconBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView extensionView;

  @NonNull
  public final AppCompatImageView iconView;

  private ViewFileIconBinding(@NonNull View rootView,
      @NonNull AppCompatTextView extensionView, @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.extensionView = extensionView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFileIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked NonNull, but that is not checked at run time; this explicit check
    // raises the error before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent here, so bind must search parent, not a separately
    // inflated root.
    inflater.inflate(R.layout.view_file_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFileIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.extensionView;
      AppCompatTextView extensionView = ViewBindings.findChildViewById(rootView, id);
      if (extensionView == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View type is accepted as the root.
      return new ViewFileIconBinding(rootView, extensionView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
