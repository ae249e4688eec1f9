/*
 * Wraps the custom_radio_button layout, a FrameLayout root holding one MaterialRadioButton.
 * inflate inflates the layout and passes its root to bind. bind resolves the radio button by id
 * and throws an exception naming that id if it is absent.
 */
package com.apps.fatal.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class CustomRadioButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialRadioButton materialRadioButton;

  private CustomRadioButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull MaterialRadioButton materialRadioButton) {
    this.rootView = rootView;
    this.container = container;
    this.materialRadioButton = materialRadioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens through the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRadioButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    missingId: {
      // The container is the root view itself, cast rather than looked up, so container and
      // getRoot refer to the same FrameLayout. A root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.materialRadioButton;
      MaterialRadioButton materialRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (materialRadioButton == null) {
        break missingId;
      }

      return new CustomRadioButtonBinding((FrameLayout) rootView, container, materialRadioButton);
    }
    // Reached only when the radio button lookup failed, so id holds materialRadioButton's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
