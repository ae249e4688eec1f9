/*
 * Binds the common tab error layout: a title, a description, a gradient icon, a card, a quick tips
 * RecyclerView and a reload button under a ConstraintLayout root. The inflate overloads inflate
 * the layout and delegate to bind. bind looks up the six child views in a fixed order and either
 * returns an instance holding all of them or throws, naming the first one absent. Fields are final
 * and set once, so a binding stays tied to one view tree.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class TabErrorCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView descView;

  @NonNull
  public final GradientIconView iconView;

  @NonNull
  public final MaterialCardView quickTipsCard;

  @NonNull
  public final RecyclerView quickTipsRecycler;

  @NonNull
  public final AppCompatButton reloadBtn;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Private, so instances only come from bind, which has already checked that every argument was
   * found.
   */
  private TabErrorCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descView, @NonNull GradientIconView iconView,
      @NonNull MaterialCardView quickTipsCard, @NonNull RecyclerView quickTipsRecycler,
      @NonNull AppCompatButton reloadBtn, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.descView = descView;
    this.iconView = iconView;
    this.quickTipsCard = quickTipsCard;
    this.quickTipsRecycler = quickTipsRecycler;
    this.reloadBtn = reloadBtn;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabErrorCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabErrorCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_error_common, parent, false);
    // The root is attached only when asked; passing true with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabErrorCommonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. If iconView and reloadBtn were both absent,
      // the message would name iconView, because descView is checked first and iconView second.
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

      id = R.id.quickTipsCard;
      MaterialCardView quickTipsCard = ViewBindings.findChildViewById(rootView, id);
      if (quickTipsCard == null) {
        break missingId;
      }

      id = R.id.quickTipsRecycler;
      RecyclerView quickTipsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (quickTipsRecycler == null) {
        break missingId;
      }

      id = R.id.reloadBtn;
      AppCompatButton reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so none of the fields is null.
      return new TabErrorCommonBinding((ConstraintLayout) rootView, descView, iconView,
          quickTipsCard, quickTipsRecycler, reloadBtn, titleView);
    }
    // getResourceName yields the full package:type/entry form, so the message names the ID rather
    // than its number. An ID unknown to the resources would instead throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
