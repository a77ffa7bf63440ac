/*
 * Checks GetMobileSignal's readings as they reach its callback and its getSignal, with telephony
 * faked by Robolectric. setUp puts the voice service in service, because being out of service
 * replaces the reading with a fixed text.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ServiceStateBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class GetMobileSignalTest {
	private Application app;
	private TelephonyManager telephony;
	/**
	 * Collects every callback in order; signals::add serves as the GetDate callback.
	 */
	private final List<String> signals = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setServiceState(
				ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_IN_SERVICE).build());
	}

	/**
	 * Installs a signal strength made of the given cells, then runs the main looper so the
	 * listener is called before the next line.
	 */
	private void signal(CellSignalStrength... cells) {
		shadowOf(telephony).setSignalStrength(
				SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(cells)).build());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static CellSignalStrength gsm(int rssi) {
		return CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build();
	}

	private static CellSignalStrength lte(int rsrp) {
		return CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build();
	}

	@Test
	public void eachSignalChangeReachesTheCallbackUntilRemoved() {
		GetMobileSignal mobile = new GetMobileSignal(app, signals::add);
		signal(gsm(-85));
		signal(gsm(-101));
		assertEquals(Arrays.asList("-85dBm", "-101dBm"), signals);
		assertEquals("-101dBm", mobile.getSignal());
		// After removal no more callbacks arrive, so the -71 reading is not added.
		mobile.removeListener();
		signal(gsm(-71));
		assertEquals(2, signals.size());
	}

	@Test
	public void outOfRangeIsGivenAsMinus63AndNoServiceAsSuch() {
		GetMobileSignal mobile = new GetMobileSignal(app, signals::add);
		// On this model an LTE reading of -95 shows as -63dBm, the same value the GT-I9508 test
		// gives for -140.
		signal(lte(-95));
		assertEquals("-63dBm", mobile.getSignal());
		shadowOf(telephony).setServiceState(
				ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_OUT_OF_SERVICE).build());
		signal(gsm(-85));
		// Out of service, the callback gets 无服务 whatever the signal.
		assertEquals(Arrays.asList("-63dBm", "无服务"), signals);
	}

	@Test
	public void onGtI9508ReadsDbmByReflection() {
		// The model is set before GetMobileSignal is built. On GT-I9508 with network type LTE, an
		// LTE rsrp of -95 reads as -95dBm, while -140 falls back to -63dBm.
		ShadowBuild.setModel("GT-I9508");
		GetMobileSignal mobile = new GetMobileSignal(app, signals::add);
		signal(gsm(-85));
		assertEquals("-85dBm", mobile.getSignal());
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		signal(lte(-95));
		signal(lte(-140));
		assertEquals(Arrays.asList("-85dBm", "-95dBm", "-63dBm"), signals);
	}
}
