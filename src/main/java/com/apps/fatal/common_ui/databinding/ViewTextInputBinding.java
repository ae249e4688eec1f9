/*
 * Binds the view_text_input layout, which holds a copy button, a card, a TextInputLayout and a
 * TextInputEditText, to a holder. inflate inflates the layout directly into the given parent and
 * binds against that parent, so getRoot returns the parent passed in. bind looks up the four
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Only a fully populated holder is ever returned.
 */
package com.apps.fatal.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewTextInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton copyBtn;

  @NonNull
  public final MaterialCardView inputCard;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText inputView;

  /**
   * The constructor is private, so only bind creates instances, and only after all four lookups
   * succeed.
   */
  private ViewTextInputBinding(@NonNull View rootView, @NonNull AppCompatImageButton copyBtn,
      @NonNull MaterialCardView inputCard, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputEditText inputView) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.inputCard = inputCard;
    this.inputLayout = inputLayout;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflating, so a null parent fails with the message parent rather
    // than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is called
    // on parent rather than on the value inflate returns.
    inflater.inflate(R.layout.view_text_input, parent);
    return bind(parent);
  }

  /**
   * The root is not cast, so any View type is accepted, provided its subtree holds all four ids.
   */
  @NonNull
  public static ViewTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.copyBtn;
      AppCompatImageButton copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.inputCard;
      MaterialCardView inputCard = ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputView;
      // The view found must be a TextInputEditText; a view of another class under this id makes
      // the assignment throw ClassCastException.
      TextInputEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      return new ViewTextInputBinding(rootView, copyBtn, inputCard, inputLayout, inputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
