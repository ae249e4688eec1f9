/*
 * Attaches the view_home_card_empty layout's views under a parent and binds a GradientIconView
 * icon plus title and body text views. inflate always attaches first and then calls bind on the
 * parent, making the parent the root. bind checks the icon, text and title in that order and
 * throws naming the first missing id, so a returned binding has all three views.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;

public final class ViewHomeCardEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * GradientIconView comes from the common_ui widgets package, so the view found under iconView
   * must be of that class or the typed lookup fails with a cast error.
   */
  @NonNull
  public final GradientIconView iconView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView titleView;

  private ViewHomeCardEmptyBinding(@NonNull View rootView, @NonNull GradientIconView iconView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time guard for a parameter whose NonNull annotation is not enforced, so a null parent
    // fails here with the name "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching directly is why bind receives parent: the views exist only as parent's descendants
    // after this call.
    inflater.inflate(R.layout.view_home_card_empty, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeCardEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iconView;
      GradientIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All three lookups succeeded, so each field is non-null from here on.
      return new ViewHomeCardEmptyBinding(rootView, iconView, textView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
