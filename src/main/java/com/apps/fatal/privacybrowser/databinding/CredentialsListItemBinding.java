/*
 * Gives typed, non-null access to a credentials_list_item tree: the MaterialCardView root plus
 * five child views found by id. inflate hands the new root to bind, which checks each child in
 * turn. It returns a binding only when all children are present; otherwise it throws, naming the
 * first missing id. Each binding points into the one tree it was bound from.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of credentials_list_item. The root MaterialCardView is also exposed as cardView.
 */
public final class CredentialsListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView arrowView;

  /**
   * Holds the same object as rootView; it is the root itself, not a child found by id.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final MaterialTextView loginView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Private; instances come only from bind, after every lookup succeeds.
   */
  private CredentialsListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView arrowView, @NonNull MaterialCardView cardView,
      @NonNull ShapeableImageView iconView, @NonNull LinearLayout innerContainer,
      @NonNull MaterialTextView loginView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.cardView = cardView;
    this.iconView = iconView;
    this.innerContainer = innerContainer;
    this.loginView = loginView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CredentialsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredentialsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.credentials_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredentialsListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking out skips the return and reaches the throw, where id still holds the last id looked
    // up.
    missingId: {
      id = R.id.arrowView;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds arrowView's id. A root that is not a
      // MaterialCardView fails this cast with ClassCastException, not with the missing-view
      // message.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.iconView;
      ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.innerContainer;
      LinearLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.loginView;
      MaterialTextView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CredentialsListItemBinding((MaterialCardView) rootView, arrowView, cardView,
          iconView, innerContainer, loginView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name from getResourceName, for example one ending in ':id/loginView',
    // makes the message name the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
