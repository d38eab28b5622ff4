package com.mob.tools.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * Stand-in for MobTools' device helper (com.mob.tools.utils.DeviceHelper): MCC, MNC and the GSM cell from
 * TelephonyManager; -1 for a cell that can't be read.
 */
public class DeviceHelper {
	private final TelephonyManager telephony;

	private DeviceHelper(Context context) {
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static DeviceHelper getInstance(Context context) {
		return new DeviceHelper(context);
	}

	public String getMCC() {
		String op = telephony == null ? null : telephony.getNetworkOperator();
		return op == null || op.length() < 3 ? null : op.substring(0, 3);
	}

	public String getMNC() {
		String op = telephony == null ? null : telephony.getNetworkOperator();
		return op == null || op.length() < 4 ? null : op.substring(3);
	}

	public int getCellLac() {
		GsmCellLocation cell = gsmCell();
		return cell == null ? -1 : cell.getLac();
	}

	public int getCellId() {
		GsmCellLocation cell = gsmCell();
		return cell == null ? -1 : cell.getCid();
	}

	private GsmCellLocation gsmCell() {
		try {
			Object cell = telephony == null ? null : telephony.getCellLocation();
			return cell instanceof GsmCellLocation ? (GsmCellLocation) cell : null;
		} catch (SecurityException e) {
			return null;
		}
	}
}
