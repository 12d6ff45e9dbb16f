/*
 * Keeps one dirty-bit word for the item_home_find binding. setData and invalidateAll set bits and
 * ask for a rebind; executeBindings later clears the bits and copies the News title and image into
 * tvTitle and ivImage. The constructor maps the inflated views into five slots and ends with
 * invalidateAll, so the first pass always runs. tvDetail and ivQuxiao are found by id only and are
 * never written here.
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

public class ItemHomeFindBindingImpl extends ItemHomeFindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no expression get the slot given here. They come after the
        // root in slot 0 and the bound views in slots 1 and 2.
        sViewsWithIds.put(R.id.tvDetail, 3);
        sViewsWithIds.put(R.id.ivQuxiao, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemHomeFindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHomeFindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order: 2 is ivImage, 4 is ivQuxiao, 3 is
        // tvDetail and 1 is tvTitle.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the tag-placed views in slots 0 to 2 have their tags cleared; the id-only views
        // keep theirs.
        this.mboundView0.setTag(null);
        this.ivImage.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setData((com.elvonex.core.beans.News) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.elvonex.core.beans.News Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps a pending 0x2. After construction the word is 0x2, a setData makes it
            // 0x3, and the next pass sees that 0x3 & 0x3 is non-zero.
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
            // The flags are copied and zeroed under the lock, so a setData that lands during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataImage = null;
        com.elvonex.core.beans.News data = mData;

        // A null News leaves both values null, and they are still pushed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    dataTitle = data.getTitle();
                    dataImage = data.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
            com.tellerel.core.helpers.DataBindingImageHelper.loadImage(this.ivImage, dataImage);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
