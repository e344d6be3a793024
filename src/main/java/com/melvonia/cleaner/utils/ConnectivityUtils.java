package com.melvonia.cleaner.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ConnectivityUtils {
	
	/** Enable or disable Airplane Mode (only below API 18)
	 * @param context [needed] the context to check the setting
	 * @param state [needed] 1 if the Airplane Mode should be turned on, any other value to turn it off
	 * @return returnCode [info] "2" if the setting was handled, otherwise an empty String
	 */
	public static String setAirplaneMode(Context context, int state){
		String returnCode = "";
		if(Build.VERSION.SDK_INT < 18)	{
			boolean isAirplaneModeOn = isAirplaneModeOn(context);
			if (state == 1) {
				if (!isAirplaneModeOn){
					Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, state);
					Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
					intent.putExtra("state", true);
					context.sendBroadcast(intent);
				}
			}else{
				Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, state);
				Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
				intent.putExtra("state", false);
				context.sendBroadcast(intent);
				}
				returnCode = "" + 2;
		}
		return returnCode;
	}
	
	/** Enable or disable mobile data
	 * @param context [needed] the context to get the connectivity service
	 * @param enable [needed] true to enable mobile data, false to disable it
	 * @return returnCode [info] "4" if mobile data was connected before, otherwise an empty String
	 */
	public static String setMobileData(Context context, boolean enable){
		String returnCode = "";
		ConnectivityManager mConnMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final boolean isDataConnected = isNetworkConnected(context, ConnectivityManager.TYPE_MOBILE, mConnMan);
		if(isDataConnected){
			returnCode = "4";
		}
		try {
            final Method setMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnabled.setAccessible(false);
            setMobileDataEnabled.invoke(mConnMan, enable);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
		return returnCode;
	}
	
	/** Enable or disable the master sync.
	 * @param enable [needed] true enables, false disables the automatic sync
	 */
	public static void setMasterSync(boolean enable){
		ContentResolver.setMasterSyncAutomatically(enable);
	}
	
	public static boolean isMasterSyncEnabled(){
		return ContentResolver.getMasterSyncAutomatically();
	}
	
	@SuppressWarnings("deprecation")
	private static boolean isAirplaneModeOn(final Context context) {
		return android.provider.Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
	}
	
    private static boolean isNetworkConnected(Context context, int networkType, ConnectivityManager mConnMan){
        boolean connected = false;
        NetworkInfo mNetworkInfo = null;
        if (mConnMan != null) {
            mNetworkInfo = mConnMan.getNetworkInfo(networkType);
        }
        if(context == null || mNetworkInfo == null){
        	connected = false;
        }else{
        	connected = mNetworkInfo.isConnected();
        }
        return connected;
    }
    
	/** Enable or disable WiFi
	 * @param context the context
	 * @param enable [needed] boolean true = enable or disable the WiFi 
	 * @return returnCode "3" if the WiFi was enabled before, otherwise an empty String
	 */
	public static String setWifiEnabled(Context context, boolean enable){
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String returnCode = "";
		if(wifiMan.isWifiEnabled()){
			returnCode = "" + 3;
		}
		wifiMan.setWifiEnabled(enable);
		return returnCode;		
	}	
	
	/** Enable or disable Bluetooth
	 * @param turnOn [needed] boolean true = enable or disable the Bluetooth 
	 */
	public static void setBluetoothEnabled(boolean turnOn) {
		// A device without Bluetooth has no default adapter.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (turnOn) {			
					if (adapter != null) adapter.enable();    
			} else {
					if (adapter != null && adapter.isEnabled()) adapter.disable();
			}		
	}
	
	
	public static boolean isBluetoothEnabled(){
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	return adapter != null && adapter.isEnabled();
	}
	
}
