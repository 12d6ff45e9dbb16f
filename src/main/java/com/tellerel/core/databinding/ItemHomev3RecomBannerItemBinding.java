/*
 * Holds direct references to the views of the item_homev3_recom_banner_item layout, whose root
 * must be a ConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up
 * each child by id and fails on the first one absent, and the private constructor only stores what
 * bind found.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemHomev3RecomBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bq;

  @NonNull
  public final ConstraintLayout grayLayer;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameType;

  @NonNull
  public final RoundedImageView xinrenImage;

  private ItemHomev3RecomBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bq, @NonNull ConstraintLayout grayLayer,
      @NonNull RoundedImageView image, @NonNull ImageView ivGameIcon, @NonNull TextView tvDetail,
      @NonNull TextView tvGameName, @NonNull TextView tvGameType,
      @NonNull RoundedImageView xinrenImage) {
    this.rootView = rootView;
    this.bq = bq;
    this.grayLayer = grayLayer;
    this.image = image;
    this.ivGameIcon = ivGameIcon;
    this.tvDetail = tvDetail;
    this.tvGameName = tvGameName;
    this.tvGameType = tvGameType;
    this.xinrenImage = xinrenImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomev3RecomBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent LayoutParams, and the view comes
    // back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomev3RecomBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so bind always receives the
    // layout's own root. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_homev3_recom_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomev3RecomBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. Breaking out therefore leaves id naming
    // the first missing view, and the later views are not checked.
    missingId: {
      id = R.id.bq;
      RecyclerView bq = rootView.findViewById(id);
      if (bq == null) {
        break missingId;
      }

      id = R.id.grayLayer;
      ConstraintLayout grayLayer = rootView.findViewById(id);
      if (grayLayer == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = rootView.findViewById(id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvGameType;
      TextView tvGameType = rootView.findViewById(id);
      if (tvGameType == null) {
        break missingId;
      }

      // The field xinrenImage maps to the id xinren_image, and the layout must keep that id for
      // this lookup to succeed.
      id = R.id.xinren_image;
      RoundedImageView xinrenImage = rootView.findViewById(id);
      if (xinrenImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // a view from another layout is passed in.
      return new ItemHomev3RecomBannerItemBinding((ConstraintLayout) rootView, bq, grayLayer, image,
          ivGameIcon, tvDetail, tvGameName, tvGameType, xinrenImage);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
