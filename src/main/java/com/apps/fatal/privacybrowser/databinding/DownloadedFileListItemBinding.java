/*
 * Binds downloaded_file_list_item, a list row whose root is a MaterialCardView holding an action
 * frame, a FileIconView, a more button, a checkbox and size and title text views. inflate builds
 * the row and hands its root to bind. bind resolves each child by id and exposes the root a second
 * time as cardView. Any missing child ends binding with a NullPointerException that names its id.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.ui.widgets.FileIconView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class DownloadedFileListItemBinding implements ViewBinding {
  /**
   * Same object as cardView; getRoot and cardView both reach the root card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout actionContainer;

  /**
   * Not looked up by id: bind assigns the root view itself, because the card is the layout's root.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FileIconView iconView;

  @NonNull
  public final AppCompatImageButton moreBtn;

  @NonNull
  public final MaterialCheckBox selectorView;

  @NonNull
  public final AppCompatTextView sizeView;

  @NonNull
  public final AppCompatTextView titleView;

  private DownloadedFileListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout actionContainer, @NonNull MaterialCardView cardView,
      @NonNull FileIconView iconView, @NonNull AppCompatImageButton moreBtn,
      @NonNull MaterialCheckBox selectorView, @NonNull AppCompatTextView sizeView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.cardView = cardView;
    this.iconView = iconView;
    this.moreBtn = moreBtn;
    this.selectorView = selectorView;
    this.sizeView = sizeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadedFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadedFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.downloaded_file_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadedFileListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception code can name the id that failed.
    int id;
    missingId: {
      id = R.id.actionContainer;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      // This cast comes after the actionContainer lookup, so a root that is not a MaterialCardView
      // throws a ClassCastException only once actionContainer has been found.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.iconView;
      FileIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      AppCompatImageButton moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.selectorView;
      MaterialCheckBox selectorView = ViewBindings.findChildViewById(rootView, id);
      if (selectorView == null) {
        break missingId;
      }

      id = R.id.sizeView;
      AppCompatTextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // cardView is passed twice, once as the root and once as the cardView field.
      return new DownloadedFileListItemBinding(cardView, actionContainer, cardView, iconView,
          moreBtn, selectorView, sizeView, titleView);
    }
    // For a missing moreBtn, id still holds R.id.moreBtn, and the message ends with its resource
    // name in id/moreBtn form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
