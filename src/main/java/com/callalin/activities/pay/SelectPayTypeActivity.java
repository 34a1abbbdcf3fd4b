package com.callalin.activities.pay;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.callalin.activities.base.BaseActivity;
import com.garverix.whisper.R;

@StabilityInferred(parameters = 1)
public final class SelectPayTypeActivity extends BaseActivity implements View.OnClickListener {

  protected void initView() {
    // It must be requested before setContentView or the framework throws.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.activity_select_pay_type);
    // Full width, wrap-content height, at the bottom, so the screen shows as a bottom sheet.
    this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.getWindow().setGravity(Gravity.BOTTOM);
    this.getWindow().setBackgroundDrawableResource(R.color.transparent);
    this.getWindow().setWindowAnimations(R.style.share_anim);
    View layoutWechat = this.findViewById(R.id.layoutWechat);
    TextView tvCancel = this.findViewById(R.id.tvCancel);
    View layoutAlipay = this.findViewById(R.id.layoutAlipay);
    layoutWechat.setOnClickListener(this);
    tvCancel.setOnClickListener(this);
    layoutAlipay.setOnClickListener(this);
  }

  public void onClick(View view) {
    Integer viewId = null;
    if (view != null) {
      viewId = view.getId();
    }

    if (viewId == null) {
      return;
    }
    if (viewId == R.id.tvCancel) {
      this.finish();
    } else if (viewId == R.id.layoutWechat) {
      this.returnPayType("WX");
    } else if (viewId == R.id.layoutAlipay) {
      this.returnPayType("ZFB");
    }

  }

  protected void initData() {
  }

  /**
   * Hands "WX" or "ZFB" back under "pay_type_key" with RESULT_OK; cancelling finishes without
   * a result, so the caller sees RESULT_CANCELED.
   */
  private void returnPayType(String payType) {
    Intent intent = new Intent();
    intent.putExtra("pay_type_key", payType);
    this.setResult(RESULT_OK, intent);
    this.finish();
  }

  protected void recycleData() {
  }
}
