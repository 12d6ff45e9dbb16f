/*
 * Binds the item_game_yuyue layout. It exposes the tag-list, icon, detail, name and rank views and
 * holds a YuYue in mData and a rank in mRank, which ItemGameYuyueBindingImpl writes into the
 * views, showing the rank plus one.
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
import com.elvonex.core.beans.YuYue;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tellerel.core.R;

public abstract class ItemGameYuyueBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bq;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  @Bindable
  protected YuYue mData;

  /**
   * Being an int, it is 0 until setRank is called, and that default shows as "1".
   */
  @Bindable
  protected int mRank;

  protected ItemGameYuyueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bq,
      RoundedImageView ivIcon,
      TextView tvDetail,
      TextView tvName,
      TextView tvRank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bq = bq;
    this.ivIcon = ivIcon;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
    this.tvRank = tvRank;
  }

  public abstract void setData(@Nullable YuYue data);

  @Nullable
  public YuYue getData() {
    return mData;
  }

  /**
   * The subclass implements this and also marks the rank dirty and asks for a rebind.
   */
  public abstract void setRank(int rank);

  public int getRank() {
    return mRank;
  }

  @NonNull
  public static ItemGameYuyueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_game_yuyue and returns its binding; with attachToRoot true the view is added
    // to root at once.
    return ViewDataBinding.<ItemGameYuyueBinding>inflateInternal(inflater, R.layout.item_game_yuyue, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGameYuyueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGameYuyueBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_game_yuyue, and the cast assumes that layout.
    return (ItemGameYuyueBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_game_yuyue);
  }
}
