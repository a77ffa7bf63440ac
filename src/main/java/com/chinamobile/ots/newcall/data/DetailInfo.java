/*
 * Collects one snapshot of device and network readings and renders it as a comma-separated record.
 * A caller invokes updateData to refresh the fields from uim, UtilsMethod, WifiManager,
 * TrafficStats and the CPU utility, then reads them through the getters or toString. Battery level
 * arrives only through batteryChangedReceiver, which is not registered here, so quantity stays
 * empty until something registers it. Traffic figures are deltas between consecutive updateData
 * calls, kept in the last* fields, so the call interval sets the measured window. After release or
 * clear the CPU utility is null, so updateData must not be called again.
 */
package com.chinamobile.ots.newcall.data;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.chinamobile.ots.newcall.util.ConsumptionProcessMemoryUtil;
import com.evrerel.monitorlibrary.util.UtilInterfaceMethod;
import com.evrerel.monitorlibrary.util.UtilsMethod;

import java.util.Date;

/**
 * 记录网络参数类
 */
public class DetailInfo {
	private String time;
	private String testStatus;

	private String cell1;
	private String cell2;
	private String net1standard;
	private String net2standard;

	private String rssi1;
	private String rssi2;

	private String net1sinr;
	private String net2sinr;
	private String ssid;
	private String wifiRssi;
	/**
	 * Fields initialised to "" print as empty columns in toString before their first refresh,
	 * while the uninitialised ones print "null".
	 */
	private String nwStatus = "";
	private String dataTraffic = "";
	private String wifiTraffic = "";
	private String quantity = "";
	private String storage = "";

	private String cpu;
	private String gps = "";
	private String gpsSpeed = "";

	/**
	 * Public cumulative counters, overwritten by the matching getter on each call and never
	 * touched by updateData.
	 */
	public long totalTrafficDown;
	public long totalTrafficUp;
	public long mobileTotalTrafficUp;
	public long mobileTotalTrafficDown;

	public long wifiTotalTrafficUp;
	public long wifiTotalTrafficDown;

	private ConsumptionProcessMemoryUtil processMemoryUtil;

	private Context context;
	private UtilInterfaceMethod uim;

	/**
	 * Counter readings from the previous getTraffic pass; starting at 0 makes the first delta
	 * equal the full counters since boot.
	 */
	private long lastMobileUp = 0;
	private long lastMobileDown = 0;
	private long lastWifiUp = 0;
	private long lastWifiDown = 0;

