/*
 * Builds one ViewPager page per PremiumTypeInfo, showing its type text, discounted price,
 * struck-through original price and a per-day cost hint. setItems swaps the list, and because
 * getItemPosition reports POSITION_NONE for every page, all existing pages are dropped and rebuilt
 * through instantiateItem. instantiateItem inflates, fills and attaches a page and returns the
 * view itself as the page key that isViewFromObject compares and destroyItem removes.
 */
package com.callalin.activities.premium;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.callalin.entity.PremiumTypeInfo;
import com.garverix.whisper.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PremiumTypeAdapter extends PagerAdapter {
    private Context           context;
    List<PremiumTypeInfo> items = new ArrayList<>();

    public PremiumTypeAdapter(Context context) {this.context = context;}

    public void setItems(List<PremiumTypeInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so none keeps
        // showing data from before setItems.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_premium, container, false);
        TextView tvPrice = view.findViewById(R.id.tvPrice), tvOriginalPrice = view.findViewById(R.id.tvOriginalPrice), tvType = view.findViewById(R.id.tvType), tvHint = view.findViewById(R.id.tvHint);
        PremiumTypeInfo info = items.get(position);
        tvType.setText(info.typeDesc);
        tvPrice.setText(String.format("%s%s", info.getCurrencySymbol(), info.getDiscountPriceYuan()));
        String price = String.format("%s%s", info.getCurrencySymbol(), info.getOrgPriceYuan());
        Spannable spannable = new SpannableString(price);
        spannable.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvOriginalPrice.setText(spannable);
        int price0 = info.discountPrice;
        // Type 1 counts premiumMonth months of 30 days each; any other type is spread over 1800
        // days.
        int days = info.premiumType == 1 ? info.premiumMonth * 30 : 60 * 30;
        // Example: discountPrice 3000 over one month gives 3000 / 30 = 100, which divided by 100
        // and rounded half-up to two places shows as 1.00; 18000 over 1800 days shows as 0.10.
        float daySpend = price0 * 1.0f / days;
        BigDecimal b = new BigDecimal(daySpend / 100).setScale(2, RoundingMode.HALF_UP);
        String dayPrice = b.toString();
        tvHint.setText(context.getString(R.string.day_spend_hint, info.getCurrencySymbol() + dayPrice));
        container.addView(view);
        return view;
    }
}
