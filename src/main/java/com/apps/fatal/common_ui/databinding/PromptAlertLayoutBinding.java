/*
 * Binds the prompt_alert_layout layout to a holder that exposes its single AppCompatEditText. The
 * layout's root must be a ConstraintLayout. The inflate overloads inflate the layout detached,
 * attach it to the parent when asked, and then call bind. bind throws a NullPointerException
 * naming the input id if that view is absent.
 */
package com.apps.fatal.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.R;

public final class PromptAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText input;

  private PromptAlertLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the layout is inflated detached and added afterwards, passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.prompt_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptAlertLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // This line runs only once input is found. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new PromptAlertLayoutBinding((ConstraintLayout) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
