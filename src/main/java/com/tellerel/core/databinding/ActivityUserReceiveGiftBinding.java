/*
 * Wraps the activity_user_receive_gift layout in a typed holder. inflate creates the views and
 * hands the root to bind, which resolves the RecyclerView and TitleView by id. If either is
 * absent, bind throws instead of returning a partly filled holder. Fields are final and set once
 * in the private constructor, so only inflate and bind create instances.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;
import com.tellerel.core.uis.TitleView;

public final class ActivityUserReceiveGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView receiveRecycle;

  @NonNull
  public final TitleView receiveTitleView;

  private ActivityUserReceiveGiftBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView receiveRecycle, @NonNull TitleView receiveTitleView) {
    this.rootView = rootView;
    this.receiveRecycle = receiveRecycle;
    this.receiveTitleView = receiveTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserReceiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserReceiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by the explicit addView,
    // which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_user_receive_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserReceiveGiftBinding bind(@NonNull View rootView) {
    // Checks run in declaration order: a missing receiveRecycle stops the search before
    // receiveTitleView is looked up, and that id is the one reported.
    int id;
    missingId: {
      id = R.id.receiveRecycle;
      RecyclerView receiveRecycle = rootView.findViewById(id);
      if (receiveRecycle == null) {
        break missingId;
      }

      id = R.id.receiveTitleView;
      TitleView receiveTitleView = rootView.findViewById(id);
      if (receiveTitleView == null) {
        break missingId;
      }

      // The root itself is not looked up, only cast, so a non-LinearLayout root throws
      // ClassCastException here.
      return new ActivityUserReceiveGiftBinding((LinearLayout) rootView, receiveRecycle,
          receiveTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
