/*
 * Stand-in for the outside monitoring library's UtilsMethod, which no registry serves. It holds
 * only the members that this project calls, and reads the phone's state through Android's
 * managers.
 */
package com.evrerel.monitorlibrary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class UtilsMethod {
	public static final DecimalFormat decFormat = new DecimalFormat("0.00");
	public static final DecimalFormat decFormat3 = new DecimalFormat("0.000");
	public static final SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static NetworkInfo activeNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	/** State of the active network, such as "CONNECTED"; "DISCONNECTED" when there is none. */
	public static String getNetworkStatus(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "DISCONNECTED" : info.getState().name();
	}

	/** Available memory in bytes. */
	public static long getAvailMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.availMem;
	}

	/** Network type of the SIM in slot 0 and in slot 1, "" where there is none. */
	public static String[] getNetWorkArray(Context context) {
		String[] types = { "", "" };
		SubscriptionManager subscriptions = (SubscriptionManager) context
				.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		for (int slot = 0; slot < types.length; slot++) {
			SubscriptionInfo info = subscriptions.getActiveSubscriptionInfoForSimSlotIndex(slot);
			if (info != null) {
				types[slot] = typeName(telephony(context).createForSubscriptionId(info.getSubscriptionId()));
			}
		}
		return types;
	}

	/** Network type of the phone, such as "LTE"; "" when unknown. */
	public static String getRadioNetworkType(Context context) {
		return typeName(telephony(context));
	}

	private static String typeName(TelephonyManager telephony) {
		int type = telephony.getNetworkType();
		return type == TelephonyManager.NETWORK_TYPE_UNKNOWN ? "" : TelephonyManager.getNetworkTypeName(type);
	}

	/** "WIFI" on Wi-Fi, the mobile network type on a mobile network, "" with no network. */
	public static String isConnect2Gor3G(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : getRadioNetworkType(context);
	}

	public static String getIMEI(Context context) {
		return telephony(context).getImei();
	}

	public static String getIMSI(Context context) {
		return telephony(context).getSubscriberId();
	}

	public static String getServiceState(Context context) {
		return getServiceState(telephony(context));
	}

	/** "有服务" while the phone is in service, "无服务" otherwise or when the state is unknown. */
	public static String getServiceState(TelephonyManager telephony) {
		ServiceState state = telephony.getServiceState();
		return state != null && state.getState() == ServiceState.STATE_IN_SERVICE ? "有服务" : "无服务";
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
