/*
 * Binds the fragment_homefinditem layout, whose root is a SmartRefreshLayout wrapping a
 * RecyclerView. Only the RecyclerView is looked up by id; the refresh layout is the root itself,
 * exposed both through getRoot and the srlRoot field.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomefinditemBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final SmartRefreshLayout srlRoot;

  private FragmentHomefinditemBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvNews, @NonNull SmartRefreshLayout srlRoot) {
    this.rootView = rootView;
    this.rvNews = rvNews;
    this.srlRoot = srlRoot;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomefinditemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomefinditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would fail at addView, since the inflater never
    // attaches on its own here.
    View root = inflater.inflate(R.layout.fragment_homefinditem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomefinditemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rvNews is the only lookup, so it is the only id the exception below can report.
      id = R.id.rvNews;
      RecyclerView rvNews = rootView.findViewById(id);
      if (rvNews == null) {
        break missingId;
      }

      // Taking the root instead of searching by id makes srlRoot and rootView the same object; a
      // root of another type throws ClassCastException here.
      SmartRefreshLayout srlRoot = (SmartRefreshLayout) rootView;

      return new FragmentHomefinditemBinding((SmartRefreshLayout) rootView, rvNews, srlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
