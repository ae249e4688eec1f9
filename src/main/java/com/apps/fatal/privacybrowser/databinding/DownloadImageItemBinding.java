/*
 * Binds the download_image_item layout, whose ConstraintLayout root holds a card container, an
 * image, a selection checkbox and a frame around that checkbox. inflate builds the tree and
 * delegates to bind. bind looks up the four children in order and throws, naming the first absent
 * id, before any binding is created.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class DownloadImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView img;

  /**
   * Bound from the id R.id.select_check, whose name differs from the field name.
   */
  @NonNull
  public final MaterialCheckBox selectCheck;

  @NonNull
  public final FrameLayout selectionContainer;

  private DownloadImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView container, @NonNull ImageView img,
      @NonNull MaterialCheckBox selectCheck, @NonNull FrameLayout selectionContainer) {
    this.rootView = rootView;
    this.container = container;
    this.img = img;
    this.selectCheck = selectCheck;
    this.selectionContainer = selectionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters. Attaching with a null parent would throw
    // at addView.
    View root = inflater.inflate(R.layout.download_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadImageItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path can name it after a break.
    int id;
    missingId: {
      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The layout id is select_check, not selectCheck. If it is missing, the exception message
      // ends in id/select_check.
      id = R.id.select_check;
      MaterialCheckBox selectCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectCheck == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      FrameLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only once all four children are found.
      return new DownloadImageItemBinding((ConstraintLayout) rootView, container, img, selectCheck,
          selectionContainer);
    }
    // Reached only through a break; id is the first id in lookup order that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
