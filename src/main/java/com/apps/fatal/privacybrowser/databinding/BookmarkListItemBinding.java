/*
 * Binds the bookmark_list_item layout, rooted at a MaterialCardView that is returned by getRoot
 * and also exposed as container. inflate builds the tree from the layout and passes it to bind.
 * bind looks up eight child views by id, stops at the first missing one and throws, naming it.
 * Otherwise the private constructor stores every view in a final field, so a binding reflects the
 * tree as it stood when bind ran.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class BookmarkListItemBinding implements ViewBinding {
  /**
   * This is the same object as container. bind casts the root once for each of the two fields.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton actionBtn;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * moveBtn is typed as a ConstraintLayout, not a button class. The local's type in bind decides
   * the cast, so if the layout element under this id changes class, this field's type and the
   * matching local in bind must change with it.
   */
  @NonNull
  public final ConstraintLayout moveBtn;

  @NonNull
  public final AppCompatImageView moveIndicator;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  /**
   * The constructor is private, so instances come only from bind. Argument order matters: subtitle
   * and title are both MaterialTextView, so swapping them would still compile but show each text
   * in the other's view.
   */
  private BookmarkListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageButton actionBtn, @NonNull MaterialCardView container,
      @NonNull View divider, @NonNull ShapeableImageView icon, @NonNull FrameLayout iconContainer,
      @NonNull ConstraintLayout moveBtn, @NonNull AppCompatImageView moveIndicator,
      @NonNull MaterialTextView subtitle, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.container = container;
    this.divider = divider;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.moveBtn = moveBtn;
    this.moveIndicator = moveIndicator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is added by hand below, so the returned root is the
    // card, not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bookmark_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in the order written, and the first null one breaks out with id set to it. For
    // example, if actionBtn, divider and icon are found but iconContainer is not, later lookups
    // are skipped and the message names iconContainer.
    missingId: {
      id = R.id.actionBtn;
      AppCompatImageButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      // The cast comes after the actionBtn lookup. A root missing actionBtn therefore reports that
      // id, while a root of the wrong class that does have actionBtn fails here with
      // ClassCastException. id does not change on this line.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.moveBtn;
      ConstraintLayout moveBtn = ViewBindings.findChildViewById(rootView, id);
      if (moveBtn == null) {
        break missingId;
      }

      id = R.id.moveIndicator;
      AppCompatImageView moveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (moveIndicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This return is reached only when all eight lookups succeed.
      return new BookmarkListItemBinding((MaterialCardView) rootView, actionBtn, container, divider,
          icon, iconContainer, moveBtn, moveIndicator, subtitle, title);
    }
    // id is the id of the lookup that broke out of the block, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
