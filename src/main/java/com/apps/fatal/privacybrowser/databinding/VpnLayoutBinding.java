/*
 * Binds the vpn_layout screen: a ConstraintLayout root and twelve typed descendant views covering
 * the app bar and toolbar, the connect control with its Lottie animation, and the current-server
 * card with flag, name, ping, signal level and a state text. Both inflate overloads end in bind.
 * bind looks the twelve views up one by one in a fixed order and throws with the resource name of
 * the first one absent, so a binding exists only when every view was found. The root is cast to
 * ConstraintLayout, so a root of another type fails with ClassCastException.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.ui.fragments.vpn.custom_view.VpnSignalLevelView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class VpnLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView connectBtn;

  /**
   * A Lottie animation view held separately from the connectBtn image view; both must be present
   * in the layout for binding to succeed.
   */
  @NonNull
  public final LottieAnimationView connectBtnLottie;

  @NonNull
  public final FrameLayout connectC;

  @NonNull
  public final ShapeableImageView countryFlag;

  @NonNull
  public final MaterialCardView currentServer;

  @NonNull
  public final MaterialTextView currentServerName;

  @NonNull
  public final MaterialTextView currentServerPing;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under the snake-case id vpn_signal while the field uses camel case, so searches by field
   * name will not find the layout id.
   */
  @NonNull
  public final VpnSignalLevelView vpnSignal;

  @NonNull
  public final MaterialTextView vpnState;

  private VpnLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull AppCompatImageView arrow, @NonNull AppCompatImageView connectBtn,
      @NonNull LottieAnimationView connectBtnLottie, @NonNull FrameLayout connectC,
      @NonNull ShapeableImageView countryFlag, @NonNull MaterialCardView currentServer,
      @NonNull MaterialTextView currentServerName, @NonNull MaterialTextView currentServerPing,
      @NonNull Toolbar toolbar, @NonNull VpnSignalLevelView vpnSignal,
      @NonNull MaterialTextView vpnState) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.arrow = arrow;
    this.connectBtn = connectBtn;
    this.connectBtnLottie = connectBtnLottie;
    this.connectC = connectC;
    this.countryFlag = countryFlag;
    this.currentServer = currentServer;
    this.currentServerName = currentServerName;
    this.currentServerPing = currentServerPing;
    this.toolbar = toolbar;
    this.vpnSignal = vpnSignal;
    this.vpnState = vpnState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation; the addView below attaches when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vpn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run appbar first and vpnState last; with several views missing, only the earliest
      // in this order is named in the exception.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.connectBtn;
      AppCompatImageView connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.connectBtnLottie;
      LottieAnimationView connectBtnLottie = ViewBindings.findChildViewById(rootView, id);
      if (connectBtnLottie == null) {
        break missingId;
      }

      id = R.id.connectC;
      FrameLayout connectC = ViewBindings.findChildViewById(rootView, id);
      if (connectC == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ShapeableImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.currentServer;
      MaterialCardView currentServer = ViewBindings.findChildViewById(rootView, id);
      if (currentServer == null) {
        break missingId;
      }

      id = R.id.currentServerName;
      MaterialTextView currentServerName = ViewBindings.findChildViewById(rootView, id);
      if (currentServerName == null) {
        break missingId;
      }

      id = R.id.currentServerPing;
      MaterialTextView currentServerPing = ViewBindings.findChildViewById(rootView, id);
      if (currentServerPing == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id keeps its underscore, unlike the camel-case ids around it; renaming it in the
      // layout means changing this lookup too.
      id = R.id.vpn_signal;
      VpnSignalLevelView vpnSignal = ViewBindings.findChildViewById(rootView, id);
      if (vpnSignal == null) {
        break missingId;
      }

      id = R.id.vpnState;
      MaterialTextView vpnState = ViewBindings.findChildViewById(rootView, id);
      if (vpnState == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so none of the twelve fields can be null in the
      // constructed binding.
      return new VpnLayoutBinding((ConstraintLayout) rootView, appbar, arrow, connectBtn,
          connectBtnLottie, connectC, countryFlag, currentServer, currentServerName,
          currentServerPing, toolbar, vpnSignal, vpnState);
    }
    // getResourceName turns the integer id into a package:type/entry name, such as one ending in
    // id/vpn_signal, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
