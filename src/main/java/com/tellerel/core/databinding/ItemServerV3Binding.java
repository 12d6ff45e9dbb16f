/*
 * Declares the view handles of the item_server_v3 layout, including two RecyclerViews (bq and
 * rvImages) and the btDiscount button, plus the ServerV3 variable whose setData the subclass
 * implements. The factories inflate or bind that layout through ViewDataBinding. The subclass
 * fills only ivIcon and tvName, so callers set up the lists, the button and tvTime through these
 * fields.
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
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.beans.ServerV3;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tellerel.core.R;

public abstract class ItemServerV3Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bq;

  @NonNull
  public final Button btDiscount;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Holds the last value passed to setData, which getData reads back; it is null until set.
   */
  @Bindable
  protected ServerV3 mData;

  protected ItemServerV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bq,
      Button btDiscount,
      RoundedImageView ivIcon,
      RecyclerView rvImages,
      TextView tvName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bq = bq;
    this.btDiscount = btDiscount;
    this.ivIcon = ivIcon;
    this.rvImages = rvImages;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  public abstract void setData(@Nullable ServerV3 data);

  @Nullable
  public ServerV3 getData() {
    return mData;
  }

  @NonNull
  public static ItemServerV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemServerV3Binding>inflateInternal(inflater, R.layout.item_server_v3, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemServerV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a parent are applied and the caller
    // attaches the root.
    return inflate(inflater, null, false);
  }

  public static ItemServerV3Binding bind(@NonNull View view) {
    // Looks up or creates the binding through the default component with the item_server_v3 id,
    // then casts it.
    return (ItemServerV3Binding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_server_v3);
  }
}
