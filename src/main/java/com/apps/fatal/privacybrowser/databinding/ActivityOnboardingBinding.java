/*
 * Binds the activity_onboarding layout, whose ConstraintLayout root holds two
 * FragmentContainerView children, a main one and a popup one, exposed as fields. inflate builds
 * the tree and passes it to bind, which finds both containers by id and throws, naming the first
 * one missing.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentMainContainerView;

  @NonNull
  public final FragmentContainerView fragmentPopupContainerView;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentMainContainerView,
      @NonNull FragmentContainerView fragmentPopupContainerView) {
    this.rootView = rootView;
    this.fragmentMainContainerView = fragmentMainContainerView;
    this.fragmentPopupContainerView = fragmentPopupContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, and the root is added by hand below. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The main container is checked first, so if both containers are missing, the message names
    // fragmentMainContainerView.
    missingId: {
      id = R.id.fragmentMainContainerView;
      FragmentContainerView fragmentMainContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainContainerView == null) {
        break missingId;
      }

      id = R.id.fragmentPopupContainerView;
      FragmentContainerView fragmentPopupContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPopupContainerView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups. A root that is not a ConstraintLayout but
      // has both children fails with ClassCastException rather than the missing-view message.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, fragmentMainContainerView,
          fragmentPopupContainerView);
    }
    // id holds whichever of the two lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
