/*
 * Declares the typed view handles and the News variable for the item_home_find layout, and leaves
 * setData to a subclass that pushes the values into the views. The static inflate and bind methods
 * go through ViewDataBinding, which builds the concrete binding for that layout id. Callers then
 * set a News and reach the four views through the public fields.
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
import com.elvonex.core.beans.News;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tellerel.core.R;

public abstract class ItemHomeFindBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivQuxiao;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the subclass's setData writes this field, so it stays null until a News is set, and
   * getData returns it as is.
   */
  @Bindable
  protected News mData;

  protected ItemHomeFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivImage,
      ImageView ivQuxiao,
      TextView tvDetail,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.ivQuxiao = ivQuxiao;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  public abstract void setData(@Nullable News data);

  @Nullable
  public News getData() {
    return mData;
  }

  @NonNull
  public static ItemHomeFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemHomeFindBinding>inflateInternal(inflater, R.layout.item_home_find, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params apply and the caller attaches the
    // view itself.
    return inflate(inflater, null, false);
  }

  public static ItemHomeFindBinding bind(@NonNull View view) {
    return (ItemHomeFindBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_home_find);
  }
}
