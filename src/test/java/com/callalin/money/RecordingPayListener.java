/*
 * Records every PayListener callback so a test can later assert what a payment reported. Start
 * calls are only counted. Error messages, purchase results and recovery results are each appended,
 * in the order they arrive, to a list of their own.
 */
package com.callalin.money;

import com.callalin.util.pay.PayListener;

import java.util.ArrayList;
import java.util.List;

import payment.PayResultInfo;

/** Keeps what a payment reported. */
class RecordingPayListener implements PayListener {
    int started;
    final List<String> errors = new ArrayList<>();
    final List<PayResultInfo> purchases = new ArrayList<>();
    final List<PayResultInfo> recovered = new ArrayList<>();

    @Override
    public void onStartPay() {
        started++;
    }

    @Override
    public void onError(String error) {
        errors.add(error);
    }

    @Override
    public void onPurchaseSuccess(PayResultInfo info) {
        purchases.add(info);
    }

    @Override
    public void onRecoverySuccess(PayResultInfo info) {
        recovered.add(info);
    }
}
