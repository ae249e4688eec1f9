/*
 * Holds typed references to the views of the activity_main layout, so callers read fields instead
 * of searching by id. inflate builds the view tree from the layout and passes its root to bind.
 * bind looks up every required child by id and fails as a whole if any one is absent. The root
 * must be a ConstraintLayout, and it is exposed twice: as the private rootView returned by
 * getRoot, and as the public mainContainer. All fields are final and are set once by the private
 * constructor, so a binding reflects the tree as it was at bind time and can only be obtained
 * through inflate or bind.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.custom_view.BrowserNavBar;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * getRoot returns this field; mainContainer refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allPasswordsBtn;

  @NonNull
  public final BottomAppBar bottomBar;

  @NonNull
  public final ImageView burnBtn;

  @NonNull
  public final AppCompatImageButton closeSearchBtn;

  @NonNull
  public final CoordinatorLayout containerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ConstraintLayout header;

  /**
   * This field is not looked up by id. bind casts the root itself into it, so it is always the
   * same view as rootView.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final BrowserNavBar navBar;

  @NonNull
  public final ConstraintLayout passwordsBar;

  @NonNull
  public final AppCompatImageButton passwordsBtn;

  @NonNull
  public final View passwordsDivider;

  /**
   * A Group is a ConstraintLayout helper view that bind finds by id like any other view; its
   * visibility is applied to the views it references.
   */
  @NonNull
  public final Group passwordsGroup;

  @NonNull
  public final RecyclerView passwordsList;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView searchBar;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final AppCompatImageButton searchDownBtn;

  @NonNull
  public final ConstraintLayout searchOnPageBar;

  @NonNull
  public final View searchOnPageBarBg;

  @NonNull
  public final AppCompatImageButton searchOnPageClearBtn;

  @NonNull
  public final AppCompatTextView searchOnPageCounterView;

  @NonNull
  public final TextInputEditText searchOnPageInput;

  @NonNull
  public final AppCompatImageButton searchUpBtn;

  @NonNull
  public final ImageView secureIcon;

  /**
   * The constructor is private, so instances come only from bind, which checks every view before
   * calling it. Argument order must match the call in bind: several parameters share a type, such
   * as the six ConstraintLayout or five AppCompatImageButton values, so a swapped pair would still
   * compile but bind views to the wrong fields.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allPasswordsBtn, @NonNull BottomAppBar bottomBar,
      @NonNull ImageView burnBtn, @NonNull AppCompatImageButton closeSearchBtn,
      @NonNull CoordinatorLayout containerBottom, @NonNull View dividerTop,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout mainContainer, @NonNull BrowserNavBar navBar,
      @NonNull ConstraintLayout passwordsBar, @NonNull AppCompatImageButton passwordsBtn,
      @NonNull View passwordsDivider, @NonNull Group passwordsGroup,
      @NonNull RecyclerView passwordsList, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView searchBar, @NonNull MaterialCardView searchCard,
      @NonNull AppCompatImageButton searchDownBtn, @NonNull ConstraintLayout searchOnPageBar,
      @NonNull View searchOnPageBarBg, @NonNull AppCompatImageButton searchOnPageClearBtn,
      @NonNull AppCompatTextView searchOnPageCounterView,
      @NonNull TextInputEditText searchOnPageInput, @NonNull AppCompatImageButton searchUpBtn,
      @NonNull ImageView secureIcon) {
    this.rootView = rootView;
    this.allPasswordsBtn = allPasswordsBtn;
    this.bottomBar = bottomBar;
    this.burnBtn = burnBtn;
    this.closeSearchBtn = closeSearchBtn;
    this.containerBottom = containerBottom;
    this.dividerTop = dividerTop;
    this.fragmentContainerView = fragmentContainerView;
    this.header = header;
    this.mainContainer = mainContainer;
    this.navBar = navBar;
    this.passwordsBar = passwordsBar;
    this.passwordsBtn = passwordsBtn;
    this.passwordsDivider = passwordsDivider;
    this.passwordsGroup = passwordsGroup;
    this.passwordsList = passwordsList;
    this.progressBar = progressBar;
    this.searchBar = searchBar;
    this.searchCard = searchCard;
    this.searchDownBtn = searchDownBtn;
    this.searchOnPageBar = searchOnPageBar;
    this.searchOnPageBarBg = searchOnPageBarBg;
    this.searchOnPageClearBtn = searchOnPageClearBtn;
    this.searchOnPageCounterView = searchOnPageCounterView;
    this.searchOnPageInput = searchOnPageInput;
    this.searchUpBtn = searchUpBtn;
    this.secureIcon = secureIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets it supply layout params for the root. A true attachToParent requires a
   * non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. With true, LayoutInflater would return the
    // parent instead of the inflated root, so the root is added by hand below instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated tree lacks any of the required ids.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break skips the return and jumps to the throw after this block, with id still holding
    // the lookup that failed. Later lookups never run, so only the first missing view in this
    // order is reported. For example, if allPasswordsBtn and bottomBar are found but burnBtn is
    // not, id is R.id.burnBtn when the break runs, and the message names that resource.
    missingId: {
      // id must be assigned before the first possible break, because the throw path reads it. A
      // new lookup added above this one must also set id first.
      id = R.id.allPasswordsBtn;
      // The type of each local decides the cast of the found view. If the layout puts a different
      // view class under this id, bind fails here with ClassCastException, not with the
      // missing-view message.
      MaterialButton allPasswordsBtn = ViewBindings.findChildViewById(rootView, id);
      if (allPasswordsBtn == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomAppBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.burnBtn;
      ImageView burnBtn = ViewBindings.findChildViewById(rootView, id);
      if (burnBtn == null) {
        break missingId;
      }

      id = R.id.closeSearchBtn;
      AppCompatImageButton closeSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchBtn == null) {
        break missingId;
      }

      id = R.id.containerBottom;
      CoordinatorLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // There is no lookup here and id does not change. If the root is not a ConstraintLayout,
      // bind fails at this cast with ClassCastException instead of reaching the missing-view
      // exception.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.navBar;
      BrowserNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.passwordsBar;
      ConstraintLayout passwordsBar = ViewBindings.findChildViewById(rootView, id);
      if (passwordsBar == null) {
        break missingId;
      }

      id = R.id.passwordsBtn;
      AppCompatImageButton passwordsBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordsBtn == null) {
        break missingId;
      }

      id = R.id.passwordsDivider;
      View passwordsDivider = ViewBindings.findChildViewById(rootView, id);
      if (passwordsDivider == null) {
        break missingId;
      }

      id = R.id.passwordsGroup;
      // A Group is a View subclass, so ViewBindings.findChildViewById can find it like any other
      // view.
      Group passwordsGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordsGroup == null) {
        break missingId;
      }

      id = R.id.passwordsList;
      RecyclerView passwordsList = ViewBindings.findChildViewById(rootView, id);
      if (passwordsList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchBar;
      TextView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchCard;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchDownBtn;
      AppCompatImageButton searchDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchDownBtn == null) {
        break missingId;
      }

      id = R.id.searchOnPageBar;
      ConstraintLayout searchOnPageBar = ViewBindings.findChildViewById(rootView, id);
      if (searchOnPageBar == null) {
        break missingId;
      }

      id = R.id.searchOnPageBarBg;
      View searchOnPageBarBg = ViewBindings.findChildViewById(rootView, id);
      if (searchOnPageBarBg == null) {
        break missingId;
      }

      id = R.id.searchOnPageClearBtn;
      AppCompatImageButton searchOnPageClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchOnPageClearBtn == null) {
        break missingId;
      }

      id = R.id.searchOnPageCounterView;
      AppCompatTextView searchOnPageCounterView = ViewBindings.findChildViewById(rootView, id);
      if (searchOnPageCounterView == null) {
        break missingId;
      }

      id = R.id.searchOnPageInput;
      TextInputEditText searchOnPageInput = ViewBindings.findChildViewById(rootView, id);
      if (searchOnPageInput == null) {
        break missingId;
      }

      id = R.id.searchUpBtn;
      AppCompatImageButton searchUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchUpBtn == null) {
        break missingId;
      }

      id = R.id.secureIcon;
      ImageView secureIcon = ViewBindings.findChildViewById(rootView, id);
      if (secureIcon == null) {
        break missingId;
      }

      // This return is reached only when all 25 lookups found a view. rootView is passed twice,
      // once as the private root and once as mainContainer.
      return new ActivityMainBinding((ConstraintLayout) rootView, allPasswordsBtn, bottomBar,
          burnBtn, closeSearchBtn, containerBottom, dividerTop, fragmentContainerView, header,
          mainContainer, navBar, passwordsBar, passwordsBtn, passwordsDivider, passwordsGroup,
          passwordsList, progressBar, searchBar, searchCard, searchDownBtn, searchOnPageBar,
          searchOnPageBarBg, searchOnPageClearBtn, searchOnPageCounterView, searchOnPageInput,
          searchUpBtn, secureIcon);
    }
    // getResourceName turns the numeric id into its full resource name, which gives the message a
    // readable identifier instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers are not forced
    // to handle a layout that lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
