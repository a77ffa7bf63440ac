/*
 * Stand-in for the outside monitoring library's UtilInterfaceMethod, which no registry serves. It
 * holds only the members that this project calls, and reads the phone's cells, signal and
 * position through TelephonyManager and LocationManager.
 */
package com.evrerel.monitorlibrary.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

public class UtilInterfaceMethod {
	private final TelephonyManager telephony;
	private final LocationManager location;

	public UtilInterfaceMethod(Context context) {
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Area code and cell id of each registered cell, all comma-separated: "tac,ci,lac,cid" for two
	 * cells. null when the phone gives no cell list.
	 */
	public String getCellInfo() {
		List<CellInfo> cells = telephony.getAllCellInfo();
		if (cells == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (CellInfo cell : cells) {
			String fields = cell.isRegistered() ? cellFields(cell.getCellIdentity()) : null;
			if (fields != null) {
				sb.append(sb.length() == 0 ? "" : ",").append(fields);
			}
		}
		return sb.toString();
	}

	private static String cellFields(CellIdentity id) {
		if (id instanceof CellIdentityLte) {
			return ((CellIdentityLte) id).getTac() + "," + ((CellIdentityLte) id).getCi();
		} else if (id instanceof CellIdentityNr) {
			return ((CellIdentityNr) id).getTac() + "," + ((CellIdentityNr) id).getNci();
		} else if (id instanceof CellIdentityGsm) {
			return ((CellIdentityGsm) id).getLac() + "," + ((CellIdentityGsm) id).getCid();
		} else if (id instanceof CellIdentityWcdma) {
			return ((CellIdentityWcdma) id).getLac() + "," + ((CellIdentityWcdma) id).getCid();
		}
		return null;
	}

	/** SINR of the LTE cell, "N/A" when there is none. */
	public String getLTESnr() {
		SignalStrength strength = telephony.getSignalStrength();
		if (strength != null) {
			for (CellSignalStrengthLte lte : strength.getCellSignalStrengths(CellSignalStrengthLte.class)) {
				if (lte.getRssnr() != CellInfo.UNAVAILABLE) {
					return String.valueOf(lte.getRssnr());
				}
			}
		}
		return "N/A";
	}

	/** Signal of the serving cell, such as "-95dBm"; "N/AdBm" when unknown. */
	public String getSignal() {
		return dbm(CellSignalStrength.class);
	}

	/** Signal of the GSM cell, such as "-85dBm"; "N/AdBm" when unknown. */
	public String getGsmSignal() {
		return dbm(CellSignalStrengthGsm.class);
	}

	private String dbm(Class<? extends CellSignalStrength> type) {
		SignalStrength strength = telephony.getSignalStrength();
		if (strength != null) {
			for (CellSignalStrength cell : strength.getCellSignalStrengths()) {
				if (type.isInstance(cell) && cell.getDbm() != CellInfo.UNAVAILABLE) {
					return cell.getDbm() + "dBm";
				}
			}
		}
		return "N/AdBm";
	}

	/** Latitude and longitude of the last GPS fix, "--" without one. */
	public String getGpsCoordinate() {
		Location fix = location.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return fix == null ? "--"
				: String.format(Locale.US, "%.6f %.6f", fix.getLatitude(), fix.getLongitude());
	}

	/** Speed of the last GPS fix in m/s, "--" without one. */
	public String getGPSSpeedInfo() {
		Location fix = location.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		return fix == null ? "--" : UtilsMethod.decFormat3.format(fix.getSpeed());
	}
}
