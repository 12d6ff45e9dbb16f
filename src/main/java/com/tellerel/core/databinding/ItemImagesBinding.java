/*
 * Base binding for the item_images layout. Its only state is a String variable, and it exposes no
 * view fields. The subclass's setData stores the String and shows it. inflate and bind create or
 * attach the binding for that layout id through ViewDataBinding.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

public abstract class ItemImagesBinding extends ViewDataBinding {
  /**
   * Null until setData is called; getData returns this field.
   */
  @Bindable
  protected String mData;

  protected ItemImagesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable String data);

  @Nullable
  public String getData() {
    return mData;
  }

  @NonNull
  public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemImagesBinding>inflateInternal(inflater, R.layout.item_images, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  public static ItemImagesBinding bind(@NonNull View view) {
    return (ItemImagesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_images);
  }
}
