/*
 * Binds onboarding_layout, a ConstraintLayout root, to ten typed fields: nine descendants resolved
 * by id in field order, plus container, which is the root itself taken by cast. inflate creates
 * the tree and defers to bind. The first missing id raises a NullPointerException naming it;
 * otherwise the private constructor stores every view. The recycler field uses
 * AutoScrollableRecyclerView from the common_ui recycler package.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.recycler.AutoScrollableRecyclerView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class OnboardingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bottomCard;

  /**
   * A nested ConstraintLayout found by id, distinct from container, which is the outer root.
   */
  @NonNull
  public final ConstraintLayout bottomConstraint;

  /**
   * A Barrier is a View in the tree, so bind requires it like any visible child.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatButton nextBtn;

  @NonNull
  public final AutoScrollableRecyclerView recycler;

  @NonNull
  public final FrameLayout recyclerContainer;

  @NonNull
  public final AppCompatButton skipBtn;

  @NonNull
  public final TabLayout spanPositionTab;

  @NonNull
  public final MaterialTextView title;

  private OnboardingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bottomCard, @NonNull ConstraintLayout bottomConstraint,
      @NonNull Barrier buttonsBarrier, @NonNull ConstraintLayout container,
      @NonNull AppCompatButton nextBtn, @NonNull AutoScrollableRecyclerView recycler,
      @NonNull FrameLayout recyclerContainer, @NonNull AppCompatButton skipBtn,
      @NonNull TabLayout spanPositionTab, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.bottomConstraint = bottomConstraint;
    this.buttonsBarrier = buttonsBarrier;
    this.container = container;
    this.nextBtn = nextBtn;
    this.recycler = recycler;
    this.recyclerContainer = recyclerContainer;
    this.skipBtn = skipBtn;
    this.spanPositionTab = spanPositionTab;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML produce no layout params, and
    // a container that later adds it supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root for bind; attaching then happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bottomCard;
      MaterialCardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.bottomConstraint;
      ConstraintLayout bottomConstraint = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraint == null) {
        break missingId;
      }

      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      // container is the root, so it is cast rather than looked up, since the child lookup never
      // matches rootView; a non-ConstraintLayout root that passed the three checks above throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.nextBtn;
      AppCompatButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.recycler;
      // findChildViewById infers its return type from this declaration, so a view of another class
      // under this id throws ClassCastException at the assignment instead of being reported as
      // missing.
      AutoScrollableRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerContainer;
      FrameLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      AppCompatButton skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // The id is span_position_tab while the field is spanPositionTab, so search the layout by
      // the id.
      id = R.id.span_position_tab;
      TabLayout spanPositionTab = ViewBindings.findChildViewById(rootView, id);
      if (spanPositionTab == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OnboardingLayoutBinding((ConstraintLayout) rootView, bottomCard, bottomConstraint,
          buttonsBarrier, container, nextBtn, recycler, recyclerContainer, skipBtn, spanPositionTab,
          title);
    }
    // Only the first gap is named; a tree missing both skipBtn and title reports skipBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
