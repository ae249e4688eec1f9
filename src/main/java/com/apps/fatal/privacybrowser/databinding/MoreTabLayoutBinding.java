/*
 * Binds the more_tab_layout resource, whose root is a NestedScrollView, to ten required descendant
 * views of mixed widget types. inflate produces the tree and defers to bind. bind resolves each id
 * below the root in field order, throws on the first absent one, and otherwise hands the root and
 * all ten views to the private constructor. Each call to inflate or bind creates a new,
 * independent instance; nothing is cached or shared between them.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class MoreTabLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView activatedCard;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A Guideline is a View in the tree like any other, so bind must find it, and a layout without
   * it cannot be bound.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout premiumFeatures;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout subscriptionHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialCardView tryForFreeBtn;

  @NonNull
  public final LinearLayoutCompat unpaidHeaderContent;

  /**
   * Takes the root and then the ten children in the same order bind resolves them, so every public
   * field refers to a view inside the tree held by rootView.
   */
  private MoreTabLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView activatedCard, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout container, @NonNull Guideline guideline,
      @NonNull LinearLayout premiumFeatures, @NonNull RecyclerView recycler,
      @NonNull LinearLayout subscriptionHeader, @NonNull Toolbar toolbar,
      @NonNull MaterialCardView tryForFreeBtn, @NonNull LinearLayoutCompat unpaidHeaderContent) {
    this.rootView = rootView;
    this.activatedCard = activatedCard;
    this.appbar = appbar;
    this.container = container;
    this.guideline = guideline;
    this.premiumFeatures = premiumFeatures;
    this.recycler = recycler;
    this.subscriptionHeader = subscriptionHeader;
    this.toolbar = toolbar;
    this.tryForFreeBtn = tryForFreeBtn;
    this.unpaidHeaderContent = unpaidHeaderContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built from the root's layout_ attributes; a
    // container that adds the root later supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, which bind needs; with true
    // it would return the parent.
    View root = inflater.inflate(R.layout.more_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.activatedCard;
      MaterialCardView activatedCard = ViewBindings.findChildViewById(rootView, id);
      if (activatedCard == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The lookup key is the id premium_features while the field is premiumFeatures, so searching
      // the layout for the field name will not find this view.
      id = R.id.premium_features;
      LinearLayout premiumFeatures = ViewBindings.findChildViewById(rootView, id);
      if (premiumFeatures == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.subscriptionHeader;
      LinearLayout subscriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tryForFreeBtn;
      MaterialCardView tryForFreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryForFreeBtn == null) {
        break missingId;
      }

      id = R.id.unpaidHeaderContent;
      LinearLayoutCompat unpaidHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (unpaidHeaderContent == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only after all ten lookups succeed; a root of another
      // ViewGroup type fails here with ClassCastException.
      return new MoreTabLayoutBinding((NestedScrollView) rootView, activatedCard, appbar, container,
          guideline, premiumFeatures, recycler, subscriptionHeader, toolbar, tryForFreeBtn,
          unpaidHeaderContent);
    }
    // Only the first missing id is reported: a tree lacking both toolbar and recycler names
    // recycler, which is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
