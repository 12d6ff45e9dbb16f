/*
 * Keeps the item_game_yuyue views in step with a YuYue and a rank. Each setter stores its value,
 * sets its own dirty bit and asks for a rebind. executeBindings takes and clears the bits, then
 * updates only the views whose inputs changed. The bits are 0x1 for data, 0x2 for rank and 0x4 for
 * a full redraw.
 */
package com.tellerel.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.BR;
import com.tellerel.core.R;

public class ItemGameYuyueBindingImpl extends ItemGameYuyueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bq, 4);
        // bq and tvDetail have ids but no bound expression, so they are mapped to slots 4 and 5
        // and never written here.
        sViewsWithIds.put(R.id.tvDetail, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGameYuyueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemGameYuyueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 1 rank text, 2 icon, 3 name, 4 tag list and 5 detail, matched to the order
        // of the base constructor's parameters.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivIcon.setTag(null);
        this.tvName.setTag(null);
        this.tvRank.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both the 0x5 and 0x6 masks, so a full redraw updates the icon, the
                // name and the rank.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.elvonex.core.beans.YuYue) variable);
        }
        else if (BR.rank == variableId) {
            // The value arrives as an Object and is cast to Integer before being passed on as an
            // int.
            setRank((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.elvonex.core.beans.YuYue Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setRank(int Rank) {
        this.mRank = Rank;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rank);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so a setter that runs during the
            // write sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String dataIcon = null;
        java.lang.String dataName = null;
        com.elvonex.core.beans.YuYue data = mData;
        java.lang.String stringValueOfRankInt1 = null;
        int rank = mRank;

        // 0x5 means new data or a full redraw, so a rank change alone (0x2) does not reload the
        // icon.
        if ((dirtyFlags & 0x5L) != 0) {
                if (data != null) {
                    dataIcon = data.getIcon();
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // The rank is shown counting from one: rank 0 gives "1" and rank 9 gives "10".
                stringValueOfRankInt1 = java.lang.String.valueOf(rank + 1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.tellerel.core.helpers.DataBindingImageHelper.loadImage(this.ivIcon, dataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataName);
        }
        // A rank change alone reaches only tvRank, and a data change leaves tvRank as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRank, stringValueOfRankInt1);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
