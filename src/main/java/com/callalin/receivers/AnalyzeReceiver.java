/*
 * Forwards analytics events sent by broadcast: onReceive reads the "event" string extra and passes
 * it, with the context, to Analytics.logEvent. It passes null when the extra is absent.
 */
package com.callalin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ta.Analytics;

public class AnalyzeReceiver extends BroadcastReceiver {
	final String action = "com.callalin.activities.sneaker.ACTION_ANALYZE";

	@Override
	public void onReceive(Context context, Intent intent) {
		String event = intent.getStringExtra("event");
		new StringBuilder().append("event =").append(event);
		Analytics.logEvent(event,context);
	}
}
