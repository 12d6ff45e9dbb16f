/*
 * Binds the include_tui layout. It exposes the icon, name and tag-list views and holds the game in
 * mData, while IncludeTuiBindingImpl writes that game's icon and name into the views.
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
import androidx.recyclerview.widget.RecyclerView;
import com.elvonex.core.beans.Game1;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tellerel.core.R;

public abstract class IncludeTuiBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final RecyclerView rev;

  @NonNull
  public final TextView tvName;

  /**
   * Set only through setData; getData reads it back and returns null until then.
   */
  @Bindable
  protected Game1 mData;

  protected IncludeTuiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivIcon,
      RecyclerView rev,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.rev = rev;
    this.tvName = tvName;
  }

  public abstract void setData(@Nullable Game1 data);

  @Nullable
  public Game1 getData() {
    return mData;
  }

  @NonNull
  public static IncludeTuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates include_tui and returns its binding; with attachToRoot true the view is added to
    // root at once.
    return ViewDataBinding.<IncludeTuiBinding>inflateInternal(inflater, R.layout.include_tui, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeTuiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  public static IncludeTuiBinding bind(@NonNull View view) {
    // Binds a view already inflated from include_tui, and the cast assumes that layout.
    return (IncludeTuiBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_tui);
  }
}
