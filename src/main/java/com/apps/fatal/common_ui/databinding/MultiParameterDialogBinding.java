/*
 * Gives typed access to the ten child views of the multi_parameter_dialog layout, so callers avoid
 * repeated lookups. Each inflate overload inflates the layout without attaching it, adds it to a
 * parent when asked, and passes the root to bind. bind finds each child by id in a fixed order and
 * builds the holder only when every one is found. The root is cast to FrameLayout, so the layout's
 * top element must be one. When a lookup fails, the chain stops at that id and a
 * NullPointerException names it.
 */
package com.apps.fatal.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.R;
import com.apps.fatal.common_ui.view.widgets.TextInputView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every field is final and is set once by the private constructor, which only bind calls, so a
 * holder never has a missing view.
 */
public final class MultiParameterDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  /**
   * These two fields are typed as plain View, so any widget class under these ids passes the
   * lookup.
   */
  @NonNull
  public final View contentBottomGuideline;

  @NonNull
  public final View contentTopGuideline;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final TextInputView inputView;

  @NonNull
  public final TextInputView inputView2;

  @NonNull
  public final MaterialButton negative;

  @NonNull
  public final MaterialButton positive;

  @NonNull
  public final MaterialTextView title;

  /**
   * The constructor stores its arguments without checks, because bind has already checked each one
   * for null.
   */
  private MultiParameterDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull View contentBottomGuideline,
      @NonNull View contentTopGuideline, @NonNull MaterialTextView description,
      @NonNull RadioGroup group, @NonNull TextInputView inputView,
      @NonNull TextInputView inputView2, @NonNull MaterialButton negative,
      @NonNull MaterialButton positive, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentBottomGuideline = contentBottomGuideline;
    this.contentTopGuideline = contentTopGuideline;
    this.description = description;
    this.group = group;
    this.inputView = inputView;
    this.inputView2 = inputView2;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiParameterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, so the root's XML
    // width and height are ignored until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiParameterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attachToParent is true. The parent
    // still supplies layout params, and the add happens just below.
    View root = inflater.inflate(R.layout.multi_parameter_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiParameterDialogBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break it holds the id of the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path, so the constructor
    // runs only when all ten views exist.
    missingId: {
      id = R.id.checkbox;
      // findChildViewById returns null when the id is absent. The result is assigned to the
      // declared type, so a view of another class under this id throws ClassCastException.
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contentBottomGuideline;
      View contentBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomGuideline == null) {
        break missingId;
      }

      id = R.id.contentTopGuideline;
      View contentTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentTopGuideline == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group;
      RadioGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.inputView;
      TextInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.inputView2;
      TextInputView inputView2 = ViewBindings.findChildViewById(rootView, id);
      if (inputView2 == null) {
        break missingId;
      }

      id = R.id.negative;
      MaterialButton negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      MaterialButton positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a FrameLayout, even after every
      // child lookup has succeeded.
      return new MultiParameterDialogBinding((FrameLayout) rootView, checkbox,
          contentBottomGuideline, contentTopGuideline, description, group, inputView, inputView2,
          negative, positive, title);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
