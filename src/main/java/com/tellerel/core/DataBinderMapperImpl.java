/*
 * Resolves a view inflated from one of this module's nine bound layouts to its generated binding
 * class. A layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * constant. The switch then checks the root's tag against the expected "layout/<name>_0" string
 * and builds the binding. getLayoutId goes the other way, from tag to resource id, and
 * convertBrIdToString turns BR ids back into names.
 */
package com.tellerel.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.databinding.IncludeTuiBindingImpl;
import com.tellerel.core.databinding.ItemGameYuyueBindingImpl;
import com.tellerel.core.databinding.ItemGiftDetail1BindingImpl;
import com.tellerel.core.databinding.ItemHomeFindBindingImpl;
import com.tellerel.core.databinding.ItemHomeRecomGongnengBindingImpl;
import com.tellerel.core.databinding.ItemHomeRecomTui3BindingImpl;
import com.tellerel.core.databinding.ItemImagesBindingImpl;
import com.tellerel.core.databinding.ItemMygiftBindingImpl;
import com.tellerel.core.databinding.ItemServerV3BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_INCLUDETUI = 1;

  private static final int LAYOUT_ITEMGAMEYUYUE = 2;

  private static final int LAYOUT_ITEMGIFTDETAIL1 = 3;

  private static final int LAYOUT_ITEMHOMEFIND = 4;

  private static final int LAYOUT_ITEMHOMERECOMGONGNENG = 5;

  private static final int LAYOUT_ITEMHOMERECOMTUI3 = 6;

  private static final int LAYOUT_ITEMIMAGES = 7;

  private static final int LAYOUT_ITEMMYGIFT = 8;

  private static final int LAYOUT_ITEMSERVERV3 = 9;

  /**
   * Capacity 9, one entry per layout constant; filled once, when the class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Resource id to local constant; the R ids are resolved at build time, so the switch below
    // keeps working whatever numbers R holds.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.include_tui, LAYOUT_INCLUDETUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.item_game_yuyue, LAYOUT_ITEMGAMEYUYUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.item_gift_detail1, LAYOUT_ITEMGIFTDETAIL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.item_home_find, LAYOUT_ITEMHOMEFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.item_home_recom_gongneng, LAYOUT_ITEMHOMERECOMGONGNENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.item_home_recom_tui3, LAYOUT_ITEMHOMERECOMTUI3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.item_images, LAYOUT_ITEMIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.item_mygift, LAYOUT_ITEMMYGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tellerel.core.R.layout.item_server_v3, LAYOUT_ITEMSERVERV3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module misses and gives 0, which skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant; without it the view can't be matched, so this throws
      // instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant in the lookup needs a case here; one without a case would fall through to
      // null.
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDETUI: {
          // "_0" is the only variant tag accepted for each layout; any other tag throws below.
          if ("layout/include_tui_0".equals(tag)) {
            return new IncludeTuiBindingImpl(component, view);
          }
          // A known layout with a wrong tag fails loudly instead of returning null.
          throw new IllegalArgumentException("The tag for include_tui is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEYUYUE: {
          if ("layout/item_game_yuyue_0".equals(tag)) {
            return new ItemGameYuyueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_yuyue is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGIFTDETAIL1: {
          if ("layout/item_gift_detail1_0".equals(tag)) {
            return new ItemGiftDetail1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift_detail1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEFIND: {
          if ("layout/item_home_find_0".equals(tag)) {
            return new ItemHomeFindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_find is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMERECOMGONGNENG: {
          if ("layout/item_home_recom_gongneng_0".equals(tag)) {
            return new ItemHomeRecomGongnengBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_recom_gongneng is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMERECOMTUI3: {
          if ("layout/item_home_recom_tui3_0".equals(tag)) {
            return new ItemHomeRecomTui3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_recom_tui3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGES: {
          if ("layout/item_images_0".equals(tag)) {
            return new ItemImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_images is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYGIFT: {
          if ("layout/item_mygift_0".equals(tag)) {
            return new ItemMygiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mygift is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVERV3: {
          if ("layout/item_server_v3_0".equals(tag)) {
            return new ItemServerV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_server_v3 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts that aren't in the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined; for a known layout this method still ends in null,
      // and only a missing tag throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // "layout/item_mygift_0" gives R.layout.item_mygift, while "layout/item_mygift" without the
    // suffix misses and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside the table, such as 13, gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Pulls in the base adapters' mapper so that its bindings are found through the merged mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the table is built on the first call to convertBrIdToString and not when
   * the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 13 for ids 0 to 12, matching BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Each name and number here must match a constant in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "config");
      sKeys.put(2, "data");
      sKeys.put(3, "desc");
      sKeys.put(4, "desc2");
      sKeys.put(5, "info");
      sKeys.put(6, "myGameIcon");
      sKeys.put(7, "proxy");
      sKeys.put(8, "quanziIcon");
      sKeys.put(9, "rank");
      sKeys.put(10, "text");
      sKeys.put(11, "title");
      sKeys.put(12, "vm");
    }
  }

  /**
   * Another holder, built on the first getLayoutId call; its keys are the same tags that the
   * switch compares.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 9, one entry per layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Tag to resource id, the reverse of the tag checks in getDataBinder.
      sKeys.put("layout/include_tui_0", com.tellerel.core.R.layout.include_tui);
      sKeys.put("layout/item_game_yuyue_0", com.tellerel.core.R.layout.item_game_yuyue);
      sKeys.put("layout/item_gift_detail1_0", com.tellerel.core.R.layout.item_gift_detail1);
      sKeys.put("layout/item_home_find_0", com.tellerel.core.R.layout.item_home_find);
      sKeys.put("layout/item_home_recom_gongneng_0", com.tellerel.core.R.layout.item_home_recom_gongneng);
      sKeys.put("layout/item_home_recom_tui3_0", com.tellerel.core.R.layout.item_home_recom_tui3);
      sKeys.put("layout/item_images_0", com.tellerel.core.R.layout.item_images);
      sKeys.put("layout/item_mygift_0", com.tellerel.core.R.layout.item_mygift);
      sKeys.put("layout/item_server_v3_0", com.tellerel.core.R.layout.item_server_v3);
    }
  }
}
