/*
 * Binds a one-child layout: a MaterialCardView root holding a single view under the shimmerView
 * id. inflate creates the tree and bind finds that child, throwing if it is absent.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;

public final class SimpleShimmerItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View shimmerView;

  private SimpleShimmerItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull View shimmerView) {
    this.rootView = rootView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleShimmerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleShimmerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true the card is added to it
    // afterwards, and either way bind gets the card root.
    View root = inflater.inflate(R.layout.simple_shimmer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleShimmerItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shimmerView;
      View shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // Reached only when shimmerView was found; the root is cast to MaterialCardView, which
      // getRoot then returns.
      return new SimpleShimmerItemViewBinding((MaterialCardView) rootView, shimmerView);
    }
    // Since shimmerView is the only required child, this path always reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
