/*
 * Wraps WifiManager calls for checking, scanning and joining Wi-Fi networks, each catching any
 * exception and returning false or null instead. SSIDs are compared case-insensitively through a
 * regex that quotes the lower-cased name and allows optional surrounding double quotes, since the
 * platform may report SSIDs either way. Both connect methods follow one sequence: stop early if
 * already on the network, remove or look up saved entries for it, add a new entry when none was
 * kept, then find the saved entry again and enable it.
 */
package com.zendevo.xiaodufosbaby.net;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class WifiUtils {
	public static boolean isWifiEnabled(Context context) {
		boolean enabled = false;
		try {
			WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			enabled = wm.isWifiEnabled();
		}
		catch (Exception ex) { }
		return enabled;
	}
	
	/**
	 * The security type comes from the scan result's capabilities string. If connection info is
	 * null, the resulting exception is caught and false is returned.
	 */
	public static boolean connectToScanResult(Context context, ScanResult result, String password, boolean removeExisting) {
		boolean connected = false;
		try {
			// Example: SSID Home.Net gives a pattern matching both home.net and "home.net";
			// Pattern.quote keeps the dot literal.
			String pattern = ("\"?" + Pattern.quote(result.SSID.toLowerCase(Locale.US)) + "\"?");
			if (!getConnectionInfo(context).getSSID().toLowerCase(Locale.US).matches(pattern)) {
				WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				List alist = wifiManager.getConfiguredNetworks();
				WifiConfiguration found = null;
				WifiConfiguration config;
				Iterator iterator;
				// With removeExisting, every matching saved entry is deleted and found stays null,
				// so a fresh entry is always added below.
				if (removeExisting) {
					iterator = alist.iterator();
					boolean removedAny = false;
					while (iterator.hasNext()) {
						config = (WifiConfiguration)iterator.next();
						if (config.SSID.toLowerCase(Locale.US).matches(pattern)) {
							wifiManager.removeNetwork(config.networkId);
							removedAny = true;
						}
					 }
					if (removedAny) {
						wifiManager.saveConfiguration();
					}
				} else {
					iterator = alist.iterator();
					while (iterator.hasNext()) {
						config = (WifiConfiguration) iterator.next();
						if (config.SSID.toLowerCase(Locale.US).matches(pattern)) {
							found = config;
							break;
						}
					}
				}
				if (found == null) {
					WifiConfiguration newConfig = new WifiConfiguration();
					newConfig.SSID = ("\"" + result.SSID + "\"");
					// WPA is tested first, so capabilities listing both WPA and WEP get a
					// pre-shared key; anything else becomes an open network.
					if (result.capabilities.contains("WPA")) {
						newConfig.preSharedKey = ("\"" + password + "\"");
					} else if (result.capabilities.contains("WEP")) {
						newConfig.wepKeys[0] = ("\"" + password + "\"");
						newConfig.wepTxKeyIndex = 0;
						newConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
						newConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
					} else newConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
					newConfig.networkId = wifiManager.addNetwork(newConfig);
				}
			// Re-reads the saved list so a newly added entry is included; if nothing matches,
			// returns false without disconnecting.
			Iterator iterator1 = wifiManager.getConfiguredNetworks().iterator();
			WifiConfiguration matched;
			do {
				if (!iterator1.hasNext()) return false;
				matched = (WifiConfiguration)iterator1.next();
			} while (!matched.SSID.toLowerCase(Locale.US).matches(pattern));
			// Passing true to enableNetwork disables the other saved networks so the device
			// switches; the result is enableNetwork's return value, not a finished association.
			wifiManager.disconnect();
			connected = wifiManager.enableNetwork(matched.networkId, true);
			wifiManager.reconnect();
			}
			else {
				connected = true;
			}
			
		}
		catch (Exception ex) { }
		return connected;
	}

	/**
	 * Also requires the supplicant state to be COMPLETED, so a matching SSID that is still
	 * associating gives false.
	 */
	public static boolean isConnectedTo(Context context, String ssid) {
		WifiInfo info = getConnectionInfo(context);
		return info != null 
				&& 
				info.getSSID() != null 
				&& 
				info.getSSID().toLowerCase(Locale.US)
					.matches("\"?" + Pattern.quote(ssid.toLowerCase(Locale.US)) + "\"?") 
				&& 
				info.getSupplicantState() == SupplicantState.COMPLETED;
	}

	/**
	 * Same flow as connectToScanResult with the security given as a code: 1 or 2 use a pre-shared
	 * key, 3 uses WEP, any other value is open. forceConnect skips the already-connected check.
	 * The pattern is built outside the try, so a null ssid throws to the caller.
	 */
	public static boolean connectWithSecurity(Context context, String ssid, String password, int security, boolean removeExisting, boolean forceConnect) {
		boolean connected = false;
		String pattern = ("\"?" + Pattern.quote(ssid.toLowerCase(Locale.US)) + "\"?");
		
		try {
			if (!forceConnect && getConnectionInfo(context).getSSID().toLowerCase(Locale.US).matches(pattern)) {
				connected = true;
				return connected;
			}
			
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			List alist = wifiManager.getConfiguredNetworks();
			WifiConfiguration found = null;
			WifiConfiguration config;
			Iterator iterator;
			if (removeExisting) {
				iterator = alist.iterator();
				boolean removedAny = false;
				while (iterator.hasNext()) {
					config = (WifiConfiguration)iterator.next();
					if (config.SSID.toLowerCase(Locale.US).matches(pattern)) {
						wifiManager.removeNetwork(config.networkId);
						removedAny = true;
					}
				}
				if (removedAny) {
					wifiManager.saveConfiguration();
				}
			} else {
				iterator = alist.iterator();
				while (iterator.hasNext()) {
					config = (WifiConfiguration)iterator.next();
					if (config.SSID.toLowerCase(Locale.US).matches(pattern)) {
						found = config;
						break;
					}
				}
			}
			if (found == null) {
				WifiConfiguration newConfig = new WifiConfiguration();
				newConfig.SSID = ("\"" + ssid + "\"");
				if (security == 1 || security == 2) {
					/**
					 * 加密方式为WPA/WPA2
					 */
					newConfig.preSharedKey = ("\"" + password + "\"");
				} else if (security == 3) {
					newConfig.wepKeys[0] = ("\"" + password + "\"");
					newConfig.wepTxKeyIndex = 0;
					newConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
					newConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
				} else {
					newConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				}
				newConfig.networkId = wifiManager.addNetwork(newConfig);
			}
			Iterator iterator1 = wifiManager.getConfiguredNetworks().iterator();
			do {
				if (!iterator1.hasNext()) {
					return false;
				}
				config = (WifiConfiguration)iterator1.next();
			}while (!config.SSID.toLowerCase(Locale.US).matches(pattern));
			 wifiManager.disconnect();
             connected = wifiManager.enableNetwork(config.networkId, true);
             wifiManager.reconnect();
		} catch (Exception ex) { 
			
		}
		return connected;
	}

	public static boolean setWifiEnabled(Context context, boolean enabled) {
		boolean result = false;
		try {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			result = wifiManager.setWifiEnabled(enabled);
		}
		catch (Exception ex) { }
		return result;
	}

	public static List getScanResults(Context context) {
		List res = null;
		try {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			// Results are read right after the scan request, so they may predate this scan.
			wifiManager.startScan();
			res = wifiManager.getScanResults();
		}
		catch (Exception ex) { }
		return res;
	}

	public static WifiInfo getConnectionInfo(Context context) {
		WifiInfo info = null;
		try {
			info = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		}
		catch (Exception ex) { }
		return info;
	}
}
