/*
 * Holds typed references to the views of the subscription2_layout resource so callers can use them
 * without their own findViewById calls. Either inflate overload builds the view tree and hands its
 * root to bind, and bind can also be called directly on a tree inflated elsewhere. bind looks up
 * each id beneath the root in a fixed order. It stops and throws at the first id that is absent;
 * otherwise it passes every found view to the private constructor. The resulting object never
 * changes: every field is final and set once, and getRoot returns the scroll container at the top
 * of the tree.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding so generic code can take any binding and reach its root through getRoot.
 * Instances come only from bind, because the constructor is private.
 */
public final class Subscription2LayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to NestedScrollView, so a tree whose
   * root is another type fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each advantage text view, like every field below, is required by bind. Removing its id from
   * the layout makes binding throw instead of leaving the field null.
   */
  @NonNull
  public final AppCompatTextView advantageDarkThemeTextView;

  @NonNull
  public final AppCompatTextView advantagePremiumView;

  @NonNull
  public final AppCompatTextView advantageSafetyTextView;

  @NonNull
  public final AppCompatTextView advantageSecureTextView;

  @NonNull
  public final AppCompatTextView advantageServersTextView;

  @NonNull
  public final AppCompatTextView advantageSpeedTextView;

  @NonNull
  public final AppCompatTextView advantageTitleView;

  @NonNull
  public final ConstraintLayout advantagesPanel;

  /**
   * A ConstraintLayout Guideline draws nothing and only positions the views constrained to it.
   * Moving it at runtime shifts those views.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final AppCompatImageButton closeBtn;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to the views it references in the
   * layout and overrides visibility set on those views one by one.
   */
  @NonNull
  public final Group dividerGroup;

  @NonNull
  public final View dividerLeftView;

  @NonNull
  public final View dividerRightView;

  @NonNull
  public final AppCompatTextView dividerTextView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final MaterialCardView makeDefaultBtn;

  /**
   * A Lottie animation view, so playback of its animation is started, paused or reset through this
   * reference.
   */
  @NonNull
  public final LottieAnimationView makeDefaultBtnBg;

  @NonNull
  public final ConstraintLayout makeDefaultBtnContainer;

  @NonNull
  public final TextView makeDefaultBtnPrimaryTextView;

  @NonNull
  public final TextView makeDefaultBtnSecondaryTextView;

  /**
   * A Space takes room in the layout but draws nothing.
   */
  @NonNull
  public final Space premiumContentBottom;

  @NonNull
  public final AppCompatButton premiumContinueBtn;

  /**
   * Typed as plain View, so only View methods such as background and visibility are available
   * without a cast.
   */
  @NonNull
  public final View premiumPanelBg;

  @NonNull
  public final View premiumPanelTopGuideline;

  /**
   * Another ConstraintLayout Group. Its visibility is pushed to its referenced views, so toggling
   * it shows or hides them together.
   */
  @NonNull
  public final Group premiumStateGroup;

  @NonNull
  public final AppCompatTextView premiumTitleView;

  @NonNull
  public final AppCompatTextView premiumUntilView;

  /**
   * Also a ConstraintLayout Group, handled the same way as premiumStateGroup. If it and
   * premiumStateGroup reference the same view, the visibility each applies to that view can
   * override the other's.
   */
  @NonNull
  public final Group subscribeStateGroup;

  @NonNull
  public final View subscriptionPanelBg;

  /**
   * MaterialCardView extends FrameLayout, so a click listener set here covers the whole card,
   * including its child text views.
   */
  @NonNull
  public final MaterialCardView subscriptionsMonthlyBtn;

  @NonNull
  public final AppCompatTextView subscriptionsMonthlyPeriodView;

  @NonNull
  public final AppCompatTextView subscriptionsMonthlyPriceView;

  @NonNull
  public final AppCompatTextView subscriptionsMonthlySubtitleView;

  @NonNull
  public final AppCompatTextView subscriptionsMonthlyTitleView;

  @NonNull
  public final MaterialCardView subscriptionsYearlyBtn;

  @NonNull
  public final AppCompatTextView subscriptionsYearlyPeriodView;

  @NonNull
  public final AppCompatTextView subscriptionsYearlyPriceView;

  @NonNull
  public final AppCompatTextView subscriptionsYearlySaveLabelView;

  @NonNull
  public final AppCompatTextView subscriptionsYearlySubtitleView;

  @NonNull
  public final AppCompatTextView subscriptionsYearlyTitleView;

  @NonNull
  public final AppCompatImageView successIconView;

  @NonNull
  public final AppCompatTextView termsView;

  @NonNull
  public final View topSpacer;

  private Subscription2LayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView advantageDarkThemeTextView,
      @NonNull AppCompatTextView advantagePremiumView,
      @NonNull AppCompatTextView advantageSafetyTextView,
      @NonNull AppCompatTextView advantageSecureTextView,
      @NonNull AppCompatTextView advantageServersTextView,
      @NonNull AppCompatTextView advantageSpeedTextView,
      @NonNull AppCompatTextView advantageTitleView,
      @NonNull ConstraintLayout advantagesPanel, @NonNull Guideline bottomGuideline,
      @NonNull AppCompatImageButton closeBtn, @NonNull Group dividerGroup,
      @NonNull View dividerLeftView, @NonNull View dividerRightView,
      @NonNull AppCompatTextView dividerTextView, @NonNull ConstraintLayout mainContainer,
      @NonNull MaterialCardView makeDefaultBtn, @NonNull LottieAnimationView makeDefaultBtnBg,
      @NonNull ConstraintLayout makeDefaultBtnContainer,
      @NonNull TextView makeDefaultBtnPrimaryTextView,
      @NonNull TextView makeDefaultBtnSecondaryTextView, @NonNull Space premiumContentBottom,
      @NonNull AppCompatButton premiumContinueBtn, @NonNull View premiumPanelBg,
      @NonNull View premiumPanelTopGuideline, @NonNull Group premiumStateGroup,
      @NonNull AppCompatTextView premiumTitleView, @NonNull AppCompatTextView premiumUntilView,
      @NonNull Group subscribeStateGroup, @NonNull View subscriptionPanelBg,
      @NonNull MaterialCardView subscriptionsMonthlyBtn,
      @NonNull AppCompatTextView subscriptionsMonthlyPeriodView,
      @NonNull AppCompatTextView subscriptionsMonthlyPriceView,
      @NonNull AppCompatTextView subscriptionsMonthlySubtitleView,
      @NonNull AppCompatTextView subscriptionsMonthlyTitleView,
      @NonNull MaterialCardView subscriptionsYearlyBtn,
      @NonNull AppCompatTextView subscriptionsYearlyPeriodView,
      @NonNull AppCompatTextView subscriptionsYearlyPriceView,
      @NonNull AppCompatTextView subscriptionsYearlySaveLabelView,
      @NonNull AppCompatTextView subscriptionsYearlySubtitleView,
      @NonNull AppCompatTextView subscriptionsYearlyTitleView,
      @NonNull AppCompatImageView successIconView, @NonNull AppCompatTextView termsView,
      @NonNull View topSpacer) {
    // The parameter order must match the argument order at the call in bind. Many neighbouring
    // parameters share a type, so a swap would still compile and wire the wrong view to a field.
    this.rootView = rootView;
    this.advantageDarkThemeTextView = advantageDarkThemeTextView;
    this.advantagePremiumView = advantagePremiumView;
    this.advantageSafetyTextView = advantageSafetyTextView;
    this.advantageSecureTextView = advantageSecureTextView;
    this.advantageServersTextView = advantageServersTextView;
    this.advantageSpeedTextView = advantageSpeedTextView;
    this.advantageTitleView = advantageTitleView;
    this.advantagesPanel = advantagesPanel;
    this.bottomGuideline = bottomGuideline;
    this.closeBtn = closeBtn;
    this.dividerGroup = dividerGroup;
    this.dividerLeftView = dividerLeftView;
    this.dividerRightView = dividerRightView;
    this.dividerTextView = dividerTextView;
    this.mainContainer = mainContainer;
    this.makeDefaultBtn = makeDefaultBtn;
    this.makeDefaultBtnBg = makeDefaultBtnBg;
    this.makeDefaultBtnContainer = makeDefaultBtnContainer;
    this.makeDefaultBtnPrimaryTextView = makeDefaultBtnPrimaryTextView;
    this.makeDefaultBtnSecondaryTextView = makeDefaultBtnSecondaryTextView;
    this.premiumContentBottom = premiumContentBottom;
    this.premiumContinueBtn = premiumContinueBtn;
    this.premiumPanelBg = premiumPanelBg;
    this.premiumPanelTopGuideline = premiumPanelTopGuideline;
    this.premiumStateGroup = premiumStateGroup;
    this.premiumTitleView = premiumTitleView;
    this.premiumUntilView = premiumUntilView;
    this.subscribeStateGroup = subscribeStateGroup;
    this.subscriptionPanelBg = subscriptionPanelBg;
    this.subscriptionsMonthlyBtn = subscriptionsMonthlyBtn;
    this.subscriptionsMonthlyPeriodView = subscriptionsMonthlyPeriodView;
    this.subscriptionsMonthlyPriceView = subscriptionsMonthlyPriceView;
    this.subscriptionsMonthlySubtitleView = subscriptionsMonthlySubtitleView;
    this.subscriptionsMonthlyTitleView = subscriptionsMonthlyTitleView;
    this.subscriptionsYearlyBtn = subscriptionsYearlyBtn;
    this.subscriptionsYearlyPeriodView = subscriptionsYearlyPeriodView;
    this.subscriptionsYearlyPriceView = subscriptionsYearlyPriceView;
    this.subscriptionsYearlySaveLabelView = subscriptionsYearlySaveLabelView;
    this.subscriptionsYearlySubtitleView = subscriptionsYearlySubtitleView;
    this.subscriptionsYearlyTitleView = subscriptionsYearlyTitleView;
    this.successIconView = successIconView;
    this.termsView = termsView;
    this.topSpacer = topSpacer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView on every call. Add or remove this view, not a child, to
    // move the whole layout.
    return rootView;
  }

  @NonNull
  public static Subscription2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_* attributes on the XML root are not turned into
    // LayoutParams. The caller supplies params when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static Subscription2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the parent build matching
    // LayoutParams for the root. It also makes inflate return the layout root instead of the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.subscription2_layout, parent, false);
    if (attachToParent) {
      // Attaches with addView, which uses the LayoutParams built during inflation.
      parent.addView(root);
    }
    // Binding runs after any attachment. If an id is missing, the exception comes after the root
    // may already be inside parent.
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere. rootView must be the NestedScrollView at the layout's top
   * and must contain every id looked up below; otherwise bind throws.
   */
  @NonNull
  public static Subscription2LayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    // The labelled block lets each failed lookup jump past the return to the throw with id already
    // set. The block can end only by a break or by the return at its end.
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first is reported.
      // Restoring it may then reveal the next one.
      id = R.id.advantageDarkThemeTextView;
      // findChildViewById searches beneath rootView and returns null when no view has the id. The
      // result is cast to the declared type, so a view of another class carrying this id fails
      // with ClassCastException here.
      AppCompatTextView advantageDarkThemeTextView = ViewBindings.findChildViewById(rootView, id);
      if (advantageDarkThemeTextView == null) {
        break missingId;
      }

      id = R.id.advantagePremiumView;
      AppCompatTextView advantagePremiumView = ViewBindings.findChildViewById(rootView, id);
      if (advantagePremiumView == null) {
        break missingId;
      }

      id = R.id.advantageSafetyTextView;
      AppCompatTextView advantageSafetyTextView = ViewBindings.findChildViewById(rootView, id);
      if (advantageSafetyTextView == null) {
        break missingId;
      }

      id = R.id.advantageSecureTextView;
      AppCompatTextView advantageSecureTextView = ViewBindings.findChildViewById(rootView, id);
      if (advantageSecureTextView == null) {
        break missingId;
      }

      id = R.id.advantageServersTextView;
      AppCompatTextView advantageServersTextView = ViewBindings.findChildViewById(rootView, id);
      if (advantageServersTextView == null) {
        break missingId;
      }

      id = R.id.advantageSpeedTextView;
      AppCompatTextView advantageSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (advantageSpeedTextView == null) {
        break missingId;
      }

      id = R.id.advantageTitleView;
      AppCompatTextView advantageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (advantageTitleView == null) {
        break missingId;
      }

      id = R.id.advantagesPanel;
      ConstraintLayout advantagesPanel = ViewBindings.findChildViewById(rootView, id);
      if (advantagesPanel == null) {
        break missingId;
      }

      // A Guideline is an ordinary View in the tree, so it is found by id like any other child.
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dividerGroup;
      // The Group is looked up like the other views. The views it references in the layout are not
      // fetched through it here.
      Group dividerGroup = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroup == null) {
        break missingId;
      }

      id = R.id.dividerLeftView;
      View dividerLeftView = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeftView == null) {
        break missingId;
      }

      id = R.id.dividerRightView;
      View dividerRightView = ViewBindings.findChildViewById(rootView, id);
      if (dividerRightView == null) {
        break missingId;
      }

      id = R.id.dividerTextView;
      AppCompatTextView dividerTextView = ViewBindings.findChildViewById(rootView, id);
      if (dividerTextView == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtn;
      MaterialCardView makeDefaultBtn = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtn == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnBg;
      LottieAnimationView makeDefaultBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnBg == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnContainer;
      ConstraintLayout makeDefaultBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnContainer == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnPrimaryTextView;
      TextView makeDefaultBtnPrimaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnPrimaryTextView == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnSecondaryTextView;
      TextView makeDefaultBtnSecondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnSecondaryTextView == null) {
        break missingId;
      }

      id = R.id.premiumContentBottom;
      Space premiumContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (premiumContentBottom == null) {
        break missingId;
      }

      id = R.id.premiumContinueBtn;
      AppCompatButton premiumContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumContinueBtn == null) {
        break missingId;
      }

      id = R.id.premiumPanelBg;
      View premiumPanelBg = ViewBindings.findChildViewById(rootView, id);
      if (premiumPanelBg == null) {
        break missingId;
      }

      id = R.id.premiumPanelTopGuideline;
      View premiumPanelTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (premiumPanelTopGuideline == null) {
        break missingId;
      }

      id = R.id.premiumStateGroup;
      Group premiumStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (premiumStateGroup == null) {
        break missingId;
      }

      id = R.id.premiumTitleView;
      AppCompatTextView premiumTitleView = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitleView == null) {
        break missingId;
      }

      id = R.id.premiumUntilView;
      AppCompatTextView premiumUntilView = ViewBindings.findChildViewById(rootView, id);
      if (premiumUntilView == null) {
        break missingId;
      }

      id = R.id.subscribeStateGroup;
      Group subscribeStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscribeStateGroup == null) {
        break missingId;
      }

      id = R.id.subscriptionPanelBg;
      View subscriptionPanelBg = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPanelBg == null) {
        break missingId;
      }

      id = R.id.subscriptionsMonthlyBtn;
      MaterialCardView subscriptionsMonthlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsMonthlyBtn == null) {
        break missingId;
      }

      id = R.id.subscriptionsMonthlyPeriodView;
      AppCompatTextView subscriptionsMonthlyPeriodView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsMonthlyPeriodView == null) {
        break missingId;
      }

      id = R.id.subscriptionsMonthlyPriceView;
      AppCompatTextView subscriptionsMonthlyPriceView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsMonthlyPriceView == null) {
        break missingId;
      }

      id = R.id.subscriptionsMonthlySubtitleView;
      AppCompatTextView subscriptionsMonthlySubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsMonthlySubtitleView == null) {
        break missingId;
      }

      id = R.id.subscriptionsMonthlyTitleView;
      AppCompatTextView subscriptionsMonthlyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsMonthlyTitleView == null) {
        break missingId;
      }

      id = R.id.subscriptionsYearlyBtn;
      MaterialCardView subscriptionsYearlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsYearlyBtn == null) {
        break missingId;
      }

      id = R.id.subscriptionsYearlyPeriodView;
      AppCompatTextView subscriptionsYearlyPeriodView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsYearlyPeriodView == null) {
        break missingId;
      }

      id = R.id.subscriptionsYearlyPriceView;
      AppCompatTextView subscriptionsYearlyPriceView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsYearlyPriceView == null) {
        break missingId;
      }

      id = R.id.subscriptionsYearlySaveLabelView;
      AppCompatTextView subscriptionsYearlySaveLabelView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsYearlySaveLabelView == null) {
        break missingId;
      }

      id = R.id.subscriptionsYearlySubtitleView;
      AppCompatTextView subscriptionsYearlySubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsYearlySubtitleView == null) {
        break missingId;
      }

      id = R.id.subscriptionsYearlyTitleView;
      AppCompatTextView subscriptionsYearlyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsYearlyTitleView == null) {
        break missingId;
      }

      id = R.id.successIconView;
      AppCompatImageView successIconView = ViewBindings.findChildViewById(rootView, id);
      if (successIconView == null) {
        break missingId;
      }

      id = R.id.termsView;
      AppCompatTextView termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      // This is the last required id. Once it is found, every local above is non-null and control
      // reaches the constructor call.
      id = R.id.topSpacer;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. It runs after all child lookups, so a tree
      // that has every id but the wrong root type fails here with ClassCastException.
      return new Subscription2LayoutBinding((NestedScrollView) rootView, advantageDarkThemeTextView,
          advantagePremiumView, advantageSafetyTextView, advantageSecureTextView,
          advantageServersTextView, advantageSpeedTextView, advantageTitleView, advantagesPanel,
          bottomGuideline, closeBtn, dividerGroup, dividerLeftView, dividerRightView,
          dividerTextView, mainContainer, makeDefaultBtn, makeDefaultBtnBg,
          makeDefaultBtnContainer, makeDefaultBtnPrimaryTextView, makeDefaultBtnSecondaryTextView,
          premiumContentBottom, premiumContinueBtn, premiumPanelBg, premiumPanelTopGuideline,
          premiumStateGroup, premiumTitleView, premiumUntilView, subscribeStateGroup,
          subscriptionPanelBg, subscriptionsMonthlyBtn, subscriptionsMonthlyPeriodView,
          subscriptionsMonthlyPriceView, subscriptionsMonthlySubtitleView,
          subscriptionsMonthlyTitleView, subscriptionsYearlyBtn, subscriptionsYearlyPeriodView,
          subscriptionsYearlyPriceView, subscriptionsYearlySaveLabelView,
          subscriptionsYearlySubtitleView, subscriptionsYearlyTitleView, successIconView, termsView,
          topSpacer);
    }
    // Only reached through a break. Turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers need no try block. A missing view fails at
    // bind time, not at a later use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
