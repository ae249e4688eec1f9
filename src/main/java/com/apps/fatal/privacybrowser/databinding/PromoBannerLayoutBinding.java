/*
 * Binds the promo banner's views to typed fields: inflate builds the tree from
 * R.layout.promo_banner_layout, optionally adds it to a parent, and passes the root to bind. bind
 * requires every listed child to be present under the root, including both numbered sets of title,
 * timer, card and make-default views. It builds an instance only when all are found. The instance
 * holds just these references, with the FrameLayout root reachable through getRoot, and the first
 * id that cannot be found is reported in a NullPointerException.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class PromoBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field name is its layout id with the underscore dropped, so actNowView1 is looked up in
   * bind as R.id.actNowView_1.
   */
  @NonNull
  public final MaterialTextView actNowView1;

  @NonNull
  public final MaterialTextView actNowView2;

  @NonNull
  public final MaterialCardView bottomCard1;

  @NonNull
  public final MaterialCardView bottomCard2;

  @NonNull
  public final ConstraintLayout bottomPanelContainer1;

  @NonNull
  public final ConstraintLayout bottomPanelContainer2;

  /**
   * A Space draws nothing, yet it is still required here, so a layout without bottomSpace_2 makes
   * bind fail.
   */
  @NonNull
  public final Space bottomSpace2;

  @NonNull
  public final AppCompatImageButton closeBtn;

  /**
   * Typed as plain View, so any view class with id contentBg_2 satisfies the lookup; the same
   * holds for vpnImageBottomGuidelineView.
   */
  @NonNull
  public final View contentBg2;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialTextView descView1;

  @NonNull
  public final AppCompatImageView giftBadgeImage3;

  @NonNull
  public final AppCompatImageView limitedOfferImage1;

  @NonNull
  public final MaterialCardView makeDefaultBtn1;

  @NonNull
  public final MaterialCardView makeDefaultBtn2;

  /**
   * bind only stores the two LottieAnimationView references; it neither loads nor plays an
   * animation, so any playback is left to the code using this binding.
   */
  @NonNull
  public final LottieAnimationView makeDefaultBtnBg1;

  @NonNull
  public final LottieAnimationView makeDefaultBtnBg2;

  @NonNull
  public final ConstraintLayout makeDefaultBtnContainer1;

  @NonNull
  public final ConstraintLayout makeDefaultBtnContainer2;

  @NonNull
  public final MaterialTextView makeDefaultBtnPrimaryTextView1;

  @NonNull
  public final MaterialTextView makeDefaultBtnPrimaryTextView2;

  /**
   * Declared as TextView while its numbered siblings are MaterialTextView, so the layout may use
   * any TextView subclass for this id.
   */
  @NonNull
  public final TextView makeDefaultBtnSecondaryTextView1;

  @NonNull
  public final AppCompatImageView timerIcon1;

  @NonNull
  public final AppCompatImageView timerIcon2;

  @NonNull
  public final MaterialTextView timerView1;

  @NonNull
  public final MaterialTextView timerView2;

  @NonNull
  public final MaterialTextView titleView1;

  @NonNull
  public final MaterialTextView titleView2;

  @NonNull
  public final LinearLayout underButtonContainer1;

  @NonNull
  public final MaterialTextView underButtonTextView1;

  @NonNull
  public final MaterialTextView underButtonTextView2;

  @NonNull
  public final AppCompatImageView usersIcon1;

  @NonNull
  public final AppCompatImageView vpnImage;

  @NonNull
  public final View vpnImageBottomGuidelineView;

  /**
   * Only bind calls this, and only after each of the 34 child lookups returned a view, so no field
   * here is null once an instance exists.
   */
  private PromoBannerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView actNowView1, @NonNull MaterialTextView actNowView2,
      @NonNull MaterialCardView bottomCard1, @NonNull MaterialCardView bottomCard2,
      @NonNull ConstraintLayout bottomPanelContainer1,
      @NonNull ConstraintLayout bottomPanelContainer2, @NonNull Space bottomSpace2,
      @NonNull AppCompatImageButton closeBtn, @NonNull View contentBg2,
      @NonNull ConstraintLayout contentContainer, @NonNull MaterialTextView descView1,
      @NonNull AppCompatImageView giftBadgeImage3, @NonNull AppCompatImageView limitedOfferImage1,
      @NonNull MaterialCardView makeDefaultBtn1, @NonNull MaterialCardView makeDefaultBtn2,
      @NonNull LottieAnimationView makeDefaultBtnBg1,
      @NonNull LottieAnimationView makeDefaultBtnBg2,
      @NonNull ConstraintLayout makeDefaultBtnContainer1,
      @NonNull ConstraintLayout makeDefaultBtnContainer2,
      @NonNull MaterialTextView makeDefaultBtnPrimaryTextView1,
      @NonNull MaterialTextView makeDefaultBtnPrimaryTextView2,
      @NonNull TextView makeDefaultBtnSecondaryTextView1, @NonNull AppCompatImageView timerIcon1,
      @NonNull AppCompatImageView timerIcon2, @NonNull MaterialTextView timerView1,
      @NonNull MaterialTextView timerView2, @NonNull MaterialTextView titleView1,
      @NonNull MaterialTextView titleView2, @NonNull LinearLayout underButtonContainer1,
      @NonNull MaterialTextView underButtonTextView1,
      @NonNull MaterialTextView underButtonTextView2, @NonNull AppCompatImageView usersIcon1,
      @NonNull AppCompatImageView vpnImage, @NonNull View vpnImageBottomGuidelineView) {
    this.rootView = rootView;
    this.actNowView1 = actNowView1;
    this.actNowView2 = actNowView2;
    this.bottomCard1 = bottomCard1;
    this.bottomCard2 = bottomCard2;
    this.bottomPanelContainer1 = bottomPanelContainer1;
    this.bottomPanelContainer2 = bottomPanelContainer2;
    this.bottomSpace2 = bottomSpace2;
    this.closeBtn = closeBtn;
    this.contentBg2 = contentBg2;
    this.contentContainer = contentContainer;
    this.descView1 = descView1;
    this.giftBadgeImage3 = giftBadgeImage3;
    this.limitedOfferImage1 = limitedOfferImage1;
    this.makeDefaultBtn1 = makeDefaultBtn1;
    this.makeDefaultBtn2 = makeDefaultBtn2;
    this.makeDefaultBtnBg1 = makeDefaultBtnBg1;
    this.makeDefaultBtnBg2 = makeDefaultBtnBg2;
    this.makeDefaultBtnContainer1 = makeDefaultBtnContainer1;
    this.makeDefaultBtnContainer2 = makeDefaultBtnContainer2;
    this.makeDefaultBtnPrimaryTextView1 = makeDefaultBtnPrimaryTextView1;
    this.makeDefaultBtnPrimaryTextView2 = makeDefaultBtnPrimaryTextView2;
    this.makeDefaultBtnSecondaryTextView1 = makeDefaultBtnSecondaryTextView1;
    this.timerIcon1 = timerIcon1;
    this.timerIcon2 = timerIcon2;
    this.timerView1 = timerView1;
    this.timerView2 = timerView2;
    this.titleView1 = titleView1;
    this.titleView2 = titleView2;
    this.underButtonContainer1 = underButtonContainer1;
    this.underButtonTextView1 = underButtonTextView1;
    this.underButtonTextView2 = underButtonTextView2;
    this.usersIcon1 = usersIcon1;
    this.vpnImage = vpnImage;
    this.vpnImageBottomGuidelineView = vpnImageBottomGuidelineView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the outermost view of the tree; when inflate was called without attaching, this is
    // the view the caller must add to a container.
    return rootView;
  }

  @NonNull
  public static PromoBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params, and the tree stays detached until
    // getRoot() is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so it returns the banner's own root. Here parent only
    // supplies layout params, and addView below does the attaching, needing a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.promo_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a child is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static PromoBannerLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Each lookup sets id first, so at any break id names exactly the view that was not found;
      // finds run in the order of the fields.
      id = R.id.actNowView_1;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with the right id but another class raises ClassCastException here instead of the
      // missing-view error.
      MaterialTextView actNowView1 = ViewBindings.findChildViewById(rootView, id);
      if (actNowView1 == null) {
        break missingId;
      }

      id = R.id.actNowView_2;
      MaterialTextView actNowView2 = ViewBindings.findChildViewById(rootView, id);
      if (actNowView2 == null) {
        break missingId;
      }

      id = R.id.bottomCard_1;
      MaterialCardView bottomCard1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard1 == null) {
        break missingId;
      }

      id = R.id.bottomCard_2;
      MaterialCardView bottomCard2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard2 == null) {
        break missingId;
      }

      id = R.id.bottomPanelContainer_1;
      ConstraintLayout bottomPanelContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelContainer1 == null) {
        break missingId;
      }

      id = R.id.bottomPanelContainer_2;
      ConstraintLayout bottomPanelContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelContainer2 == null) {
        break missingId;
      }

      id = R.id.bottomSpace_2;
      Space bottomSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace2 == null) {
        break missingId;
      }

      // closeBtn is bound as AppCompatImageButton; bind attaches no listener to it, leaving click
      // handling to whoever uses the binding.
      id = R.id.closeBtn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentBg_2;
      View contentBg2 = ViewBindings.findChildViewById(rootView, id);
      if (contentBg2 == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.descView_1;
      MaterialTextView descView1 = ViewBindings.findChildViewById(rootView, id);
      if (descView1 == null) {
        break missingId;
      }

      // giftBadgeImage_3 is the only id with suffix 3 and has no numbered siblings, yet it is
      // required like all the others.
      id = R.id.giftBadgeImage_3;
      AppCompatImageView giftBadgeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (giftBadgeImage3 == null) {
        break missingId;
      }

      id = R.id.limitedOfferImage_1;
      AppCompatImageView limitedOfferImage1 = ViewBindings.findChildViewById(rootView, id);
      if (limitedOfferImage1 == null) {
        break missingId;
      }

      // Despite Btn in the name, these ids are bound as MaterialCardView, so the layout must
      // declare that class or a subclass for them.
      id = R.id.makeDefaultBtn_1;
      MaterialCardView makeDefaultBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtn1 == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtn_2;
      MaterialCardView makeDefaultBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtn2 == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnBg_1;
      LottieAnimationView makeDefaultBtnBg1 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnBg1 == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnBg_2;
      LottieAnimationView makeDefaultBtnBg2 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnBg2 == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnContainer_1;
      ConstraintLayout makeDefaultBtnContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnContainer1 == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnContainer_2;
      ConstraintLayout makeDefaultBtnContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnContainer2 == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnPrimaryTextView_1;
      MaterialTextView makeDefaultBtnPrimaryTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnPrimaryTextView1 == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnPrimaryTextView_2;
      MaterialTextView makeDefaultBtnPrimaryTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnPrimaryTextView2 == null) {
        break missingId;
      }

      id = R.id.makeDefaultBtnSecondaryTextView_1;
      TextView makeDefaultBtnSecondaryTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultBtnSecondaryTextView1 == null) {
        break missingId;
      }

      id = R.id.timerIcon_1;
      AppCompatImageView timerIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon1 == null) {
        break missingId;
      }

      id = R.id.timerIcon_2;
      AppCompatImageView timerIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon2 == null) {
        break missingId;
      }

      id = R.id.timerView_1;
      MaterialTextView timerView1 = ViewBindings.findChildViewById(rootView, id);
      if (timerView1 == null) {
        break missingId;
      }

      id = R.id.timerView_2;
      MaterialTextView timerView2 = ViewBindings.findChildViewById(rootView, id);
      if (timerView2 == null) {
        break missingId;
      }

      id = R.id.titleView_1;
      MaterialTextView titleView1 = ViewBindings.findChildViewById(rootView, id);
      if (titleView1 == null) {
        break missingId;
      }

      // For each kind the _2 id is looked up after the _1 id, so with both titleView ids absent
      // the error names titleView_1.
      id = R.id.titleView_2;
      MaterialTextView titleView2 = ViewBindings.findChildViewById(rootView, id);
      if (titleView2 == null) {
        break missingId;
      }

      id = R.id.underButtonContainer_1;
      LinearLayout underButtonContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (underButtonContainer1 == null) {
        break missingId;
      }

      id = R.id.underButtonTextView_1;
      MaterialTextView underButtonTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (underButtonTextView1 == null) {
        break missingId;
      }

      id = R.id.underButtonTextView_2;
      MaterialTextView underButtonTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (underButtonTextView2 == null) {
        break missingId;
      }

      id = R.id.usersIcon_1;
      AppCompatImageView usersIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (usersIcon1 == null) {
        break missingId;
      }

      // vpnImage and vpnImageBottomGuidelineView carry no suffix, so they belong to neither
      // numbered set but are required like them.
      id = R.id.vpnImage;
      AppCompatImageView vpnImage = ViewBindings.findChildViewById(rootView, id);
      if (vpnImage == null) {
        break missingId;
      }

      // This is the last of the lookups. If only this view is absent, all 33 earlier finds
      // succeed, id is left as R.id.vpnImageBottomGuidelineView, and the message names that id
      // instead of any earlier one.
      id = R.id.vpnImageBottomGuidelineView;
      View vpnImageBottomGuidelineView = ViewBindings.findChildViewById(rootView, id);
      if (vpnImageBottomGuidelineView == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout; any other type makes this cast throw
      // ClassCastException, even though every child was found.
      return new PromoBannerLayoutBinding((FrameLayout) rootView, actNowView1, actNowView2,
          bottomCard1, bottomCard2, bottomPanelContainer1, bottomPanelContainer2, bottomSpace2,
          closeBtn, contentBg2, contentContainer, descView1, giftBadgeImage3, limitedOfferImage1,
          makeDefaultBtn1, makeDefaultBtn2, makeDefaultBtnBg1, makeDefaultBtnBg2,
          makeDefaultBtnContainer1, makeDefaultBtnContainer2, makeDefaultBtnPrimaryTextView1,
          makeDefaultBtnPrimaryTextView2, makeDefaultBtnSecondaryTextView1, timerIcon1, timerIcon2,
          timerView1, timerView2, titleView1, titleView2, underButtonContainer1, underButtonTextView1,
          underButtonTextView2, usersIcon1, vpnImage, vpnImageBottomGuidelineView);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, when
    // closeBtn is the first view absent, the message reads Missing required view with ID: followed
    // by a name ending in id/closeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
