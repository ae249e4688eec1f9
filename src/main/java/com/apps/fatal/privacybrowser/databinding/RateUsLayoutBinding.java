/*
 * Binds the rate_us_layout tree, rooted in a NestedScrollView, to nineteen typed fields: two plain
 * views, five spaces, a close button, a ConstraintLayout container, a card, rateImg plus five star
 * images, and three text views. Instances come only from bind, which both inflate methods call
 * after inflating. bind checks all nineteen ids in a fixed order and either returns a fully
 * populated holder or throws. After that the object only carries the references and changes
 * nothing itself.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class RateUsLayoutBinding implements ViewBinding {
  /**
   * Root of the whole layout; bind receives it and casts it to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as plain View, so a view of any class under the bgView id satisfies bind; the same holds
   * for blockingView.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View blockingView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatImageButton closeBtn;

  /**
   * Found among the root's descendants, so container is a different view from rootView even though
   * both are layouts.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialCardView rateBar;

  /**
   * The four gaps and five stars are separate fields, not arrays, so code that walks them as a row
   * has to name each one.
   */
  @NonNull
  public final Space rateGap1;

  @NonNull
  public final Space rateGap2;

  @NonNull
  public final Space rateGap3;

  @NonNull
  public final Space rateGap4;

  @NonNull
  public final AppCompatImageView rateImg;

  @NonNull
  public final AppCompatImageView rateStar1;

  @NonNull
  public final AppCompatImageView rateStar2;

  @NonNull
  public final AppCompatImageView rateStar3;

  @NonNull
  public final AppCompatImageView rateStar4;

  @NonNull
  public final AppCompatImageView rateStar5;

  @NonNull
  public final MaterialTextView rateTitle;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Takes the root plus all nineteen children in field order; private so that every instance
   * passes through the checks in bind.
   */
  private RateUsLayoutBinding(@NonNull NestedScrollView rootView, @NonNull View bgView,
      @NonNull View blockingView, @NonNull Space bottomSpace,
      @NonNull AppCompatImageButton closeBtn, @NonNull ConstraintLayout container,
      @NonNull MaterialCardView rateBar, @NonNull Space rateGap1, @NonNull Space rateGap2,
      @NonNull Space rateGap3, @NonNull Space rateGap4, @NonNull AppCompatImageView rateImg,
      @NonNull AppCompatImageView rateStar1, @NonNull AppCompatImageView rateStar2,
      @NonNull AppCompatImageView rateStar3, @NonNull AppCompatImageView rateStar4,
      @NonNull AppCompatImageView rateStar5, @NonNull MaterialTextView rateTitle,
      @NonNull MaterialTextView textView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.blockingView = blockingView;
    this.bottomSpace = bottomSpace;
    this.closeBtn = closeBtn;
    this.container = container;
    this.rateBar = rateBar;
    this.rateGap1 = rateGap1;
    this.rateGap2 = rateGap2;
    this.rateGap3 = rateGap3;
    this.rateGap4 = rateGap4;
    this.rateImg = rateImg;
    this.rateStar1 = rateStar1;
    this.rateStar2 = rateStar2;
    this.rateStar3 = rateStar3;
    this.rateStar4 = rateStar4;
    this.rateStar5 = rateStar5;
    this.rateTitle = rateTitle;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is left unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true would hand back the parent,
    // and bind needs the inflated root.
    View root = inflater.inflate(R.layout.rate_us_layout, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, which fixes which id is reported when
      // several are absent: with rateStar2 and titleView both missing, the message names
      // rateStar2.
      id = R.id.bgView;
      // The assignment casts the generic lookup result, so a view with the right id but an
      // unrelated class throws ClassCastException instead of breaking out.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.blockingView;
      View blockingView = ViewBindings.findChildViewById(rootView, id);
      if (blockingView == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rateBar;
      MaterialCardView rateBar = ViewBindings.findChildViewById(rootView, id);
      if (rateBar == null) {
        break missingId;
      }

      id = R.id.rateGap1;
      Space rateGap1 = ViewBindings.findChildViewById(rootView, id);
      if (rateGap1 == null) {
        break missingId;
      }

      id = R.id.rateGap2;
      Space rateGap2 = ViewBindings.findChildViewById(rootView, id);
      if (rateGap2 == null) {
        break missingId;
      }

      id = R.id.rateGap3;
      Space rateGap3 = ViewBindings.findChildViewById(rootView, id);
      if (rateGap3 == null) {
        break missingId;
      }

      id = R.id.rateGap4;
      Space rateGap4 = ViewBindings.findChildViewById(rootView, id);
      if (rateGap4 == null) {
        break missingId;
      }

      id = R.id.rateImg;
      AppCompatImageView rateImg = ViewBindings.findChildViewById(rootView, id);
      if (rateImg == null) {
        break missingId;
      }

      // Each star is required on its own; losing any one of the five aborts the whole bind.
      id = R.id.rateStar1;
      AppCompatImageView rateStar1 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar1 == null) {
        break missingId;
      }

      id = R.id.rateStar2;
      AppCompatImageView rateStar2 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar2 == null) {
        break missingId;
      }

      id = R.id.rateStar3;
      AppCompatImageView rateStar3 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar3 == null) {
        break missingId;
      }

      id = R.id.rateStar4;
      AppCompatImageView rateStar4 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar4 == null) {
        break missingId;
      }

      id = R.id.rateStar5;
      AppCompatImageView rateStar5 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar5 == null) {
        break missingId;
      }

      id = R.id.rateTitle;
      MaterialTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a NestedScrollView.
      return new RateUsLayoutBinding((NestedScrollView) rootView, bgView, blockingView, bottomSpace,
          closeBtn, container, rateBar, rateGap1, rateGap2, rateGap3, rateGap4, rateImg, rateStar1,
          rateStar2, rateStar3, rateStar4, rateStar5, rateTitle, textView, titleView);
    }
    // id is left at the failing lookup, and getResourceName converts it to a package:id/name
    // string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
