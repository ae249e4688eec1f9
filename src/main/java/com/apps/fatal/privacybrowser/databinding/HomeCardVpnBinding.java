/*
 * Gives typed access to the views of the home_card_vpn layout, whose root is a ConstraintLayout.
 * Both inflate methods build the view tree and then call bind, which looks up the ten child views
 * by ID and passes them to the private constructor. Every public field points at a view inside the
 * tree that getRoot returns.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.ui.fragments.vpn.custom_view.VpnSignalLevelView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class HomeCardVpnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView connectBtn;

  @NonNull
  public final MaterialTextView connectionStatusView;

  @NonNull
  public final ShapeableImageView countryFlagView;

  @NonNull
  public final MaterialTextView currentServerNameView;

  @NonNull
  public final MaterialTextView currentServerPingView;

  @NonNull
  public final VpnSignalLevelView currentServerSignalView;

  @NonNull
  public final MaterialCardView currentServerView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Private, so instances come only from bind, and only after every argument has been found
   * non-null.
   */
  private HomeCardVpnBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView arrow,
      @NonNull View bgView, @NonNull AppCompatImageView connectBtn,
      @NonNull MaterialTextView connectionStatusView, @NonNull ShapeableImageView countryFlagView,
      @NonNull MaterialTextView currentServerNameView,
      @NonNull MaterialTextView currentServerPingView,
      @NonNull VpnSignalLevelView currentServerSignalView,
      @NonNull MaterialCardView currentServerView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bgView = bgView;
    this.connectBtn = connectBtn;
    this.connectionStatusView = connectionStatusView;
    this.countryFlagView = countryFlagView;
    this.currentServerNameView = currentServerNameView;
    this.currentServerPingView = currentServerPingView;
    this.currentServerSignalView = currentServerSignalView;
    this.currentServerView = currentServerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params and
    // nothing is attached; the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from the parent's type. It also keeps the returned view the layout root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.home_card_vpn, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardVpnBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was not found.
    int id;
    // The first missing view in this order breaks out of the block, so only that one ID is
    // reported even if later ones are also absent.
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches beneath rootView and gives null when no view carries the ID; a
      // view of another class would fail the implicit cast with ClassCastException.
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.connectBtn;
      AppCompatImageView connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.connectionStatusView;
      MaterialTextView connectionStatusView = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusView == null) {
        break missingId;
      }

      id = R.id.countryFlagView;
      ShapeableImageView countryFlagView = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagView == null) {
        break missingId;
      }

      id = R.id.currentServerNameView;
      MaterialTextView currentServerNameView = ViewBindings.findChildViewById(rootView, id);
      if (currentServerNameView == null) {
        break missingId;
      }

      id = R.id.currentServerPingView;
      MaterialTextView currentServerPingView = ViewBindings.findChildViewById(rootView, id);
      if (currentServerPingView == null) {
        break missingId;
      }

      id = R.id.currentServerSignalView;
      VpnSignalLevelView currentServerSignalView = ViewBindings.findChildViewById(rootView, id);
      if (currentServerSignalView == null) {
        break missingId;
      }

      id = R.id.currentServerView;
      MaterialCardView currentServerView = ViewBindings.findChildViewById(rootView, id);
      if (currentServerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Assumes rootView is the layout's ConstraintLayout root; any other type throws
      // ClassCastException here.
      return new HomeCardVpnBinding((ConstraintLayout) rootView, arrow, bgView, connectBtn,
          connectionStatusView, countryFlagView, currentServerNameView, currentServerPingView,
          currentServerSignalView, currentServerView, titleView);
    }
    // For example, a missing connectBtn gives a name like "<package>:id/connectBtn", and the
    // message becomes "Missing required view with ID: <package>:id/connectBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
