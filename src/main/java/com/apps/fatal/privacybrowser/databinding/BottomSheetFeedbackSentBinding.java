/*
 * Binds the feedback-sent bottom sheet layout to five typed view references under a
 * ConstraintLayout root. inflate creates the tree from R.layout.bottom_sheet_feedback_sent and
 * delegates to bind. bind resolves ids in a fixed order and throws naming the first one absent, so
 * a returned binding never holds a null view.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Each public field is final and set once by the private constructor from bind's lookups.
 */
public final class BottomSheetFeedbackSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Space, which draws nothing. It is still a required id, so binding fails if the layout drops
   * it.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final MaterialTextView descView;

  @NonNull
  public final AppCompatButton doneBtn;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final MaterialTextView titleView;

  private BottomSheetFeedbackSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull MaterialTextView descView,
      @NonNull AppCompatButton doneBtn, @NonNull AppCompatImageView iconView,
      @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.descView = descView;
    this.doneBtn = doneBtn;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static BottomSheetFeedbackSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent for layout params but attaches only when attachToParent is true. A null parent
   * combined with true fails at addView.
   */
  @NonNull
  public static BottomSheetFeedbackSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_feedback_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all five ids; the final cast depends on that
   * root type.
   */
  @NonNull
  public static BottomSheetFeedbackSentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.descView;
      MaterialTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      AppCompatButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only once every lookup above has returned a view.
      return new BottomSheetFeedbackSentBinding((ConstraintLayout) rootView, bottomSpace, descView,
          doneBtn, iconView, titleView);
    }
    // Reached only by a break. If descView is absent, bottomSpace was found first and id is
    // R.id.descView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
