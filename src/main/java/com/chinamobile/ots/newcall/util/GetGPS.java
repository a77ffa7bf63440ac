/*
 * Keeps the device's latest GPS fix as two display strings, a degree-minute-second coordinate pair
 * and a speed, both "--" when there is no fix. The constructor picks a provider, starts a
 * background Looper thread that receives location updates and reads the last known location once.
 * Each update re-reads the last known location from the same provider and rebuilds both strings
 * through showInfo. Callers poll the two getters and call removeGpsListener to stop updates and
 * end the thread.
 */
package com.chinamobile.ots.newcall.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.evrerel.monitorlibrary.util.UtilsMethod;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

public class GetGPS {
	private LocationManager locationManager = null;
	private Criteria criteria = null;
	private Location location;
	private String provider;
	private volatile Looper gpsLooper;

	private String gpsInfo = "--";
	private String speedInfo = "--";

	public GetGPS(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// When the GPS provider is off, no listener is registered and both strings stay at "--".
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// 条件为可以获取GPS数据
			criteria = new Criteria();
			// 设置位置精确度为精细
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(true);
			criteria.setBearingRequired(true);
			criteria.setSpeedRequired(true);
			criteria.setCostAllowed(false);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			// With enabledOnly true, only enabled providers qualify. The result can be null, and
			// then registerGpsListener requests nothing and no last position is read.
			provider = locationManager.getBestProvider(criteria, true);
			registerGpsListener();
			showInfo(getLastPosition());
		} else {

			UtilsMethod.showToast(context, "GPS\u8bbe\u7f6e\u672a\u6253\ufffd?,\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f\u8bf7\u5148\u6253\u5f00GPS\u670d\u52a1\ufffd?", Toast.LENGTH_LONG);
			showInfo(null);
		}
	}

	/**
	 * 获取经纬度信息的方法
	 * 
	 * @return 经纬度字符串
	 */
	public String getGpsCoordinate() {
		return gpsInfo;
	}

	/**
	 * 获取GPS 速度信息的方法
	 * 
	 * @return 速度字符串
	 */
	public String getGPSSpeedInfo() {
		return speedInfo;
	}

	/**
	 * Ignores the Location it is handed and re-reads the provider's last known location, so both
	 * strings follow whatever that call returns.
	 */
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			showInfo(getLastPosition());
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public void registerGpsListener() {
		// requestLocationUpdates delivers callbacks on the calling thread's Looper, so this thread
		// prepares one and then blocks in Looper.loop until removeGpsListener quits it. Each call
		// starts another thread.
		Thread looperThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// 在带Looper的线程中接收位置更新
				Looper.prepare();
				// Volatile so that removeGpsListener, running on another thread, sees the Looper
				// this thread set.
				gpsLooper = Looper.myLooper();
				if (provider != null) {
					// Updates arrive at most every 5000 ms and only after a move of at least 10
					// metres.
					locationManager.requestLocationUpdates(provider, 5000, 10,
							locationListener);
				}
				Looper.loop();

			}
		});
		looperThread.start();

	}

	/**
	 * 关闭Gps 监听
	 */
	public void removeGpsListener() {
		// Removes the one shared listener used by every registerGpsListener call, and ends the
		// thread of the latest call.
		locationManager.removeUpdates(locationListener);
		if (gpsLooper != null) {
			gpsLooper.quit();
		}
	}

	private GpsData getLastPosition() {
		GpsData result = new GpsData();
		// Also stores the fix in the location field; with no fix every GpsData field keeps its
		// default of 0 or null.
		location = provider == null ? null : locationManager.getLastKnownLocation(provider);

		if (location != null) {
			// Degrees are scaled by 1E6 and truncated to int, e.g. 39.9042 becomes 39904200.
			result.latitude = (int) (location.getLatitude() * 1E6);
			result.longitude = (int) (location.getLongitude() * 1E6);
			result.high = location.getAltitude();
			result.direct = location.getBearing();
			result.speed = location.getSpeed();

			Date d = new Date();
			// Adds 28,800,000 ms, eight hours, to the fix time before formatting.
			d.setTime(location.getTime() + 28800000);

			result.gpsTime = DateFormat.format("yyyy-MM-dd kk:mm:ss",
					d).toString();
		}
		return result;
	}

	private void showInfo(GpsData cdata) {
		if (cdata != null) {
			String.format(
					LanguageManager.getInstance().getString("dimensionality"),
					cdata.latitude);

			String.format(LanguageManager.getInstance().getString("longitude"),
					cdata.longitude);

			String.format(LanguageManager.getInstance().getString("elevation"),
					cdata.high);

			String.format(LanguageManager.getInstance().getString("direction"),
					cdata.direct);

			String.format(LanguageManager.getInstance().getString("speed"),
					cdata.speed);

			String.format(LanguageManager.getInstance().getString("gpsTime"),
					cdata.gpsTime);

			// A fix of exactly 0,0 is taken as no fix, which also covers the all-zero GpsData
			// built when no location exists.
			if (cdata.latitude == 0 && cdata.longitude == 0) {
				gpsInfo = "--";
			} else {
				// Dividing by 1000000 undoes the 1E6 scaling from getLastPosition.
				gpsInfo = convertLatitudeToSexagesimal((double) cdata.latitude / 1000000)
						+ " "
						+ convertLongitudeToSexagesimal((double) cdata.longitude / 1000000);
			}

			// Location.getSpeed is in metres per second; the value is formatted as given.
			speedInfo = UtilsMethod.decFormat3.format(cdata.speed);
		} else {
			gpsInfo = "--";
			speedInfo = "--";
		}
	}

	/**
	 * 将纬度转换为六十进制的方法
	 * 
	 * @return 纬度的字符串表示
	 */
	private String convertLatitudeToSexagesimal(double num) {
		// 度的整数部分
		int du = (int) Math.floor(Math.abs(num));
		// 度的小数部分转换为分
		double temp1 = getDecimalPart(Math.abs(num)) * 60;
		// 分的整数部分
		int fen = (int) Math.floor(temp1);
		// 分的小数部分转换为秒
		double miao = getDecimalPart(temp1) * 60;

		DecimalFormat df = new DecimalFormat("##0.0");

		String result = "";
		// Works on the absolute value and marks negatives twice, with a minus sign and S: 39.9042
		// gives 0.9042*60 = 54.252, so 54 minutes, then 0.252*60 = 15.12, shown as 39°54′15.1″N.
		if (num < 0) {
			result = "-" + du + "°" + fen + "′" + df.format(miao) + "″S";
		} else {
			result = du + "°" + fen + "′" + df.format(miao) + "″N";
		}

		return result;
	}

	/**
	 * 将经度转换为六十进制的方法
	 * 
	 * @return 经度的字符串表示
	 */
	private String convertLongitudeToSexagesimal(double num) {
		// 度的整数部分
		int du = (int) Math.floor(Math.abs(num));
		// 度的小数部分转换为分
		double temp1 = getDecimalPart(Math.abs(num)) * 60;
		// 分的整数部分
		int fen = (int) Math.floor(temp1);
		// 分的小数部分转换为秒
		double miao = getDecimalPart(temp1) * 60;

		DecimalFormat df = new DecimalFormat("##0.0");

		String result = "";
		// Same steps as the latitude version, with W and E in place of S and N.
		if (num < 0) {
			result = "-" + du + "°" + fen + "′" + df.format(miao) + "″W";
		} else {
			result = du + "°" + fen + "′" + df.format(miao) + "″E";
		}
		return result;
	}

	/**
	 * 获取number小数部分的方法
	 * 
	 * @param number
	 *            小数
	 * @return 小数部分
	 */
	private double getDecimalPart(double number) {
		int fInt = (int) number;
		// Building from the decimal strings subtracts the integer part exactly, but floatValue
		// then keeps only float precision; a negative input keeps its sign because (int) truncates
		// toward zero.
		BigDecimal b1 = new BigDecimal(Double.toString(number));
		BigDecimal b2 = new BigDecimal(Integer.toString(fInt));
		return b1.subtract(b2).floatValue();
	}

	public class GpsData {
		public int latitude; // 纬度
		public int longitude; // 经度
		public double high; // 海拔
		public double direct; // 方向
		public String gpsTime; // gps时间
		public double speed; // 速度
		public int infoType; // 上报类型
	}
}
