/*
 * Turns connectivity broadcasts into a single code for the NetEvevt callback given at
 * construction: -1 when neither mobile nor Wi-Fi is connected, 0 for mobile and 1 for Wi-Fi.
 */
package com.valletro.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {
	
	NetEvevt netevent;
	
	public NetBroadcastReceiver(NetEvevt netevent){
		this.netevent=netevent;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobileInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		NetworkInfo wifiInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Mobile is tested before Wi-Fi, so when both are connected the callback receives 0.
		if ((mobileInfo == null || !mobileInfo.isConnected()) && !wifiInfo.isConnected()) {

			netevent.onNetChange(-1);
		} else if (mobileInfo != null && mobileInfo.isConnected()) {

			netevent.onNetChange(0);
		} else if (wifiInfo.isConnected()) {

			netevent.onNetChange(1);
		}
	}
	
	public interface NetEvevt{
		public void onNetChange(int netMobile);
	}
}
