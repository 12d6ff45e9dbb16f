/*
 * Holds direct references to the ten child views of the my_gift_dailog_bottom layout, whose root
 * must be a LinearLayout. inflate creates the tree and passes it to bind. bind looks up every
 * child by id in a fixed order and throws as soon as one is absent, and the private constructor
 * only stores what bind found. Eight children are text views, one is an ImageView and
 * myGiftTextGameCopy is a Button, so the layout must use those types for these ids.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;

public final class MyGiftDailogBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView myGiftImageView;

  @NonNull
  public final TextView myGiftTextGameApply;

  @NonNull
  public final TextView myGiftTextGameApplySmall;

  @NonNull
  public final TextView myGiftTextGameContent;

  @NonNull
  public final TextView myGiftTextGameContentSmall;

  @NonNull
  public final Button myGiftTextGameCopy;

  @NonNull
  public final TextView myGiftTextGameIllustrate;

  @NonNull
  public final TextView myGiftTextGameIllustrateSmall;

  @NonNull
  public final TextView myGiftTextGameName;

  @NonNull
  public final TextView myGiftTextGameTime;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of these fields is ever null.
   */
  private MyGiftDailogBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView myGiftImageView, @NonNull TextView myGiftTextGameApply,
      @NonNull TextView myGiftTextGameApplySmall, @NonNull TextView myGiftTextGameContent,
      @NonNull TextView myGiftTextGameContentSmall, @NonNull Button myGiftTextGameCopy,
      @NonNull TextView myGiftTextGameIllustrate, @NonNull TextView myGiftTextGameIllustrateSmall,
      @NonNull TextView myGiftTextGameName, @NonNull TextView myGiftTextGameTime) {
    this.rootView = rootView;
    this.myGiftImageView = myGiftImageView;
    this.myGiftTextGameApply = myGiftTextGameApply;
    this.myGiftTextGameApplySmall = myGiftTextGameApplySmall;
    this.myGiftTextGameContent = myGiftTextGameContent;
    this.myGiftTextGameContentSmall = myGiftTextGameContentSmall;
    this.myGiftTextGameCopy = myGiftTextGameCopy;
    this.myGiftTextGameIllustrate = myGiftTextGameIllustrate;
    this.myGiftTextGameIllustrateSmall = myGiftTextGameIllustrateSmall;
    this.myGiftTextGameName = myGiftTextGameName;
    this.myGiftTextGameTime = myGiftTextGameTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGiftDailogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent LayoutParams and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyGiftDailogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the layout's own root, and the view is
    // added by hand below. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.my_gift_dailog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGiftDailogBottomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so when a lookup breaks out of this block, id still
    // names the missing view and the lookups after it are skipped.
    missingId: {
      id = R.id.my_gift_imageView;
      ImageView myGiftImageView = rootView.findViewById(id);
      if (myGiftImageView == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_apply;
      TextView myGiftTextGameApply = rootView.findViewById(id);
      if (myGiftTextGameApply == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_apply_small;
      TextView myGiftTextGameApplySmall = rootView.findViewById(id);
      if (myGiftTextGameApplySmall == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_content;
      TextView myGiftTextGameContent = rootView.findViewById(id);
      if (myGiftTextGameContent == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_content_small;
      TextView myGiftTextGameContentSmall = rootView.findViewById(id);
      if (myGiftTextGameContentSmall == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_copy;
      // Declared as a Button, so the view behind this id must be a Button, or the assignment
      // throws ClassCastException.
      Button myGiftTextGameCopy = rootView.findViewById(id);
      if (myGiftTextGameCopy == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_illustrate;
      TextView myGiftTextGameIllustrate = rootView.findViewById(id);
      if (myGiftTextGameIllustrate == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_illustrate_small;
      TextView myGiftTextGameIllustrateSmall = rootView.findViewById(id);
      if (myGiftTextGameIllustrateSmall == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_name;
      TextView myGiftTextGameName = rootView.findViewById(id);
      if (myGiftTextGameName == null) {
        break missingId;
      }

      id = R.id.my_gift_text_game_time;
      TextView myGiftTextGameTime = rootView.findViewById(id);
      if (myGiftTextGameTime == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout.
      return new MyGiftDailogBottomBinding((LinearLayout) rootView, myGiftImageView,
          myGiftTextGameApply, myGiftTextGameApplySmall, myGiftTextGameContent,
          myGiftTextGameContentSmall, myGiftTextGameCopy, myGiftTextGameIllustrate,
          myGiftTextGameIllustrateSmall, myGiftTextGameName, myGiftTextGameTime);
    }
    // Converts the id to its resource name for the message, so the error names the missing view
    // rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
