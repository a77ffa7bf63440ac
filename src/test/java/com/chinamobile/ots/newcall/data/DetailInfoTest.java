/*
 * Checks the detail row that DetailInfo builds from the phone's state, with every source faked by
 * Robolectric shadows: cells, signal strengths, subscriptions, Wi-Fi, connectivity, memory,
 * battery, location and traffic counters. Each test loads the shadows, builds a DetailInfo, calls
 * updateData and then reads the comma-separated row or the getters. The traffic columns are
 * differences between two updateData calls, so the counters are set once before the first call and
 * changed before the second.
 */
package com.chinamobile.ots.newcall.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.evrerel.monitorlibrary.util.UtilInterfaceMethod;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class DetailInfoTest {
	private Application app;
	private TelephonyManager telephony;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		telephony = app.getSystemService(TelephonyManager.class);
	}

	private DetailInfo detail() {
		return new DetailInfo(app, new UtilInterfaceMethod(app));
	}

	/**
	 * Gives subscription id slot + 1 its own TelephonyManager with the given network type. This
	 * matches ids 1 and 2, which the first test assigns to slots 0 and 1.
	 */
	private void sim(int slot, int networkType) {
		TelephonyManager sim = Shadow.newInstanceOf(TelephonyManager.class);
		shadowOf(sim).setNetworkType(networkType);
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(slot + 1, sim);
	}

	/**
	 * Sets the four global TrafficStats counters. Wi-Fi traffic is read as total minus mobile, as
	 * the first test's numbers show.
	 */
	private void traffic(int mobileTx, int mobileRx, int totalTx, int totalRx) {
		ShadowTrafficStats.setMobileTxBytes(mobileTx);
		ShadowTrafficStats.setMobileRxBytes(mobileRx);
		ShadowTrafficStats.setTotalTxBytes(totalTx);
		ShadowTrafficStats.setTotalRxBytes(totalRx);
	}

	private void activeNetwork(int type) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void detailRowFromThePhoneState() {
		// One registered LTE cell and one registered GSM cell. They appear in the row as tac/ci
		// 4660/99 and lac/cid 17/42.
		shadowOf(telephony).setAllCellInfo(Arrays.asList(
				CellInfoLteBuilder.newBuilder().setRegistered(true)
						.setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(4660).setCi(99).build()).build(),
				CellInfoGsmBuilder.newBuilder().setRegistered(true)
						.setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(17).setCid(42).build()).build()));
		shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(
				CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRssnr(12).build(),
				CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build())).build());
		shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
				SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
				SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
		sim(0, TelephonyManager.NETWORK_TYPE_LTE);
		sim(1, TelephonyManager.NETWORK_TYPE_GSM);
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("lab");
		shadowOf(wifi).setRssi(-60);
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		activeNetwork(ConnectivityManager.TYPE_WIFI);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 2147483648 bytes divided by 1024 twice shows as 2048MB.
		memory.availMem = 2147483648L;
		shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9042);
		fix.setLongitude(116.4074);
		fix.setSpeed(1.5f);
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		traffic(1000, 2000, 4000, 8000);

		DetailInfo detail = detail();
		// The test registers the receiver itself and idles the main looper below, so the broadcast
		// is delivered before updateData reads the level.
		app.registerReceiver(detail.batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// A level of 37 on a scale of 50 shows as 74%.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
		shadowOf(Looper.getMainLooper()).idle();
		detail.setTestStatus("dialing");
		detail.updateData();
		// Deltas from here: mobile tx goes from 1000 to 1500, giving 500 B, and rx is unchanged,
		// giving 0 B. Wi-Fi tx goes from 4000-1000=3000 to 6500-1500=5000, giving 2000 = 2.00 kB.
		// Wi-Fi rx goes from 8000-2000=6000 to 9000-2000=7000, giving 1000 = 1.00 kB.
		traffic(1500, 2000, 6500, 9000);
		detail.updateData();

		String[] row = detail.toString().split(",");
		// Column 0 is a timestamp in yyyy-MM-dd HH:mm:ss form, so only its shape is checked.
		assertTrue(row[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(Arrays.asList("dialing", "4660/99", "17/42", "LTE", "GSM", "-95dBm", "-85dBm", "12", "N/A",
				"\"lab\"", "-60dBm", "CONNECTED", "500 B/0 B", "2.00 kB/1.00 kB", "74%", "2048MB"),
				Arrays.asList(row).subList(1, 17));
		// No shadow here fixes this column, so only its percent shape is checked.
		assertTrue(row[17].matches("\\d+%"));
		// The position prints latitude then longitude with six decimals; the speed below has
		// three.
		assertEquals("39.904200 116.407400", row[18]);
		assertEquals("1.500", row[19]);
		detail.clear();
	}

	@Test
	public void columnsWithoutCellsSignalSimsOrWifiShowNA() {
		// Only an LTE cell is set. There is no signal strength, no subscription, no SSID and no
		// Wi-Fi active network, so each column below falls back to its placeholder. The cell
		// columns show --/-- despite the registered cell.
		shadowOf(telephony).setAllCellInfo(Arrays.asList(CellInfoLteBuilder.newBuilder().setRegistered(true)
				.setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(4660).setCi(99).build()).build()));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setRssi(-60);
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		activeNetwork(ConnectivityManager.TYPE_MOBILE);
		DetailInfo detail = detail();
		detail.updateData();
		assertEquals("--/--", detail.getCell1());
		assertEquals("--/--", detail.getCell2());
		assertEquals("N/A", detail.getNet1standard());
		assertEquals("N/A", detail.getNet1sinr());
		assertEquals("N/A", detail.getRssi1());
		assertEquals("N/A", detail.getRssi2());
		assertEquals("N/A", detail.getWifiRssi());
		assertEquals("--", detail.getGps());
		detail.release();
	}

	@Test
	public void trafficCountersGoingBackGiveZero() {
		// Counters that shrink between samples must give 0 rather than a negative amount. Here
		// mobile tx goes from 1000 to 500, Wi-Fi tx from 3000 to 500, and Wi-Fi rx from 6000 to 0.
		traffic(1000, 2000, 4000, 8000);
		DetailInfo detail = detail();
		detail.updateData();
		traffic(500, 2000, 1000, 2000);
		detail.updateData();
		assertEquals("0 B/0 B", detail.getDataTraffic());
		assertEquals("0 B/0 B", detail.getWifiTraffic());
	}
}
