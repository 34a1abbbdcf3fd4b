/*
 * One coin-ledger row: three strings and an int amount, with no logic.
 */
package com.callalin.entity;

/**
 * One coin record: flowType "FLOW_ADD" for coins gained (anything else is spent), actionType the
 * reason (e.g. "ACTION_BUY_COIN") and createdTime as display text.
 */
public class CoinRecordInfo {
    private String actionType;
    /**
     * Gets its direction from flowType: an amount of 50 with FLOW_ADD reads as 50 gained, and with
     * any other flowType as 50 spent.
     */
    private int amount;
    /**
     * Already display text, so no time formatting happens here.
     */
    private String createdTime;
    private String flowType;

    public String getActionType() {
        return actionType;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }
}
