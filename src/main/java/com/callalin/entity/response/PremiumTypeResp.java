/*
 * Wraps the list of PremiumTypeInfo plans the server offers.
 */
package com.callalin.entity.response;

import com.callalin.entity.PremiumTypeInfo;
import java.util.List;

/**
 * The premium plans on sale.
 */
public class PremiumTypeResp {
    private List<PremiumTypeInfo> premiumTypeInfoList;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show in this
     * object.
     */
    public List<PremiumTypeInfo> getPremiumTypeInfoList() {
        return premiumTypeInfoList;
    }

    public void setPremiumTypeInfoList(List<PremiumTypeInfo> premiumTypeInfoList) {
        this.premiumTypeInfoList = premiumTypeInfoList;
    }
}
