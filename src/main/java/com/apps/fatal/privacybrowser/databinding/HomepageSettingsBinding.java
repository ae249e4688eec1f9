/*
 * Binds the homepage_settings layout, whose root is a CoordinatorLayout, to thirteen typed view
 * fields: an AppBarLayout, a Toolbar, a ConstraintLayout, a text view, three switches, three
 * ShapeableImageViews and three MaterialRadioButtons. inflate builds the tree and hands its root
 * to bind, while bind alone can wrap a tree that was inflated elsewhere. bind resolves every ID
 * before calling the private constructor, so a binding that gets created never has a null field.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public final class HomepageSettingsBinding implements ViewBinding {
  /**
   * The CoordinatorLayout this binding was built from; getRoot returns it under its concrete type,
   * which narrows the View return type of the ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialTextView bgTitle;

  @NonNull
  public final MaterialSwitch bookmarksSwitch;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ShapeableImageView customBgFirst;

  @NonNull
  public final ShapeableImageView customBgSecond;

  @NonNull
  public final MaterialSwitch downloadsSwitch;

  @NonNull
  public final ShapeableImageView noBg;

  @NonNull
  public final MaterialRadioButton radioCustomBgFirst;

  @NonNull
  public final MaterialRadioButton radioCustomBgSecond;

  @NonNull
  public final MaterialRadioButton radioNoBg;

  @NonNull
  public final MaterialSwitch statSwitch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, passing views it has already looked up and checked, in the same order as
   * the fields.
   */
  private HomepageSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialTextView bgTitle, @NonNull MaterialSwitch bookmarksSwitch,
      @NonNull ConstraintLayout contentContainer, @NonNull ShapeableImageView customBgFirst,
      @NonNull ShapeableImageView customBgSecond, @NonNull MaterialSwitch downloadsSwitch,
      @NonNull ShapeableImageView noBg, @NonNull MaterialRadioButton radioCustomBgFirst,
      @NonNull MaterialRadioButton radioCustomBgSecond, @NonNull MaterialRadioButton radioNoBg,
      @NonNull MaterialSwitch statSwitch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bgTitle = bgTitle;
    this.bookmarksSwitch = bookmarksSwitch;
    this.contentContainer = contentContainer;
    this.customBgFirst = customBgFirst;
    this.customBgSecond = customBgSecond;
    this.downloadsSwitch = downloadsSwitch;
    this.noBg = noBg;
    this.radioCustomBgFirst = radioCustomBgFirst;
    this.radioCustomBgSecond = radioCustomBgSecond;
    this.radioNoBg = radioNoBg;
    this.statSwitch = statSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root stands alone
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, the root is added by addView
    // below, so LayoutInflater never returns the parent in place of the root that bind expects.
    View root = inflater.inflate(R.layout.homepage_settings, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageSettingsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that the code after it can still read the last
    // ID tried.
    int id;
    // Lookups run from appbar to toolbar; any null jumps straight past the return to the error
    // code, skipping the remaining lookups.
    missingId: {
      id = R.id.appbar;
      // Searches the views under rootView for this ID and returns null if none matches.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bgTitle;
      MaterialTextView bgTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgTitle == null) {
        break missingId;
      }

      id = R.id.bookmarksSwitch;
      MaterialSwitch bookmarksSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksSwitch == null) {
        break missingId;
      }

      // contentContainer is found by ID like the others, not taken from the root, because the root
      // here is a CoordinatorLayout.
      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.customBgFirst;
      ShapeableImageView customBgFirst = ViewBindings.findChildViewById(rootView, id);
      if (customBgFirst == null) {
        break missingId;
      }

      id = R.id.customBgSecond;
      ShapeableImageView customBgSecond = ViewBindings.findChildViewById(rootView, id);
      if (customBgSecond == null) {
        break missingId;
      }

      id = R.id.downloadsSwitch;
      MaterialSwitch downloadsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (downloadsSwitch == null) {
        break missingId;
      }

      id = R.id.noBg;
      ShapeableImageView noBg = ViewBindings.findChildViewById(rootView, id);
      if (noBg == null) {
        break missingId;
      }

      id = R.id.radioCustomBgFirst;
      MaterialRadioButton radioCustomBgFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioCustomBgFirst == null) {
        break missingId;
      }

      id = R.id.radioCustomBgSecond;
      MaterialRadioButton radioCustomBgSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioCustomBgSecond == null) {
        break missingId;
      }

      id = R.id.radioNoBg;
      MaterialRadioButton radioNoBg = ViewBindings.findChildViewById(rootView, id);
      if (radioNoBg == null) {
        break missingId;
      }

      id = R.id.statSwitch;
      MaterialSwitch statSwitch = ViewBindings.findChildViewById(rootView, id);
      if (statSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires rootView to be a CoordinatorLayout; any other view type throws
      // ClassCastException even though all thirteen lookups passed.
      return new HomepageSettingsBinding((CoordinatorLayout) rootView, appbar, bgTitle,
          bookmarksSwitch, contentContainer, customBgFirst, customBgSecond, downloadsSwitch, noBg,
          radioCustomBgFirst, radioCustomBgSecond, radioNoBg, statSwitch, toolbar);
    }
    // Reached only through a break. If statSwitch is the first view missing, getResourceName gives
    // text such as "<package>:id/statSwitch", and the exception message reads "Missing required
    // view with ID: <package>:id/statSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
