/*
 * Gives typed references to the buttons, texts, icon and card of the tab_ssll_error layout. The
 * inflate overloads inflate that layout and hand the root to bind, and callers can also call bind
 * on a root they already have. bind requires all eight children to be present. On the first absent
 * one it throws with that view's resource name, so a returned binding never holds a null field.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class TabSsllErrorBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. No public field refers to it, unlike the card-rooted
   * bindings.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton advancedBtn;

  @NonNull
  public final MaterialCardView advancedCard;

  @NonNull
  public final MaterialTextView advancedText;

  @NonNull
  public final AppCompatButton backBtn;

  @NonNull
  public final MaterialTextView descView;

  @NonNull
  public final GradientIconView iconView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final AppCompatButton visitBtn;

  /**
   * Private, so instances are built only by bind after each view has been checked for null.
   */
  private TabSsllErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton advancedBtn, @NonNull MaterialCardView advancedCard,
      @NonNull MaterialTextView advancedText, @NonNull AppCompatButton backBtn,
      @NonNull MaterialTextView descView, @NonNull GradientIconView iconView,
      @NonNull MaterialTextView titleView, @NonNull AppCompatButton visitBtn) {
    this.rootView = rootView;
    this.advancedBtn = advancedBtn;
    this.advancedCard = advancedCard;
    this.advancedText = advancedText;
    this.backBtn = backBtn;
    this.descView = descView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.visitBtn = visitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSsllErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSsllErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects.
    // If attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.tab_ssll_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSsllErrorBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the child that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical id order and the first miss ends the block. If several views
      // are absent, only the first one in this order is reported.
      id = R.id.advancedBtn;
      AppCompatButton advancedBtn = ViewBindings.findChildViewById(rootView, id);
      if (advancedBtn == null) {
        break missingId;
      }

      id = R.id.advancedCard;
      MaterialCardView advancedCard = ViewBindings.findChildViewById(rootView, id);
      if (advancedCard == null) {
        break missingId;
      }

      id = R.id.advancedText;
      MaterialTextView advancedText = ViewBindings.findChildViewById(rootView, id);
      if (advancedText == null) {
        break missingId;
      }

      id = R.id.backBtn;
      AppCompatButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.descView;
      MaterialTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.iconView;
      GradientIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.visitBtn;
      AppCompatButton visitBtn = ViewBindings.findChildViewById(rootView, id);
      if (visitBtn == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups have succeeded. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only when every child is present.
      return new TabSsllErrorBinding((ConstraintLayout) rootView, advancedBtn, advancedCard,
          advancedText, backBtn, descView, iconView, titleView, visitBtn);
    }
    // Example: if advancedBtn and advancedCard are found but advancedText is not, id still holds
    // R.id.advancedText. getResourceName turns it into the package:id/advancedText form used in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
