/*
 * Declares the handles of the item_home_recom_tui3 layout (ivPicture, rb, tvName, tvType) and its
 * Guanfangtuijian variable, with setData left to the subclass. The static factories inflate or
 * bind that layout through ViewDataBinding. The subclass writes only the picture and the name, so
 * callers reach rb and tvType only through these public fields.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.elvonex.core.beans.Guanfangtuijian;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tellerel.core.R;
import com.tellerel.core.uis.GradeBar;

public abstract class ItemHomeRecomTui3Binding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivPicture;

  @NonNull
  public final GradeBar rb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  /**
   * Holds the last value given to setData and is null before the first call; getData returns this
   * same reference.
   */
  @Bindable
  protected Guanfangtuijian mData;

  protected ItemHomeRecomTui3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivPicture,
      GradeBar rb,
      TextView tvName,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPicture = ivPicture;
    this.rb = rb;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  public abstract void setData(@Nullable Guanfangtuijian data);

  @Nullable
  public Guanfangtuijian getData() {
    return mData;
  }

  @NonNull
  public static ItemHomeRecomTui3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemHomeRecomTui3Binding>inflateInternal(inflater, R.layout.item_home_recom_tui3, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeRecomTui3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHomeRecomTui3Binding bind(@NonNull View view) {
    // The layout id passed here tells ViewDataBinding which binding to build for the view; the
    // result is cast to this type.
    return (ItemHomeRecomTui3Binding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_home_recom_tui3);
  }
}
