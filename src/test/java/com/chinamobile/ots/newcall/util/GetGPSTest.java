/*
 * Checks the position and speed text that GetGPS gives from the last known fix and from later
 * updates, with LocationManager faked by Robolectric. The constructor registers a location
 * listener, and the tests poll because registration and update delivery are not immediate.
 * removeGpsListener unregisters the listener. LanguageManager is loaded before each test and
 * cleared after it because its instance is shared.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetGPSTest {
	private Application app;
	private ShadowLocationManager locations;

	@Before
	public void setUp() {
		LanguageManager.getInstance().init(LanguageManager.class, "en");
		app = RuntimeEnvironment.getApplication();
		locations = shadowOf(app.getSystemService(LocationManager.class));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void tearDown() {
		LanguageManager.getInstance().clear();
	}

	private static Location fix(double latitude, double longitude, float speed) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setSpeed(speed);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	/**
	 * Polls up to 100 times at 50 ms intervals, about 5 s in all, then fails if the condition
	 * still does not hold.
	 */
	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void givesThePositionAndSpeedOfTheLastFixAndOfEachNewFix() throws Exception {
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.9042, 116.4074, 1.5f));
		GetGPS gps = new GetGPS(app);
		// 39.9042° is 39° plus 0.9042×60 = 54.252′, and 0.252×60 = 15.12″, shown to one decimal.
		// Speed is shown with three decimals.
		assertEquals("39°54′15.1″N 116°24′26.6″E", gps.getGpsCoordinate());
		assertEquals("1.500", gps.getGPSSpeedInfo());

		waitFor(() -> !locations.getLocationUpdateListeners().isEmpty());
		locations.simulateLocation(fix(-33.5, -70.25, 12f));
		waitFor(() -> gps.getGPSSpeedInfo().equals("12.000"));
		// A southern, western fix keeps its minus signs as well as taking S and W.
		assertEquals("-33°30′0.0″S -70°15′0.0″W", gps.getGpsCoordinate());
		gps.removeGpsListener();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aFixAt00OrNoFixShowsNoPosition() {
		// A fix at exactly 0,0 counts as no position, yet its speed is still shown.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(0, 0, 2f));
		GetGPS gps = new GetGPS(app);
		assertEquals("--", gps.getGpsCoordinate());
		assertEquals("2.000", gps.getGPSSpeedInfo());
		gps.removeGpsListener();

		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		gps = new GetGPS(app);
		assertEquals("--", gps.getGpsCoordinate());
		// With no last fix, the position shows -- and the speed shows 0.000.
		assertEquals("0.000", gps.getGPSSpeedInfo());
		gps.removeGpsListener();
	}

	@Test
	public void withGpsOffShowsItsToastAndNoPosition() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		GetGPS gps = new GetGPS(app);
		// With GPS disabled, a toast is shown and both values read --. This differs from the 0.000
		// speed shown when GPS is on but there is no fix.
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals("--", gps.getGpsCoordinate());
		assertEquals("--", gps.getGPSSpeedInfo());
	}

	/** A phone that lets this app use no provider, as without its location permission; a null one throws. */
	@Implements(LocationManager.class)
	public static class NoProviderForTheApp extends ShadowLocationManager {
		@Implementation
		protected String getBestProvider(Criteria criteria, boolean enabledOnly) {
			return null;
		}

		@Implementation
		protected Location getLastKnownLocation(String provider) {
			if (provider == null) {
				throw new IllegalArgumentException("invalid null provider");
			}
			return super.getLastKnownLocation(provider);
		}
	}

	@Test
	@Config(shadows = NoProviderForTheApp.class)
	public void withGpsOnButNoProviderForTheCriteriaShowsNoPosition() {
		// GetGPS must cope with a null best provider, since passing it to getLastKnownLocation
		// throws under this shadow.
		GetGPS gps = new GetGPS(app);
		assertEquals("--", gps.getGpsCoordinate());
		gps.removeGpsListener();
	}
}
