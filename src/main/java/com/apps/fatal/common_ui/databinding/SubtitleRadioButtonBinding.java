/*
 * Binds the subtitle_radio_button layout, a LinearLayout root that holds a MaterialRadioButton and
 * a TextView subtitle. The inflate overloads inflate the layout detached, add it to the parent
 * when asked, and pass the root to bind. bind requires both children and throws a
 * NullPointerException naming the first one that is absent. The container field and the private
 * root are the same LinearLayout object, so callers reach the root through either getRoot or
 * container.
 */
package com.apps.fatal.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class SubtitleRadioButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialRadioButton materialRadioButton;

  @NonNull
  public final TextView subtitleView;

  private SubtitleRadioButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull MaterialRadioButton materialRadioButton,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.container = container;
    this.materialRadioButton = materialRadioButton;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subtitle_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleRadioButtonBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when both children are present.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.materialRadioButton;
      MaterialRadioButton materialRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (materialRadioButton == null) {
        break missingId;
      }

      // This lookup runs only after the radio button is found, so when both views are missing the
      // error names materialRadioButton.
      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root cast and container hold one object, so changing container's properties changes
      // the view that getRoot returns.
      return new SubtitleRadioButtonBinding((LinearLayout) rootView, container,
          materialRadioButton, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
