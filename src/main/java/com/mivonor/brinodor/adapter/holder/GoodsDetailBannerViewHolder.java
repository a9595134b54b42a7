/*
 * Shows the header of a goods detail page: an image banner, name, prices, labels and remark, plus
 * a prepay or flash sale panel chosen by the activity type. bindInfo stores the goods object and,
 * when it has at least one image, runs bindBanner, bindPrices, bindPrepay and bindFlashSale in
 * that order; the image click handler and refreshCountdown read that stored object later. The two
 * activity panels live in ViewStubs that are inflated on first use, after which their child views
 * are kept in fields. refreshCountdown redraws the remaining time of the panel the activity type
 * selects and needs bindInfo to have run first.
 */
package com.mivonor.brinodor.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.GoodsDetailActivityPOJO;
import com.brinodor.common.bean.GoodsDetailInfoPOJO;
import com.brinodor.common.bean.ImageListPOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.style.TextLabelPOJO;
import com.brinodor.common.helper.TextBoldSpan;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUBannerView;
import com.brinodor.common.view.AULabelImageView;
import com.brinodor.common.view.AULinearLayout;
import com.brinodor.common.view.SDAdaptiveTextView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.GoodsDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoodsDetailBannerViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.item_goods_detail_banner)
  AUBannerView mBannerView;
  @BindView(R.id.item_goods_detail_name)
  SDAdaptiveTextView mNameTextView;
  @BindView(R.id.item_goods_detail_price)
  LinearLayout mPriceLayout;
  @BindView(R.id.item_goods_detail_new_price)
  TextView mNewPriceTextView;
  @BindView(R.id.item_goods_detail_old_price)
  TextView mOldPriceTextView;
  @BindView(R.id.item_goods_detail_tag_layout)
  AULinearLayout mLinearLayout;

  @BindView(R.id.item_goods_detail_remark)
  TextView mTipTextView;
  @BindView(R.id.item_goods_detail_prepay)
  ViewStub mPrepayViewStub;
  @BindView(R.id.item_goods_detail_flash_sale)
  ViewStub mFlashSaleViewStub;
  /**
   * Children of the prepay panel; null until bindPrepay inflates its stub.
   */
  private TextView prepayBtn;
  private TextView prepayPriceView;
  private TextView prepayNoticeView;
  private TextView prepayTimeView;
  private TextView prepayPrice1Label;
  private TextView prepayPrice1View;
  private TextView prepayPrice2Label;
  private TextView prepayPrice2View;
  private TextView prepayTipView;
  private TextView prepayRuleView;

  /**
   * Children of the flash sale panel; null until bindFlashSale inflates its stub, which
   * refreshCountdown checks before updating.
   */
  private TextView flashSaleBtn;
  private TextView flashSalePriceView;
  private TextView flashSaleOriPriceView;
  private TextView flashSaleHourView;
  private TextView flashSaleMinuteView;
  private TextView flashSaleSecondView;
  private Context context;
  /**
   * Last bound goods object; bindInfo compares against it by reference to skip rebinding the same
   * instance.
   */
  private GoodsDetailInfoPOJO goodsInfo;
  /**
   * Parses activity end times in year-month-day hour:minute:second form, in the device's default
   * time zone.
   */
  private SimpleDateFormat timeFormat;

  public GoodsDetailBannerViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    context = itemView.getContext();
    // Styles the price text from the layout: the first two characters at 14sp and the rest bold,
    // so that text must be empty or at least two characters long for the spans to fit.
    String priceStr = mNewPriceTextView.getText().toString();
    if (!TextUtils.isEmpty(priceStr)) {
      SpannableString spannableString = new SpannableString(priceStr);
      spannableString.setSpan(new AbsoluteSizeSpan(DimensionUtils.spToPx(14)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new TextBoldSpan(Typeface.BOLD), 2, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      mNewPriceTextView.setText(spannableString);
    }
    mOldPriceTextView.getPaint().setStrikeThruText(true);
    mNameTextView.setText("");
    // After the first global layout the current name is handed to setAdaptiveText and the listener
    // removes itself, so this runs once per holder.
    mNameTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        String text = mNameTextView.getText().toString();
        mNameTextView.setAdaptiveText(text);
        mNameTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
    timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  }

  private void bindImageClick(View imageView) {
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (ClickUtils.isValidClick()) {
          // The URL list is built at click time from the currently bound goods, and the tapped
          // page's index tag is the start position of the preview.
          ArrayList<String> imgList = new ArrayList<>();
          List<ImagePOJO> images = goodsInfo.getImages().getImages();
          for (ImagePOJO imagePOJO : images) {
            imgList.add(imagePOJO.getUrl());
          }
          int currentImgIndex = (int) view.getTag(R.id.id_position);
          AppRouter.startImagePreview(context, null, imgList, currentImgIndex);
        }
      }
    });
  }

  private void bindBanner(ImageListPOJO imageListPOJO) {
    // Needs a non-empty image list, which bindInfo checks; the first image's proportion sizes the
    // whole banner, and a value of zero or less leaves the banner's proportion unchanged.
    final List<ImagePOJO> images = imageListPOJO.getImages();
    double proportion = images.get(0).getProportion();
    if (proportion > 0) {
      mBannerView.setProportion(proportion);
    }
    // A single image is not looped.
    mBannerView.setLopper(images.size() > 1);
    mBannerView.setDelayTime(3000);
    mBannerView.setBannerProvider(new AUBannerView.BannerProvider() {
      @Override
      public View getView(int position) {
        // Each page is a new image view tagged with its index so the click handler can open the
        // preview at that image.
        AULabelImageView imageView = new AULabelImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewHelper.bindImage(imageView, images.get(position));
        imageView.setTag(R.id.id_position, position);
        bindImageClick(imageView);
        return imageView;
      }

      @Override
      public int getCount() {
        return images.size();
      }
    });

  }

  @SuppressLint("SetTextI18n")
  private void updatePrepayTime(String endTimeStr) {
    // An unparsable end time shows a fixed error text instead of a countdown.
    Date endTime;
    try {
      endTime = timeFormat.parse(endTimeStr);
    } catch (ParseException e) {
      prepayTimeView.setText("invalid time");
      return;
    }
    long timestampDiff = endTime.getTime() - Calendar.getInstance().getTimeInMillis();
    // An end time now or in the past shows the ended text and stops.
    if (timestampDiff <= 0) {
      prepayTimeView.setText("已结束");
      return;
    }
    // Remaining milliseconds become H:M:S with hours not wrapped at 24; e.g. 90061000 ms is 90061
    // s, hour 25, then 61 s left gives minute 1 and second 1, shown as 25:01:01 with each part
    // padded to two digits.
    int timeDiffSeconds = (int) (timestampDiff / 1000);
    int hour = timeDiffSeconds / 3600;
    timeDiffSeconds = timeDiffSeconds - hour * 3600;
    int minute = timeDiffSeconds / 60;
    int second = timeDiffSeconds - minute * 60;
    String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
    String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
    String secondStr = second < 10 ? "0" + second : String.valueOf(second);
    String timeStr = "距结束：" + hourStr + ":" + minuteStr + ":" + secondStr;
    prepayTimeView.setText(timeStr);
  }

  private void bindLabels(List<TextLabelPOJO> labels) {
    // Rebuilds all labels with the InLayout calls, which skip per-view layout requests, then asks
    // for one layout at the end; a null or empty list hides the row.
    mLinearLayout.removeAllViewsInLayout();
    int paddingTopPx = DimensionUtils.dpToPx(1);
    int paddingLeftPx = DimensionUtils.dpToPx(4);
    int marginRightPx = DimensionUtils.dpToPx(5);
    if (!ListUtils.isEmpty(labels)) {
      mLinearLayout.setVisibility(View.VISIBLE);
      for (int i = 0; i < labels.size(); i++) {
        TextLabelPOJO label = labels.get(i);
        TextView textView = new TextView(context);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(12);
        textView.setTextColor(0xFFF47631);
        textView.setBackgroundResource(R.drawable.shape_border_fe6802_corner2dp);
        textView.setPadding(paddingLeftPx, paddingTopPx, paddingLeftPx, paddingTopPx);
        ViewHelper.bindText(textView, label.getText());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = marginRightPx;
        mLinearLayout.addViewInLayout(textView, i, params);
      }
    } else {
      mLinearLayout.setVisibility(View.GONE);
    }
    mLinearLayout.requestLayout();
  }


  private void bindPrices() {
    String oldPrice = goodsInfo.getOriginalPrice();
    String nowPrice = goodsInfo.getPrice();
    String name = goodsInfo.getName();
    String tip = goodsInfo.getRemark();

    // Only the old price gets the ¥ sign prepended here; a null value becomes empty text.
    mOldPriceTextView.setText(oldPrice == null ? "" : "¥" + oldPrice);
    mNewPriceTextView.setText(nowPrice == null ? "" : nowPrice);
    mNameTextView.setText(name == null ? "" : name);
    // An empty or null remark hides the remark line.
    if (TextUtils.isEmpty(tip)) {
      mTipTextView.setVisibility(View.GONE);
    } else {
      mTipTextView.setVisibility(View.VISIBLE);
      mTipTextView.setText(tip);
    }
    bindLabels(goodsInfo.getTextLabels());
    // Runs after bindLabels and overrides the visibility it set: when old and new price strings
    // are equal, the old price and the label row become invisible but keep their space; otherwise
    // both become visible.
    if (oldPrice != null && oldPrice.equals(nowPrice)) {
      mOldPriceTextView.setVisibility(View.INVISIBLE);
      mLinearLayout.setVisibility(View.INVISIBLE);
    } else {
      mOldPriceTextView.setVisibility(View.VISIBLE);
      mLinearLayout.setVisibility(View.VISIBLE);
    }
  }

  @SuppressLint("SetTextI18n")
  private void updateFlashSaleTime(String endTimeStr) {
    Date endTime;
    try {
      endTime = timeFormat.parse(endTimeStr);
    } catch (ParseException e) {
      return;
    }
    // Unlike the prepay countdown, an unparsable end time leaves the digits unchanged, and an
    // ended sale shows 00 in each box.
    long timestampDiff = endTime.getTime() - Calendar.getInstance().getTimeInMillis();
    if (timestampDiff <= 0) {
      flashSaleHourView.setText("00");
      flashSaleMinuteView.setText("00");
      flashSaleSecondView.setText("00");
      return;
    }
    int timeDiffSeconds = (int) (timestampDiff / 1000);
    int hour = timeDiffSeconds / 3600;
    timeDiffSeconds = timeDiffSeconds - hour * 3600;
    int minute = timeDiffSeconds / 60;
    int second = timeDiffSeconds - minute * 60;
    String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
    String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
    String secondStr = second < 10 ? "0" + second : String.valueOf(second);
    flashSaleHourView.setText(hourStr);
    flashSaleMinuteView.setText(minuteStr);
    flashSaleSecondView.setText(secondStr);
  }

  private void bindPrepay() {
    // Activity type 3 is the prepay panel; the normal price row is hidden and the host is told
    // prepay is shown, which needs the context to be a GoodsDetailActivity.
    if (goodsInfo.getActType() == 3) {
      ViewHelper.setVisibilityIfChanged(mPriceLayout, View.GONE);
      ((GoodsDetailActivity) context).setPrepayVisible(true);
      // the stub can be inflated only once
      if (mPrepayViewStub != null) {
        View prepayLayout = mPrepayViewStub.inflate();
        // Nulling the stub field marks it inflated, so later binds reuse the views found below.
        mPrepayViewStub = null;
        prepayBtn = prepayLayout.findViewById(R.id.flash_sale_btn);
        prepayPriceView = prepayLayout.findViewById(R.id.prepay_header_price);
        prepayNoticeView = prepayLayout.findViewById(R.id.prepay_header_notice);
        prepayTimeView = prepayLayout.findViewById(R.id.prepay_header_time);
        prepayPrice1Label = prepayLayout.findViewById(R.id.prepay_price1_label);
        prepayPrice1View = prepayLayout.findViewById(R.id.prepay_price1);
        prepayPrice2Label = prepayLayout.findViewById(R.id.prepay_price2_label);
        prepayPrice2View = prepayLayout.findViewById(R.id.prepay_price2);
        prepayTipView = prepayLayout.findViewById(R.id.prepay_tip);
        prepayRuleView = prepayLayout.findViewById(R.id.prepay_rule);
      }
      GoodsDetailActivityPOJO activity = goodsInfo.getActivityInfo();
      String priceStr = activity.getSpecialPrice();
      // The special price must be non-null with at least one character: the first character is
      // drawn at 14sp and the rest bold.
      SpannableString spannableString = new SpannableString(priceStr);
      spannableString.setSpan(new AbsoluteSizeSpan(DimensionUtils.spToPx(14)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new TextBoldSpan(Typeface.BOLD), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      ViewHelper.setSpannableText(prepayPriceView, spannableString);
      ViewHelper.setTextIfChanged(prepayBtn, activity.getBtnText());
      ViewHelper.setTextIfChanged(prepayNoticeView, activity.getPrepayTip());
      updatePrepayTime(activity.getEndTime());
      ViewHelper.setTextIfChanged(prepayPrice1Label, activity.getPrepayPaymentLabel());
      ViewHelper.setTextIfChanged(prepayPrice1View, activity.getDepositPrice());
      ViewHelper.setTextIfChanged(prepayPrice2Label, activity.getFinalPaymentLabel());
      ViewHelper.setTextIfChanged(prepayPrice2View, activity.getTailPrice());
      ViewHelper.setTextIfChanged(prepayTipView, activity.getPaymentNotice());
      JumpPOJO paymentRule = activity.getPaymentRule();
      // Without a payment rule the rule text is hidden; with one, tapping it jumps to the rule
      // target through JumpUtil.
      if (paymentRule != null) {
        ViewHelper.setTextIfChanged(prepayRuleView, activity.getPaymentRule().getTitle());
        prepayRuleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (ClickUtils.isValidClick()) {
              JumpUtil.jump(context, paymentRule, null);
            }
          }
        });
      } else {
        ViewHelper.setVisibilityIfChanged(prepayRuleView, View.GONE);
      }
    }
  }

  private void bindFlashSale() {
    // Activity type 2 is the flash sale panel, filled the same way as prepay, with the original
    // price struck through and the countdown split into hour, minute and second boxes.
    if (goodsInfo.getActType() == 2) {
      ViewHelper.setVisibilityIfChanged(mPriceLayout, View.GONE);
      // the stub can be inflated only once
      if (mFlashSaleViewStub != null) {
        View flashSaleLayout = mFlashSaleViewStub.inflate();
        mFlashSaleViewStub = null;
        flashSaleBtn = flashSaleLayout.findViewById(R.id.flash_sale_btn);
        flashSalePriceView = flashSaleLayout.findViewById(R.id.flash_sale_price);
        flashSaleOriPriceView = flashSaleLayout.findViewById(R.id.flash_sale_ori_price);
        flashSaleHourView = flashSaleLayout.findViewById(R.id.flash_sale_time_hour);
        flashSaleMinuteView = flashSaleLayout.findViewById(R.id.flash_sale_time_minute);
        flashSaleSecondView = flashSaleLayout.findViewById(R.id.flash_sale_time_second);
        flashSaleOriPriceView.getPaint().setStrikeThruText(true);
      }
      GoodsDetailActivityPOJO activity = goodsInfo.getActivityInfo();
      String priceStr = activity.getSpecialPrice();
      SpannableString spannableString = new SpannableString(priceStr);
      spannableString.setSpan(new AbsoluteSizeSpan(DimensionUtils.spToPx(14)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new TextBoldSpan(Typeface.BOLD), 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      ViewHelper.setSpannableText(flashSalePriceView, spannableString);
      ViewHelper.setTextIfChanged(flashSaleBtn, activity.getBtnText());
      ViewHelper.setTextIfChanged(flashSaleOriPriceView, goodsInfo.getOriginalPrice());
      updateFlashSaleTime(activity.getEndTime());
    }
  }


  /**
   * Each call recomputes the remaining time from the current clock, so calling it again moves the
   * countdown on; the null checks skip a panel that was never inflated, and bindInfo must have set
   * goodsInfo first.
   */
  public void refreshCountdown() {
    switch (goodsInfo.getActType()) {
      case 2:
        if (flashSaleHourView != null && flashSaleMinuteView != null && flashSaleSecondView != null) {
          updateFlashSaleTime(goodsInfo.getActivityInfo().getEndTime());
        }
        break;
      case 3:
        if (prepayTimeView != null) {
          updatePrepayTime(goodsInfo.getActivityInfo().getEndTime());
        }
        break;
      default:
        break;
    }
  }

  public void bindInfo(GoodsDetailInfoPOJO infoPOJO) {
    // The same object instance is bound only once; a new instance, even with equal content,
    // rebinds everything.
    if (goodsInfo == infoPOJO) {
      return;
    }
    goodsInfo = infoPOJO;
    ImageListPOJO imageListPOJO = goodsInfo.getImages();
    // Without images nothing else is bound, so prices, labels and activity panels keep their
    // previous state.
    if (imageListPOJO == null || ListUtils.isEmpty(imageListPOJO.getImages())) {
      return;
    }
    bindBanner(imageListPOJO);
    bindPrices();
    bindPrepay();
    bindFlashSale();
  }
}
