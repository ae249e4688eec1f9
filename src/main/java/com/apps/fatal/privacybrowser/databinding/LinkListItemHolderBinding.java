/*
 * Binds the link_list_item_holder layout, whose root is a MaterialCardView, to fields for that
 * card, two image views and two text views. inflate creates the card and passes it to bind. bind
 * takes the container straight from the root, looks up the other four views by ID, and throws on
 * the first one that is absent.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class LinkListItemHolderBinding implements ViewBinding {
  /**
   * Same object as container; kept separately so getRoot can return it under the ViewBinding
   * contract.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  private LinkListItemHolderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull AppCompatImageView endIcon,
      @NonNull ShapeableImageView icon, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.endIcon = endIcon;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkListItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the card are not applied as layout params; the
    // three-argument form with a parent and false keeps them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkListItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.link_list_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkListItemHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root card doubles as container, so this cast, not a lookup, supplies it; a root that
      // is not a MaterialCardView throws ClassCastException here before any ID is searched.
      MaterialCardView container  = (MaterialCardView) rootView;

      id = R.id.endIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      return new LinkListItemHolderBinding((MaterialCardView) rootView, container, endIcon, icon,
          subtitle, title);
    }
    // Reached after the first failed lookup; for example, a missing subtitle gives "Missing
    // required view with ID: <package>:id/subtitle", and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
