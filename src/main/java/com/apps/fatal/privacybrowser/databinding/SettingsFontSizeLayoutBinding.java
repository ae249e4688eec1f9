/*
 * Exposes the font size settings screen, loaded from settings_font_size_layout, as sixteen typed
 * child views plus its CoordinatorLayout root. These are a toolbar and app bar, scroll and content
 * containers, size controls (slider, decrease and increase icons, size text, reset button, spacer)
 * and a preview card with header, icon, title and two text views. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing tree to bind. Both routes
 * end in bind, which needs all sixteen ids to be found and otherwise throws. This class only holds
 * references and sets no values or listeners on them.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class SettingsFontSizeLayoutBinding implements ViewBinding {
  /**
   * Root container returned through getRoot; its type is fixed by the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialCardView previewCard;

  /**
   * previewHeaderView, previewTitleView, previewTextView and previewTextSmallView are distinct
   * MaterialTextView instances found by separate ids, so each can be changed independently.
   */
  @NonNull
  public final MaterialTextView previewHeaderView;

  @NonNull
  public final AppCompatImageView previewIconView;

  @NonNull
  public final MaterialTextView previewTextSmallView;

  @NonNull
  public final MaterialTextView previewTextView;

  @NonNull
  public final MaterialTextView previewTitleView;

  @NonNull
  public final AppCompatButton resetBtn;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * sizeDecreaseIcon and sizeIncreaseIcon are image views, not buttons; any click handling has to
   * be attached by whoever uses the binding.
   */
  @NonNull
  public final AppCompatImageView sizeDecreaseIcon;

  @NonNull
  public final AppCompatImageView sizeIncreaseIcon;

  /**
   * Material Slider for the size; this class sets no range, step, value or listener on it.
   */
  @NonNull
  public final Slider sizeSlider;

  @NonNull
  public final MaterialTextView sizeView;

  /**
   * A Space widget draws nothing, yet it is still required: bind throws if its id is absent.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, after each argument has been checked against null.
   */
  private SettingsFontSizeLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout contentContainer,
      @NonNull MaterialCardView previewCard, @NonNull MaterialTextView previewHeaderView,
      @NonNull AppCompatImageView previewIconView, @NonNull MaterialTextView previewTextSmallView,
      @NonNull MaterialTextView previewTextView, @NonNull MaterialTextView previewTitleView,
      @NonNull AppCompatButton resetBtn, @NonNull NestedScrollView scrollContainer,
      @NonNull AppCompatImageView sizeDecreaseIcon, @NonNull AppCompatImageView sizeIncreaseIcon,
      @NonNull Slider sizeSlider, @NonNull MaterialTextView sizeView, @NonNull Space spacer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.previewCard = previewCard;
    this.previewHeaderView = previewHeaderView;
    this.previewIconView = previewIconView;
    this.previewTextSmallView = previewTextSmallView;
    this.previewTextView = previewTextView;
    this.previewTitleView = previewTitleView;
    this.resetBtn = resetBtn;
    this.scrollContainer = scrollContainer;
    this.sizeDecreaseIcon = sizeDecreaseIcon;
    this.sizeIncreaseIcon = sizeIncreaseIcon;
    this.sizeSlider = sizeSlider;
    this.sizeView = sizeView;
    this.spacer = spacer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFontSizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFontSizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so a given parent only supplies layout params; the
    // explicit addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.settings_font_size_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFontSizeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and the first null breaks out. For example, if previewCard and
    // sizeSlider were both absent, the exception names previewCard, since its check comes first
    // and sizeSlider is never searched.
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

      id = R.id.previewCard;
      MaterialCardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.previewHeaderView;
      MaterialTextView previewHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (previewHeaderView == null) {
        break missingId;
      }

      id = R.id.previewIconView;
      AppCompatImageView previewIconView = ViewBindings.findChildViewById(rootView, id);
      if (previewIconView == null) {
        break missingId;
      }

      id = R.id.previewTextSmallView;
      MaterialTextView previewTextSmallView = ViewBindings.findChildViewById(rootView, id);
      if (previewTextSmallView == null) {
        break missingId;
      }

      id = R.id.previewTextView;
      MaterialTextView previewTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewTextView == null) {
        break missingId;
      }

      id = R.id.previewTitleView;
      MaterialTextView previewTitleView = ViewBindings.findChildViewById(rootView, id);
      if (previewTitleView == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      AppCompatButton resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.sizeDecreaseIcon;
      AppCompatImageView sizeDecreaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sizeDecreaseIcon == null) {
        break missingId;
      }

      id = R.id.sizeIncreaseIcon;
      AppCompatImageView sizeIncreaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sizeIncreaseIcon == null) {
        break missingId;
      }

      id = R.id.sizeSlider;
      Slider sizeSlider = ViewBindings.findChildViewById(rootView, id);
      if (sizeSlider == null) {
        break missingId;
      }

      id = R.id.sizeView;
      MaterialTextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast assumes the layout's top element
      // is a CoordinatorLayout and throws ClassCastException otherwise.
      return new SettingsFontSizeLayoutBinding((CoordinatorLayout) rootView, appBar, contentContainer,
          previewCard, previewHeaderView, previewIconView, previewTextSmallView, previewTextView,
          previewTitleView, resetBtn, scrollContainer, sizeDecreaseIcon, sizeIncreaseIcon, sizeSlider,
          sizeView, spacer, toolbar);
    }
    // Reached only through a break, with id still holding the failed lookup's resource id, which
    // getResourceName turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
