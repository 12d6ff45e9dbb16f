/*
 * Binds the dialog_share_link layout, a LinearLayout root holding ten required views. These are a
 * close image, four action images, a cancel text view and four RelativeLayout containers. inflate
 * builds the tree and delegates to bind. bind resolves every child by id before calling the
 * private constructor, so all fields are non-null once a holder exists. A layout missing any of
 * the ten makes bind throw NullPointerException naming that view's resource.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;

public final class DialogShareLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close control is an ImageView, not a Button, so click handling must be attached as a plain
   * view listener.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView imgCopyLink;

  @NonNull
  public final ImageView imgSaveImg;

  @NonNull
  public final ImageView imgWechat;

  @NonNull
  public final ImageView imgWechatMoment;

  /**
   * Declared as a TextView in the layout even though it serves as a cancel control; changing its
   * tag to another widget type needs this field type changed too.
   */
  @NonNull
  public final TextView shareCancelBtn;

  /**
   * The four RelativeLayout fields are the containers that wrap the matching image fields, each
   * located by its own id rather than derived from the image.
   */
  @NonNull
  public final RelativeLayout viewCopyLink;

  @NonNull
  public final RelativeLayout viewSaveImage;

  @NonNull
  public final RelativeLayout viewShareWechat;

  @NonNull
  public final RelativeLayout viewShareWechatMoment;

  private DialogShareLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView imgCopyLink, @NonNull ImageView imgSaveImg, @NonNull ImageView imgWechat,
      @NonNull ImageView imgWechatMoment, @NonNull TextView shareCancelBtn,
      @NonNull RelativeLayout viewCopyLink, @NonNull RelativeLayout viewSaveImage,
      @NonNull RelativeLayout viewShareWechat, @NonNull RelativeLayout viewShareWechatMoment) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgCopyLink = imgCopyLink;
    this.imgSaveImg = imgSaveImg;
    this.imgWechat = imgWechat;
    this.imgWechatMoment = imgWechatMoment;
    this.shareCancelBtn = shareCancelBtn;
    this.viewCopyLink = viewCopyLink;
    this.viewSaveImage = viewSaveImage;
    this.viewShareWechat = viewShareWechat;
    this.viewShareWechatMoment = viewShareWechatMoment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled outside the inflater: inflate never attaches, and the explicit
    // addView follows only when attachToParent is true. That call requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkBinding bind(@NonNull View rootView) {
    // Lookups stop at the first failure and id then names it. For example, if viewSaveImage is
    // absent, the seven earlier views were found, and the exception reports viewSaveImage while
    // the last two are never searched.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imgCopyLink;
      ImageView imgCopyLink = rootView.findViewById(id);
      if (imgCopyLink == null) {
        break missingId;
      }

      id = R.id.imgSaveImg;
      ImageView imgSaveImg = rootView.findViewById(id);
      if (imgSaveImg == null) {
        break missingId;
      }

      id = R.id.imgWechat;
      ImageView imgWechat = rootView.findViewById(id);
      if (imgWechat == null) {
        break missingId;
      }

      id = R.id.imgWechatMoment;
      ImageView imgWechatMoment = rootView.findViewById(id);
      if (imgWechatMoment == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case; the lookup relies only on
      // the id.
      id = R.id.share_cancel_btn;
      TextView shareCancelBtn = rootView.findViewById(id);
      if (shareCancelBtn == null) {
        break missingId;
      }

      id = R.id.viewCopyLink;
      RelativeLayout viewCopyLink = rootView.findViewById(id);
      if (viewCopyLink == null) {
        break missingId;
      }

      id = R.id.viewSaveImage;
      RelativeLayout viewSaveImage = rootView.findViewById(id);
      if (viewSaveImage == null) {
        break missingId;
      }

      id = R.id.viewShareWechat;
      RelativeLayout viewShareWechat = rootView.findViewById(id);
      if (viewShareWechat == null) {
        break missingId;
      }

      id = R.id.viewShareWechatMoment;
      RelativeLayout viewShareWechatMoment = rootView.findViewById(id);
      if (viewShareWechatMoment == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly, since several
      // parameters share the type ImageView or RelativeLayout and a swap would still compile.
      return new DialogShareLinkBinding((LinearLayout) rootView, btnClose, imgCopyLink, imgSaveImg,
          imgWechat, imgWechatMoment, shareCancelBtn, viewCopyLink, viewSaveImage, viewShareWechat,
          viewShareWechatMoment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