	/**
	 * 电量变化广播
	 */
	public BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				// Integer division truncates: level 150 on scale 200 gives "75%", level 7 on scale
				// 9 gives 700/9 = "77%".
				quantity = level * 100 / scale + "%";
			}
		}
	};

	@SuppressLint("SimpleDateFormat")
	public DetailInfo(Context context, UtilInterfaceMethod uim) {
		this.context = context;
		this.uim = uim;
		// cpu is later copied from this utility's cpuPercent field, so the utility must be created
		// and initialised before the first updateData.
		processMemoryUtil = new ConsumptionProcessMemoryUtil();
		processMemoryUtil.initPMUtil();
	}

	public void updateData() {
		// The timestamp is taken first, so it marks the start of the sampling pass.
		time = UtilsMethod.sdFormat.format(new Date(System.currentTimeMillis()));
		getSignalStrength();
		setSsid();
		nwStatus = UtilsMethod.getNetworkStatus(context);
		getTraffic();
		setWifiRssi();

		getDeviceValue();
	}

	private void getDeviceValue() {
		gps = uim.getGpsCoordinate();
		gpsSpeed = uim.getGPSSpeedInfo();
		// The available-memory value is divided by 1048576 (2^20) and truncated, so 1,610,612,736
		// gives "1536"; toString appends the MB suffix.
		storage = String.valueOf((int) ((UtilsMethod.getAvailMemory(context)) * 1.0 / 1048576));
		// Copies whatever value the utility last stored; no CPU measurement happens here.
		cpu = processMemoryUtil.cpuPercent;
	}

	private void getTraffic() {
		long mobileup = TrafficStats.getMobileTxBytes();
		long mobiledown = TrafficStats.getMobileRxBytes();
		long totalup = TrafficStats.getTotalTxBytes();
		// Wi-Fi bytes are derived as total minus mobile, so traffic on any non-mobile interface
		// counts as Wi-Fi.
		long wifidown = TrafficStats.getTotalRxBytes() - mobiledown;
		long wifiup = totalup - mobileup;
		// A negative delta, such as after the counters restart, reports zero sizes for this pass
		// instead of a negative size. The baselines are still updated below, so the next pass
		// measures from the new readings.
		if ((mobileup - lastMobileUp >= 0) && (mobiledown - lastMobileDown >= 0)) {
			long fluxdown = mobiledown - lastMobileDown;
			long fluxup = mobileup - lastMobileUp;
			// The result is upload size, a slash, then download size, each formatted by the
			// platform Formatter.
			dataTraffic = Formatter.formatFileSize(context, fluxup) + "/"
					+ Formatter.formatFileSize(context, fluxdown);
		} else {
			dataTraffic = Formatter.formatFileSize(context, 0) + "/"
					+ Formatter.formatFileSize(context, 0);
		}
		if ((wifiup - lastWifiUp >= 0) && (wifidown - lastWifiDown >= 0)) {
			long fluxupwifi = wifiup - lastWifiUp;
			long fluxdownwifi = wifidown - lastWifiDown;
			wifiTraffic = Formatter.formatFileSize(context, fluxupwifi) + "/"
					+ Formatter.formatFileSize(context, fluxdownwifi);
		} else {
			wifiTraffic = Formatter.formatFileSize(context, 0) + "/"
					+ Formatter.formatFileSize(context, 0);
		}
		// Baselines are saved after both branches run, whichever branch was taken.
		lastMobileUp = mobileup;
		lastMobileDown = mobiledown;
		lastWifiUp = wifiup;
		lastWifiDown = wifidown;
	}

	/**
	 * 获取当前基站的信号质量、网络类型和信号强度（dBm）
	 */
	private void getSignalStrength() {
		// Both cells are reset on each pass, so missing or short cell info shows "--/--" rather
		// than the previous pass's value.
		cell1 = "--/--";
		cell2 = "--/--";

		String cellInfo = uim.getCellInfo();
		if (cellInfo != null) {
			try {
				// Four or more comma fields are needed: "a,b,c,d" gives cell1 "a/b" and cell2
				// "c/d", and any extra fields are ignored.
				if (cellInfo.split(",").length > 3) {
					cell1 = cellInfo.split(",")[0] + "/" + cellInfo.split(",")[1];
					cell2 = cellInfo.split(",")[2] + "/" + cellInfo.split(",")[3];
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		String[] netWorkArray = UtilsMethod.getNetWorkArray(context);
		net1standard = netWorkArray[0];
		net2standard = netWorkArray[1];
		// An empty network type is shown as "N/A".
		if ("".equals(net1standard)) {
			net1standard = "N/A";
		}
		if ("".equals(net2standard)) {
			net2standard = "N/A";
		}

		// SINR is read only when the type contains "LTE", compared case-insensitively. Both slots
		// read the same uim.getLTESnr value.
		net1sinr = net1standard.toUpperCase().contains("LTE") ? uim.getLTESnr() : "N/A";
		net2sinr = net2standard.toUpperCase().contains("LTE") ? uim.getLTESnr() : "N/A";

		rssi1 = uim.getSignal();
		// Any reading containing "N/AdBm" is collapsed to plain "N/A".
		if (rssi1.contains("N/AdBm")) {
			rssi1 = "N/A";
		}
		rssi2 = uim.getGsmSignal();
		if (rssi2.contains("N/AdBm")) {
			rssi2 = "N/A";
		}
	}

	/**
	 * @return 返回 ssid
	 */
	public String getSsid() {
		return ssid;
	}

	/**
	 * @param 对ssid进行赋值
	 */
	public void setSsid() {
		// If WifiManager or the connection info is null, ssid keeps its previous value, which is
		// null before the first success.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				if (info.getSSID() == null) {
					this.ssid = "N/A";
				} else {
					this.ssid = info.getSSID();
				}
			}
		}
	}

	/**
	 * @return 返回 time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param 对time进行赋值
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return 返回 testStatus
	 */
	public String getTestStatus() {
		return testStatus;
	}

	/**
	 * @param 对testStatus进行赋值
	 */
	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	/**
	 * @return 返回 totalTrafficUp
	 */
	public long getTotalTrafficUp() {
		// Reads the live counter on every call and caches it in the public field.
		totalTrafficUp = TrafficStats.getTotalTxBytes();
		return totalTrafficUp;
	}

	/**
	 * @return 返回 totalTrafficDown
	 */
	public long getTotalTrafficDown() {
		totalTrafficDown = TrafficStats.getTotalRxBytes();
		return totalTrafficDown;
	}

	/**
	 * @return 返回 mobileTotalTrafficUp
	 */
	public long getMobileTotalTrafficUp() {
		mobileTotalTrafficUp = TrafficStats.getMobileTxBytes();
		return mobileTotalTrafficUp;
	}

	/**
	 * @return 返回 mobileTotalTrafficDown
	 */
	public long getMobileTotalTrafficDown() {
		mobileTotalTrafficDown = TrafficStats.getMobileRxBytes();
		return mobileTotalTrafficDown;
	}

	/**
	 * @return 返回 wifiTotalTrafficUp
	 */
	public long getWifiTotalTrafficUp() {
		// Each side reads its counter separately, so the difference comes from readings made at
		// slightly different moments.
		this.wifiTotalTrafficUp = this.getTotalTrafficUp()
				- this.getMobileTotalTrafficUp();
		return wifiTotalTrafficUp;
	}

	/**
	 * @return 返回 wifiTotalTrafficDown
	 */
	public long getwifiTotalTrafficDown() {
		this.wifiTotalTrafficDown = this.getTotalTrafficDown()
				- this.getMobileTotalTrafficDown();

		return wifiTotalTrafficDown;
	}

	/**
	 * @return 返回 cell1
	 */
	public String getCell1() {
		return cell1;
	}

	/**
	 * @param 对cell1进行赋值
	 */
	public void setCell1(String cell1) {
		this.cell1 = cell1;
	}

	/**
	 * @return 返回 cell2
	 */
	public String getCell2() {
		return cell2;
	}

	/**
	 * @param 对cell2进行赋值
	 */
	public void setCell2(String cell2) {
		this.cell2 = cell2;
	}

	/**
	 * @return 返回 net1standard
	 */
	public String getNet1standard() {
		return net1standard;
	}

	/**
	 * @param 对net1standard进行赋值
	 */
	public void setNet1standard(String net1standard) {
		this.net1standard = net1standard;
	}

	/**
	 * @return 返回 net2standard
	 */
	public String getNet2standard() {
		return net2standard;
	}

	/**
	 * @param 对net2standard进行赋值
	 */
	public void setNet2standard(String net2standard) {
		this.net2standard = net2standard;
	}

	/**
	 * @return 返回 rssi1
	 */
	public String getRssi1() {
		return rssi1;
	}

	/**
	 * @param 对rssi1进行赋值
	 */
	public void setRssi1(String rssi1) {
		this.rssi1 = rssi1;
	}

	/**
	 * @return 返回 rssi2
	 */
	public String getRssi2() {
		return rssi2;
	}

	/**
	 * @param 对rssi2进行赋值
	 */
	public void setRssi2(String rssi2) {
		this.rssi2 = rssi2;
	}

	/**
	 * @return 返回 net1sinr
	 */
	public String getNet1sinr() {
		return net1sinr;
	}

	/**
	 * @param 对net1sinr进行赋值
	 */
	public void setNet1sinr(String net1sinr) {
		this.net1sinr = net1sinr;
	}

	/**
	 * @return 返回 net2sinr
	 */
	public String getNet2sinr() {
		return net2sinr;
	}

	/**
	 * @param 对net2sinr进行赋值
	 */
	public void setNet2sinr(String net2sinr) {
		this.net2sinr = net2sinr;
	}

	/**
	 * @return 返回 wifiRssi
	 */
	public String getWifiRssi() {
		return wifiRssi;
	}

	/**
	 * @param 对wifiRssi进行赋值
	 */
	public void setWifiRssi() {
		// wifiRssi gets a number only when the reported connection type is "WIFI" and the RSSI
		// lies strictly between -130 and 0. For example -67 gives "-67dBm", while 0 or -130 gives
		// "N/A".
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		int wifiSignal = mWifiInfo.getRssi();
		if ((UtilsMethod.isConnect2Gor3G(context).equals("WIFI"))) {
			if (wifiSignal < 0 && wifiSignal > -130) {
				this.wifiRssi = String.valueOf(wifiSignal) + "dBm";
			} else {
				this.wifiRssi = "N/A";
			}
		} else {
			this.wifiRssi = "N/A";
		}

	}

	/**
	 * @return 返回 nwStatus
	 */
	public String getNwStatus() {
		return nwStatus;
	}

	/**
	 * @param 对nwStatus进行赋值
	 */
	public void setNwStatus(String nwStatus) {
		this.nwStatus = nwStatus;
	}

	/**
	 * @return 返回 dataTraffic
	 */
	public String getDataTraffic() {
		return dataTraffic;
	}

	/**
	 * @param 对dataTraffic进行赋值
	 */
	public void setDataTraffic(String dataTraffic) {
		this.dataTraffic = dataTraffic;
	}

	/**
	 * @return 返回 wifiTraffic
	 */
	public String getWifiTraffic() {
		return wifiTraffic;
	}

	/**
	 * @param 对wifiTraffic进行赋值
	 */
	public void setWifiTraffic(String wifiTraffic) {
		this.wifiTraffic = wifiTraffic;
	}

	/**
	 * @return 返回 quantity
	 */
	public String getQuantity() {
		return quantity;
	}

	/**
	 * @param 对quantity进行赋值
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return 返回 storage
	 */
	public String getStorage() {
		return storage;
	}

	/**
	 * @param 对storage进行赋值
	 */
	public void setStorage(String storage) {
		this.storage = storage;
	}

	/**
	 * @return 返回 cpu
	 */
	public String getCpu() {
		return cpu;
	}

	/**
	 * @param 对cpu进行赋值
	 */
	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	/**
	 * @return 返回 gps
	 */
	public String getGps() {
		return gps;
	}

	/**
	 * @param 对gps进行赋值
	 */
	public void setGps(String gps) {
		this.gps = gps;
	}

	/**
	 * @return 返回 gpsSpeed
	 */
	public String getGpsSpeed() {
		return gpsSpeed;
	}

	/**
	 * @param 对gpsSpeed进行赋值
	 */
	public void setGpsSpeed(String gpsSpeed) {
		this.gpsSpeed = gpsSpeed;
	}

	@Override
	public String toString() {
		final String comma = ",";
		// Twenty values are written in a fixed column order. Null fields append as "null", and
		// storage always gets "MB" appended, so an empty storage prints "MB".
		return new StringBuilder().append(getTime()).append(comma).append(getTestStatus())
				.append(comma).append(getCell1()).append(comma).append(getCell2()).append(comma)
				.append(getNet1standard()).append(comma).append(getNet2standard()).append(comma)
				.append(getRssi1()).append(comma).append(getRssi2()).append(comma)
				.append(getNet1sinr()).append(comma).append(getNet2sinr()).append(comma)
				.append(getSsid()).append(comma).append(getWifiRssi()).append(comma)
				.append(getNwStatus()).append(comma).append(getDataTraffic()).append(comma)
				.append(getWifiTraffic()).append(comma).append(getQuantity()).append(comma)
				.append(getStorage() + "MB").append(comma).append(getCpu()).append(comma).append(getGps())
				.append(comma).append(getGpsSpeed()).toString();
	}

	/**
	 * Drops the utility reference without calling its clear.
	 */
	public void release() {
		processMemoryUtil = null;
	}

	/**
	 * Clears and drops the utility, then drops the receiver and the context, so this object cannot
	 * refresh afterwards.
	 */
	public void clear() {
		if (processMemoryUtil != null) {
			processMemoryUtil.clear();
			processMemoryUtil = null;
		}
		batteryChangedReceiver = null;
		context = null;
	}

}
