/*
 * Binds the dialog_get_newbie_gift layout, whose root is a ConstraintLayout, to a holder of six
 * required children: a button, two image views, two text views and a nested ConstraintLayout.
 * Callers reach them through public final fields after inflate or bind. bind looks each child up
 * by id in a fixed order and throws on the first one absent, so a returned holder never has a null
 * field.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;

public final class DialogGetNewbieGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView newbieGiftText;

  @NonNull
  public final TextView newbieGiftTitle;

  /**
   * A child ConstraintLayout found by its own id, separate from rootView even though both share a
   * type.
   */
  @NonNull
  public final ConstraintLayout topbg;

  private DialogGetNewbieGiftBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull ImageView close, @NonNull ImageView img, @NonNull TextView newbieGiftText,
      @NonNull TextView newbieGiftTitle, @NonNull ConstraintLayout topbg) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.img = img;
    this.newbieGiftText = newbieGiftText;
    this.newbieGiftTitle = newbieGiftTitle;
    this.topbg = topbg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetNewbieGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetNewbieGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards gives the same result as
    // attaching during inflation. It also ensures bind always receives the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_get_newbie_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetNewbieGiftBinding bind(@NonNull View rootView) {
    // Shared by all six lookups: on a break it still holds the id that failed, and getResourceName
    // turns it into the message; e.g. with only img missing, btn and close succeed and the
    // exception names img.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.newbie_gift_text;
      TextView newbieGiftText = rootView.findViewById(id);
      if (newbieGiftText == null) {
        break missingId;
      }

      id = R.id.newbie_gift_title;
      TextView newbieGiftTitle = rootView.findViewById(id);
      if (newbieGiftTitle == null) {
        break missingId;
      }

      id = R.id.topbg;
      ConstraintLayout topbg = rootView.findViewById(id);
      if (topbg == null) {
        break missingId;
      }

      // rootView is cast, not searched, so the layout's top element must itself be a
      // ConstraintLayout or this throws ClassCastException.
      return new DialogGetNewbieGiftBinding((ConstraintLayout) rootView, btn, close, img,
          newbieGiftText, newbieGiftTitle, topbg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
