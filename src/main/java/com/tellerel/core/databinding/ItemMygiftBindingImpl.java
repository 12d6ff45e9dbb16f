/*
 * Shows a Gift's card name in tvName and loads its icon into ivIcon through
 * DataBindingImageHelper, for one item_mygift row. setData and invalidateAll raise bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under a lock,
 * reads the Gift once and updates both views. The other five views are only passed to the base
 * class as references.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.BR;
import com.tellerel.core.R;

public class ItemMygiftBindingImpl extends ItemMygiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These five views take slots 3 to 7 by id; slots 0 to 2 are the root, ivIcon and tvName.
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
        sViewsWithIds.put(R.id.tvCopy, 5);
        sViewsWithIds.put(R.id.tvPercentLeft, 6);
        sViewsWithIds.put(R.id.ivDelete, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemMygiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is one more than the highest slot used, which is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemMygiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.ivIcon.setTag(null);
        // The root must be a RelativeLayout, or this cast fails.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone suffices because executeBindings checks the mask 0x3, so dropping a
                // pending data bit here has no effect.
                mDirtyFlags = 0x2L;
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
            // Unknown ids return false, and a non-Gift value throws ClassCastException at the
            // cast.
            setData((com.elvonex.core.beans.Gift) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.elvonex.core.beans.Gift Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The flag is raised before requestRebind, so the pass that requestRebind schedules binds
        // the new Gift.
        notifyPropertyChanged(BR.data);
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
            // Reading and clearing in one locked block means a setData during the pass sets a new
            // bit rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataCardname = null;
        com.elvonex.core.beans.Gift data = mData;
        java.lang.String dataIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, dataIcon and dataCardname stay null and are still handed to the
                // views. For example, setData(null) passes null to loadImage and clears tvName.
                if (data != null) {
                    // read data.cardname
                    dataCardname = data.getCardname();
                    // read data.icon
                    dataIcon = data.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tellerel.core.helpers.DataBindingImageHelper.loadImage(this.ivIcon, dataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataCardname);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
