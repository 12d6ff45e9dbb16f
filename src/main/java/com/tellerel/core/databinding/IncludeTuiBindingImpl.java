/*
 * Keeps the include_tui views in step with a Game1. setData sets a dirty bit and asks for a
 * rebind; executeBindings later reads and clears the bits and writes the game's icon and name. The
 * views are looked up once into four slots at construction. Bit 0x1 marks new data and bit 0x2
 * marks a full redraw.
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

public class IncludeTuiBindingImpl extends IncludeTuiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rev has an id but no bound expression, so it is only mapped, to slot 3, while slots 1
        // and 2 hold the icon and the name.
        sViewsWithIds.put(R.id.rev, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeTuiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeTuiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapped views drop their binding tags once they have been found.
        this.mboundView0.setTag(null);
        this.ivIcon.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x2 alone, which still passes the 0x3
                // mask in executeBindings.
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
            setData((com.elvonex.core.beans.Game1) variable);
        }
        else {
            // Any id other than data gets false, and nothing changes.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.elvonex.core.beans.Game1 Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            // The bits are read and cleared under the lock, so a setData that runs during the
            // write sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String dataIcon = null;
        java.lang.String dataName = null;
        com.elvonex.core.beans.Game1 data = mData;

        // With null data both values stay null and are still written to the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    dataIcon = data.getIcon();
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.tellerel.core.helpers.DataBindingImageHelper.loadImage(this.ivIcon, dataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
