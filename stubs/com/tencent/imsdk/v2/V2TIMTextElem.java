// Stand-in for com.tencent.imsdk.v2.V2TIMTextElem of the Tencent IM SDK (its native core cannot load
// here).
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
