/*
 * Binds onboarding_video_item, a FrameLayout root holding a media3 PlayerView. The container field
 * is the root itself, so bind looks up only the player view and throws if it is absent.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class OnboardingVideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills it by cast because the child lookup never matches the
   * root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PlayerView video;

  private OnboardingVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.container = container;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_video_item, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with true and null, this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingVideoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The cast runs before id is set; that compiles because the only break follows the
      // assignment, so the error path always has an id to name.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.video;
      PlayerView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new OnboardingVideoItemBinding((FrameLayout) rootView, container, video);
    }
    // id can only be the video id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
