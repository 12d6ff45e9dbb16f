/*
 * Gives typed access to the views of the activity_national layout. An inflate overload builds the
 * view tree, then bind finds the required WebView and TitleView children by id. It wraps them,
 * with the LinearLayout root, in an immutable holder whose root callers install via getRoot.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;
import com.tellerel.core.uis.TitleView;

public final class ActivityNationalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView nationalWebView;

  @NonNull
  public final TitleView titleView;

  private ActivityNationalBinding(@NonNull LinearLayout rootView,
      @NonNull WebView nationalWebView, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.nationalWebView = nationalWebView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view, so attachToParent true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_national, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNationalBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so a break names the first view not found; e.g. a layout lacking
    // titleView reaches the throw with id equal to R.id.titleView.
    int id;
    missingId: {
      id = R.id.national_webView;
      WebView nationalWebView = rootView.findViewById(id);
      if (nationalWebView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityNationalBinding((LinearLayout) rootView, nationalWebView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
