/*
 * Declares the view references and the bindable Gift for the item_mygift layout, leaving setData
 * to a subclass. The static inflate and bind methods go through ViewDataBinding with the layout id
 * and cast the result to this type. They use DataBindingUtil's default component unless one is
 * passed in.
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

import com.elvonex.core.beans.Gift;
import com.tellerel.core.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemMygiftBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final RoundedImageView ivIcon;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPercentLeft;
    @NonNull
    public final TextView tvTime;
    @Bindable
    protected Gift mData;
    protected ItemMygiftBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDelete,
            RoundedImageView ivIcon, TextView tvCopy, TextView tvDesc, TextView tvName, TextView tvPercentLeft,
            TextView tvTime) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDelete = ivDelete;
        this.ivIcon = ivIcon;
        this.tvCopy = tvCopy;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvPercentLeft = tvPercentLeft;
        this.tvTime = tvTime;
    }
    /**
     * ItemMygiftBindingImpl stores the value, marks it dirty and schedules a rebind.
     */
    public abstract void setData(@Nullable Gift Data);
    @Nullable
    public Gift getData() {
        return mData;
    }
    @NonNull
    public static ItemMygiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMygiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMygiftBinding>inflateInternal(inflater, R.layout.item_mygift, root, attachToRoot, component);
    }
    @NonNull
    public static ItemMygiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMygiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and detached, so the caller must add the root to a container
        // itself.
        return ViewDataBinding.<ItemMygiftBinding>inflateInternal(inflater, R.layout.item_mygift, null, false, component);
    }
    public static ItemMygiftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMygiftBinding bind(@NonNull View view, @Nullable Object component) {
        // The base-class lookup by layout id picks the binding class, and its result is cast to
        // this type.
        return (ItemMygiftBinding)bind(component, view, R.layout.item_mygift);
    }
}
