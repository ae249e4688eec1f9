/*
 * Gives typed access to the feedback_layout form: the subject, email and message inputs, the send
 * button, and the toolbar, scroll and content containers around them. Inflation and binding follow
 * one path: inflate builds the view tree, then bind resolves ten child views by id and builds an
 * instance only when all are present. A missing view stops bind with an exception naming it, so a
 * returned binding never has a null field.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.view.widgets.TextInputView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class FeedbackLayoutBinding implements ViewBinding {
  /**
   * The root is the inflated CoordinatorLayout itself; it is not found by id like the other
   * fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialTextView emailDescView;

  @NonNull
  public final TextInputView emailInput;

  @NonNull
  public final TextInputView messageInput;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final AppCompatButton sendBtn;

  /**
   * A Space view takes no input. It is still required, so deleting it from the layout makes bind
   * fail.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextInputView subjectInput;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind, once all ten lookups have returned non-null views.
   */
  private FeedbackLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentContainer, @NonNull MaterialTextView emailDescView,
      @NonNull TextInputView emailInput, @NonNull TextInputView messageInput,
      @NonNull NestedScrollView scrollContainer, @NonNull AppCompatButton sendBtn,
      @NonNull Space spacer, @NonNull TextInputView subjectInput, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.emailDescView = emailDescView;
    this.emailInput = emailInput;
    this.messageInput = messageInput;
    this.scrollContainer = scrollContainer;
    this.sendBtn = sendBtn;
    this.spacer = spacer;
    this.subjectInput = subjectInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached, and its layout_ attributes are
    // ignored because there is no parent to build LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root rather than the
    // parent. The parent is still used so the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.feedback_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error path below can report which view was
    // absent.
    int id;
    // The lookups run in this fixed order, and the first null ends the block by breaking out, so
    // only the earliest missing view is ever reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emailDescView;
      MaterialTextView emailDescView = ViewBindings.findChildViewById(rootView, id);
      if (emailDescView == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.messageInput;
      TextInputView messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      AppCompatButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.subjectInput;
      TextInputView subjectInput = ViewBindings.findChildViewById(rootView, id);
      if (subjectInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; a different root type throws ClassCastException here
      // rather than the missing-view error.
      return new FeedbackLayoutBinding((CoordinatorLayout) rootView, appBar, contentContainer,
          emailDescView, emailInput, messageInput, scrollContainer, sendBtn, spacer, subjectInput,
          toolbar);
    }
    // Reached only by a break. The id's full resource name goes into the NullPointerException
    // message to identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
