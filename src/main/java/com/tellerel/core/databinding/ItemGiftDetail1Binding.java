/*
 * Declares the data binding class for the item_gift_detail1 layout. It holds five view fields and
 * a bindable Gift in mData. A concrete subclass must implement setData to store the Gift and
 * trigger rebinding. The inflate overloads and bind obtain instances through ViewDataBinding's
 * helpers. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * their Object-typed counterparts.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvonex.core.beans.Gift;
import com.tellerel.core.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemGiftDetail1Binding extends ViewDataBinding {
  @NonNull
  public final Button btGet;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final TextView tvGiftDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView txGift;

  @Bindable
  protected Gift mData;

  protected ItemGiftDetail1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btGet, RoundedImageView ivIcon, TextView tvGiftDesc, TextView tvName, TextView txGift) {
    // _localFieldCount is passed through to ViewDataBinding for its bookkeeping of observed local
    // fields; this class keeps no copy.
    super(_bindingComponent, _root, _localFieldCount);
    this.btGet = btGet;
    this.ivIcon = ivIcon;
    this.tvGiftDesc = tvGiftDesc;
    this.tvName = tvName;
    this.txGift = txGift;
  }

  /**
   * Accepts null, so getData may return null and layout expressions must cope with a missing Gift.
   */
  public abstract void setData(@Nullable Gift data);

  @Nullable
  public Gift getData() {
    return mData;
  }

  @NonNull
  public static ItemGiftDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated Object overload, so both inflate paths end in inflateInternal
    // with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGiftDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal handles attachment itself, unlike the view binding classes that call addView
    // manually.
    return ViewDataBinding.<ItemGiftDetail1Binding>inflateInternal(inflater, R.layout.item_gift_detail1, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGiftDetail1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent-derived layout params; use the
    // three-argument inflate when a container is known.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGiftDetail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGiftDetail1Binding>inflateInternal(inflater, R.layout.item_gift_detail1, null, false, component);
  }

  public static ItemGiftDetail1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGiftDetail1Binding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind picks the binding class from the registered mappers by
    // layout id; the cast assumes that result is this type.
    return (ItemGiftDetail1Binding)bind(component, view, R.layout.item_gift_detail1);
  }
}
