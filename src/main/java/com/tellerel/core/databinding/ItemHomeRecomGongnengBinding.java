/*
 * Declares the ivIcon and tvName handles and the GongNeng variable of the item_home_recom_gongneng
 * layout; the subclass implements setData and writes the values into the views. inflate builds the
 * binding from the layout id through ViewDataBinding, and bind attaches one to a view already
 * inflated from that layout.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elvonex.core.beans.GongNeng;
import com.tellerel.core.R;

public abstract class ItemHomeRecomGongnengBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Set only through the subclass's setData and null until then; getData hands back the same
   * reference.
   */
  @Bindable
  protected GongNeng mData;

  protected ItemHomeRecomGongnengBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  public abstract void setData(@Nullable GongNeng data);

  @Nullable
  public GongNeng getData() {
    return mData;
  }

  @NonNull
  public static ItemHomeRecomGongnengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemHomeRecomGongnengBinding>inflateInternal(inflater, R.layout.item_home_recom_gongneng, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeRecomGongnengBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the row goes.
    return inflate(inflater, null, false);
  }

  public static ItemHomeRecomGongnengBinding bind(@NonNull View view) {
    return (ItemHomeRecomGongnengBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_home_recom_gongneng);
  }
}
