/*
 * Holds typed references to the views of the main_activity_bind_person_valid layout, so callers
 * can reach its edit fields, images, rows, labels, button and embedded toolbar without doing their
 * own id lookups. The two inflate methods build the view tree from the layout and hand it to bind.
 * bind resolves every required id under the root in a fixed order and passes the results to the
 * private constructor. It either returns a fully populated instance or throws for the first id it
 * cannot find, so every public field of a returned instance is non-null and never changes
 * afterwards.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.databinding.ToolbarBinding;
import com.midarel.market.admin.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * one instance corresponds to one view tree.
 */
public final class MainActivityBindPersonValidBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and returned by getRoot; bind casts it to
   * RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field matches the id spelled in snake case, e.g. etAddress comes from
   * R.id.et_address and rlPersonNo from R.id.rl_person_no; all are looked up once in bind.
   */
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCompCardNo;

  @NonNull
  public final EditText etCompEffectTime;

  @NonNull
  public final EditText etCompExpireTime;

  @NonNull
  public final EditText etCompName;

  @NonNull
  public final EditText etEffectTime;

  @NonNull
  public final EditText etExpireTime;

  @NonNull
  public final EditText etPassportCardNo;

  @NonNull
  public final EditText etPassportExpireTime;

  @NonNull
  public final EditText etPassportName;

  @NonNull
  public final EditText etPassportTime;

  @NonNull
  public final EditText etPersonId;

  @NonNull
  public final EditText etPersonName;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgCert;

  @NonNull
  public final ImageView imgPassport;

  @NonNull
  public final ImageView ivGuohui;

  @NonNull
  public final ImageView ivPerson;

  /**
   * Unlike the other fields, this holds a ToolbarBinding built from the view with id my_toolbar
   * rather than that view itself.
   */
  @NonNull
  public final ToolbarBinding myToolbar;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final RelativeLayout rlCertType;

  @NonNull
  public final RelativeLayout rlCompCardNo;

  @NonNull
  public final RelativeLayout rlCompCert;

  @NonNull
  public final RelativeLayout rlCompEffectTime;

  @NonNull
  public final RelativeLayout rlCompExpireTime;

  @NonNull
  public final RelativeLayout rlCompName;

  @NonNull
  public final RelativeLayout rlImgPassport;

  @NonNull
  public final RelativeLayout rlNation;

  @NonNull
  public final RelativeLayout rlPaperType;

  @NonNull
  public final RelativeLayout rlPassportCardNo;

  @NonNull
  public final RelativeLayout rlPassportExpireTime;

  @NonNull
  public final RelativeLayout rlPassportName;

  @NonNull
  public final RelativeLayout rlPassportTime;

  @NonNull
  public final RelativeLayout rlPersonAddress;

  @NonNull
  public final RelativeLayout rlPersonEffectTime;

  @NonNull
  public final RelativeLayout rlPersonExpireTime;

  @NonNull
  public final RelativeLayout rlPersonImg;

  @NonNull
  public final RelativeLayout rlPersonName;

  @NonNull
  public final RelativeLayout rlPersonNo;

  @NonNull
  public final TextView tvCertType;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNationType;

  @NonNull
  public final TextView tvPaperType;

  @NonNull
  public final TextView tvRefuseReason;

  @NonNull
  public final TextView tvTitleCert;

  @NonNull
  public final TextView tvTitleHintCert;

  @NonNull
  public final TextView tvTitleHintIdCard;

  @NonNull
  public final TextView tvTitleHintPassport;

  @NonNull
  public final TextView tvTitleIdCard;

  @NonNull
  public final TextView tvTitlePassport;

  @NonNull
  public final TextView tvTitlePersonId;

  @NonNull
  public final TextView tvTitlePersonName;

  /**
   * Typed as plain View, so any widget class carrying id v_split satisfies the lookup.
   */
  @NonNull
  public final View vSplit;

  /**
   * Only stores its arguments and checks none of them; bind is relied on to pass non-null views in
   * exactly the order these parameters are declared.
   */
  private MainActivityBindPersonValidBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etAddress, @NonNull EditText etCompCardNo, @NonNull EditText etCompEffectTime,
      @NonNull EditText etCompExpireTime, @NonNull EditText etCompName,
      @NonNull EditText etEffectTime, @NonNull EditText etExpireTime,
      @NonNull EditText etPassportCardNo, @NonNull EditText etPassportExpireTime,
      @NonNull EditText etPassportName, @NonNull EditText etPassportTime,
      @NonNull EditText etPersonId, @NonNull EditText etPersonName, @NonNull ImageView imgArrow,
      @NonNull ImageView imgCert, @NonNull ImageView imgPassport, @NonNull ImageView ivGuohui,
      @NonNull ImageView ivPerson, @NonNull ToolbarBinding myToolbar, @NonNull Button nextBtn,
      @NonNull RelativeLayout rlBtn, @NonNull RelativeLayout rlCertType,
      @NonNull RelativeLayout rlCompCardNo, @NonNull RelativeLayout rlCompCert,
      @NonNull RelativeLayout rlCompEffectTime, @NonNull RelativeLayout rlCompExpireTime,
      @NonNull RelativeLayout rlCompName, @NonNull RelativeLayout rlImgPassport,
      @NonNull RelativeLayout rlNation, @NonNull RelativeLayout rlPaperType,
      @NonNull RelativeLayout rlPassportCardNo, @NonNull RelativeLayout rlPassportExpireTime,
      @NonNull RelativeLayout rlPassportName, @NonNull RelativeLayout rlPassportTime,
      @NonNull RelativeLayout rlPersonAddress, @NonNull RelativeLayout rlPersonEffectTime,
      @NonNull RelativeLayout rlPersonExpireTime, @NonNull RelativeLayout rlPersonImg,
      @NonNull RelativeLayout rlPersonName, @NonNull RelativeLayout rlPersonNo,
      @NonNull TextView tvCertType, @NonNull TextView tvHint, @NonNull TextView tvNationType,
      @NonNull TextView tvPaperType, @NonNull TextView tvRefuseReason, @NonNull TextView tvTitleCert,
      @NonNull TextView tvTitleHintCert, @NonNull TextView tvTitleHintIdCard,
      @NonNull TextView tvTitleHintPassport, @NonNull TextView tvTitleIdCard,
      @NonNull TextView tvTitlePassport, @NonNull TextView tvTitlePersonId,
      @NonNull TextView tvTitlePersonName, @NonNull View vSplit) {
    // The stored references are the same view objects found in the tree, so changes made through a
    // field act on the live views.
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etCompCardNo = etCompCardNo;
    this.etCompEffectTime = etCompEffectTime;
    this.etCompExpireTime = etCompExpireTime;
    this.etCompName = etCompName;
    this.etEffectTime = etEffectTime;
    this.etExpireTime = etExpireTime;
    this.etPassportCardNo = etPassportCardNo;
    this.etPassportExpireTime = etPassportExpireTime;
    this.etPassportName = etPassportName;
    this.etPassportTime = etPassportTime;
    this.etPersonId = etPersonId;
    this.etPersonName = etPersonName;
    this.imgArrow = imgArrow;
    this.imgCert = imgCert;
    this.imgPassport = imgPassport;
    this.ivGuohui = ivGuohui;
    this.ivPerson = ivPerson;
    this.myToolbar = myToolbar;
    this.nextBtn = nextBtn;
    this.rlBtn = rlBtn;
    this.rlCertType = rlCertType;
    this.rlCompCardNo = rlCompCardNo;
    this.rlCompCert = rlCompCert;
    this.rlCompEffectTime = rlCompEffectTime;
    this.rlCompExpireTime = rlCompExpireTime;
    this.rlCompName = rlCompName;
    this.rlImgPassport = rlImgPassport;
    this.rlNation = rlNation;
    this.rlPaperType = rlPaperType;
    this.rlPassportCardNo = rlPassportCardNo;
    this.rlPassportExpireTime = rlPassportExpireTime;
    this.rlPassportName = rlPassportName;
    this.rlPassportTime = rlPassportTime;
    this.rlPersonAddress = rlPersonAddress;
    this.rlPersonEffectTime = rlPersonEffectTime;
    this.rlPersonExpireTime = rlPersonExpireTime;
    this.rlPersonImg = rlPersonImg;
    this.rlPersonName = rlPersonName;
    this.rlPersonNo = rlPersonNo;
    this.tvCertType = tvCertType;
    this.tvHint = tvHint;
    this.tvNationType = tvNationType;
    this.tvPaperType = tvPaperType;
    this.tvRefuseReason = tvRefuseReason;
    this.tvTitleCert = tvTitleCert;
    this.tvTitleHintCert = tvTitleHintCert;
    this.tvTitleHintIdCard = tvTitleHintIdCard;
    this.tvTitleHintPassport = tvTitleHintPassport;
    this.tvTitleIdCard = tvTitleIdCard;
    this.tvTitlePassport = tvTitlePassport;
    this.tvTitlePersonId = tvTitlePersonId;
    this.tvTitlePersonName = tvTitlePersonName;
    this.vSplit = vSplit;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent: with a null parent the root gets no parent-generated
   * layout params and is attached nowhere.
   */
  @NonNull
  public static MainActivityBindPersonValidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBindPersonValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false even when attachToParent is true; the parent is passed only so
    // LayoutInflater builds matching LayoutParams for the root, and attaching is done below so
    // that this call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.main_activity_bind_person_valid, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants and returns the first match, so a
   * duplicated id resolves to whichever view that search meets first.
   */
  @NonNull
  public static MainActivityBindPersonValidBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom in this fixed order, and id always holds the one currently being
      // checked, which is the id the error message later reports.
      id = R.id.et_address;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_comp_card_no;
      EditText etCompCardNo = rootView.findViewById(id);
      // Example: if et_address is found but et_comp_card_no is not, id equals R.id.et_comp_card_no
      // when this break runs, no later id is looked up, and the exception names et_comp_card_no.
      if (etCompCardNo == null) {
        break missingId;
      }

      id = R.id.et_comp_effect_time;
      EditText etCompEffectTime = rootView.findViewById(id);
      if (etCompEffectTime == null) {
        break missingId;
      }

      id = R.id.et_comp_expire_time;
      EditText etCompExpireTime = rootView.findViewById(id);
      if (etCompExpireTime == null) {
        break missingId;
      }

      id = R.id.et_comp_name;
      EditText etCompName = rootView.findViewById(id);
      if (etCompName == null) {
        break missingId;
      }

      id = R.id.et_effect_time;
      EditText etEffectTime = rootView.findViewById(id);
      if (etEffectTime == null) {
        break missingId;
      }

      id = R.id.et_expire_time;
      EditText etExpireTime = rootView.findViewById(id);
      if (etExpireTime == null) {
        break missingId;
      }

      id = R.id.et_passport_card_no;
      EditText etPassportCardNo = rootView.findViewById(id);
      if (etPassportCardNo == null) {
        break missingId;
      }

      id = R.id.et_passport_expire_time;
      EditText etPassportExpireTime = rootView.findViewById(id);
      if (etPassportExpireTime == null) {
        break missingId;
      }

      id = R.id.et_passport_name;
      EditText etPassportName = rootView.findViewById(id);
      if (etPassportName == null) {
        break missingId;
      }

      id = R.id.et_passport_time;
      EditText etPassportTime = rootView.findViewById(id);
      if (etPassportTime == null) {
        break missingId;
      }

      id = R.id.et_person_id;
      EditText etPersonId = rootView.findViewById(id);
      if (etPersonId == null) {
        break missingId;
      }

      id = R.id.et_person_name;
      EditText etPersonName = rootView.findViewById(id);
      if (etPersonName == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_cert;
      ImageView imgCert = rootView.findViewById(id);
      if (imgCert == null) {
        break missingId;
      }

      id = R.id.img_passport;
      ImageView imgPassport = rootView.findViewById(id);
      if (imgPassport == null) {
        break missingId;
      }

      id = R.id.iv_guohui;
      ImageView ivGuohui = rootView.findViewById(id);
      if (ivGuohui == null) {
        break missingId;
      }

      id = R.id.iv_person;
      ImageView ivPerson = rootView.findViewById(id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // Looked up as a plain View because only its binding is kept; ToolbarBinding.bind below
      // receives just this subtree, not rootView.
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so any exception thrown by ToolbarBinding.bind leaves
      // bind directly instead of going through the missing-id path below.
      ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.rl_cert_type;
      RelativeLayout rlCertType = rootView.findViewById(id);
      if (rlCertType == null) {
        break missingId;
      }

      id = R.id.rl_comp_card_no;
      RelativeLayout rlCompCardNo = rootView.findViewById(id);
      if (rlCompCardNo == null) {
        break missingId;
      }

      id = R.id.rl_comp_cert;
      RelativeLayout rlCompCert = rootView.findViewById(id);
      if (rlCompCert == null) {
        break missingId;
      }

      id = R.id.rl_comp_effect_time;
      RelativeLayout rlCompEffectTime = rootView.findViewById(id);
      if (rlCompEffectTime == null) {
        break missingId;
      }

      id = R.id.rl_comp_expire_time;
      RelativeLayout rlCompExpireTime = rootView.findViewById(id);
      if (rlCompExpireTime == null) {
        break missingId;
      }

      id = R.id.rl_comp_name;
      RelativeLayout rlCompName = rootView.findViewById(id);
      if (rlCompName == null) {
        break missingId;
      }

      id = R.id.rl_img_passport;
      RelativeLayout rlImgPassport = rootView.findViewById(id);
      if (rlImgPassport == null) {
        break missingId;
      }

      id = R.id.rl_nation;
      RelativeLayout rlNation = rootView.findViewById(id);
      if (rlNation == null) {
        break missingId;
      }

      id = R.id.rl_paper_type;
      RelativeLayout rlPaperType = rootView.findViewById(id);
      if (rlPaperType == null) {
        break missingId;
      }

      id = R.id.rl_passport_card_no;
      RelativeLayout rlPassportCardNo = rootView.findViewById(id);
      if (rlPassportCardNo == null) {
        break missingId;
      }

      id = R.id.rl_passport_expire_time;
      RelativeLayout rlPassportExpireTime = rootView.findViewById(id);
      if (rlPassportExpireTime == null) {
        break missingId;
      }

      id = R.id.rl_passport_name;
      RelativeLayout rlPassportName = rootView.findViewById(id);
      if (rlPassportName == null) {
        break missingId;
      }

      id = R.id.rl_passport_time;
      RelativeLayout rlPassportTime = rootView.findViewById(id);
      if (rlPassportTime == null) {
        break missingId;
      }

      id = R.id.rl_person_address;
      RelativeLayout rlPersonAddress = rootView.findViewById(id);
      if (rlPersonAddress == null) {
        break missingId;
      }

      id = R.id.rl_person_effect_time;
      RelativeLayout rlPersonEffectTime = rootView.findViewById(id);
      if (rlPersonEffectTime == null) {
        break missingId;
      }

      id = R.id.rl_person_expire_time;
      RelativeLayout rlPersonExpireTime = rootView.findViewById(id);
      if (rlPersonExpireTime == null) {
        break missingId;
      }

      id = R.id.rl_person_img;
      RelativeLayout rlPersonImg = rootView.findViewById(id);
      if (rlPersonImg == null) {
        break missingId;
      }

      id = R.id.rl_person_name;
      RelativeLayout rlPersonName = rootView.findViewById(id);
      if (rlPersonName == null) {
        break missingId;
      }

      id = R.id.rl_person_no;
      RelativeLayout rlPersonNo = rootView.findViewById(id);
      if (rlPersonNo == null) {
        break missingId;
      }

      id = R.id.tv_cert_type;
      TextView tvCertType = rootView.findViewById(id);
      if (tvCertType == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_nation_type;
      TextView tvNationType = rootView.findViewById(id);
      if (tvNationType == null) {
        break missingId;
      }

      id = R.id.tv_paper_type;
      TextView tvPaperType = rootView.findViewById(id);
      if (tvPaperType == null) {
        break missingId;
      }

      id = R.id.tv_refuse_reason;
      TextView tvRefuseReason = rootView.findViewById(id);
      if (tvRefuseReason == null) {
        break missingId;
      }

      id = R.id.tv_title_cert;
      TextView tvTitleCert = rootView.findViewById(id);
      if (tvTitleCert == null) {
        break missingId;
      }

      id = R.id.tv_title_hint_cert;
      TextView tvTitleHintCert = rootView.findViewById(id);
      if (tvTitleHintCert == null) {
        break missingId;
      }

      id = R.id.tv_title_hint_id_card;
      TextView tvTitleHintIdCard = rootView.findViewById(id);
      if (tvTitleHintIdCard == null) {
        break missingId;
      }

      id = R.id.tv_title_hint_passport;
      TextView tvTitleHintPassport = rootView.findViewById(id);
      if (tvTitleHintPassport == null) {
        break missingId;
      }

      id = R.id.tv_title_id_card;
      TextView tvTitleIdCard = rootView.findViewById(id);
      if (tvTitleIdCard == null) {
        break missingId;
      }

      id = R.id.tv_title_passport;
      TextView tvTitlePassport = rootView.findViewById(id);
      if (tvTitlePassport == null) {
        break missingId;
      }

      id = R.id.tv_title_person_id;
      TextView tvTitlePersonId = rootView.findViewById(id);
      if (tvTitlePersonId == null) {
        break missingId;
      }

      id = R.id.tv_title_person_name;
      TextView tvTitlePersonName = rootView.findViewById(id);
      if (tvTitlePersonName == null) {
        break missingId;
      }

      id = R.id.v_split;
      // The last required id; reaching the return below means every lookup succeeded.
      View vSplit = rootView.findViewById(id);
      if (vSplit == null) {
        break missingId;
      }

      // Arguments are positional and many share a type, so a swapped pair still compiles; the
      // order must mirror the constructor's parameter list. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, even when every id was found.
      return new MainActivityBindPersonValidBinding((RelativeLayout) rootView, etAddress,
          etCompCardNo, etCompEffectTime, etCompExpireTime, etCompName, etEffectTime, etExpireTime,
          etPassportCardNo, etPassportExpireTime, etPassportName, etPassportTime, etPersonId,
          etPersonName, imgArrow, imgCert, imgPassport, ivGuohui, ivPerson, binding_myToolbar,
          nextBtn, rlBtn, rlCertType, rlCompCardNo, rlCompCert, rlCompEffectTime, rlCompExpireTime,
          rlCompName, rlImgPassport, rlNation, rlPaperType, rlPassportCardNo,
          rlPassportExpireTime, rlPassportName, rlPassportTime, rlPersonAddress, rlPersonEffectTime,
          rlPersonExpireTime, rlPersonImg, rlPersonName, rlPersonNo, tvCertType, tvHint,
          tvNationType, tvPaperType, tvRefuseReason, tvTitleCert, tvTitleHintCert,
          tvTitleHintIdCard, tvTitleHintPassport, tvTitleIdCard, tvTitlePassport, tvTitlePersonId,
          tvTitlePersonName, vSplit);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message, and itself throws Resources.NotFoundException if
    // rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so callers are not forced to
    // declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
