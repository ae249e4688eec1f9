/*
 * Attaches the view_expandable_panel layout under an existing parent and exposes six typed views
 * found beneath that parent. The only inflate overload takes a parent and always attaches, then
 * binds against the parent, so the parent becomes the binding's root rather than a view from the
 * layout. bind checks each child in a fixed order and throws with the resource name of the first
 * one missing.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ViewExpandablePanelBinding implements ViewBinding {
  /**
   * Holds the view given to bind, which after inflate is the caller's parent, so it may contain
   * children other than the panel's.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final FrameLayout expandableContent;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  /**
   * A view found by id under rootView and distinct from it; getRoot() returns the outer parent,
   * not this layout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialTextView titleView;

  private ViewExpandablePanelBinding(@NonNull View rootView,
      @NonNull AppCompatImageView arrowIcon, @NonNull FrameLayout expandableContent,
      @NonNull ConstraintLayout headerLayout,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull LinearLayout rootLayout,
      @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.expandableContent = expandableContent;
    this.headerLayout = headerLayout;
    this.loadingIndicator = loadingIndicator;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandablePanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check fails fast with the
    // parameter name before inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind is then
    // given parent: the views must already sit under it to be found.
    inflater.inflate(R.layout.view_expandable_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExpandablePanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order matters for the error: with arrowIcon and titleView both absent, id still holds
      // arrowIcon at the break, so only arrowIcon is reported.
      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.expandableContent;
      FrameLayout expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // No cast is applied, so any View works as the root here, unlike bindings that require a
      // FrameLayout or ConstraintLayout.
      return new ViewExpandablePanelBinding(rootView, arrowIcon, expandableContent, headerLayout,
          loadingIndicator, rootLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
