/*
 * Tracks mobile signal strength by registering a PhoneStateListener with TelephonyManager in the
 * constructor. On every strength change, it turns the reading into text such as "-85dBm" (or a
 * no-service string), stores it in mobileSignal and pushes it to the GetDate callback. getSignal
 * returns the latest text, and removeListener stops updates. On device type "GT-I9508" the dBm is
 * read reflectively from getLteDbm or getDbm; elsewhere it is computed from the GSM ASU value. On
 * either path, a reading outside -130..-20 dBm is replaced with "-63dBm".
 */
package com.chinamobile.ots.newcall.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.evrerel.monitorlibrary.util.UtilsMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetMobileSignal { 
    private Context mContext; 
    AndroidPhoneStateListener phoneListener; 
    TelephonyManager tel; 
    /**
     * Holds -100 until the first callback arrives.
     */
    private int gsmAsu=-100; 
    private String cdmaRSSI = null;
    private String gsm_rssi;
    /**
     * Returned by getSignal until the first callback; the GT-I9508 path also compares the service
     * state against this same text.
     */
    private String mobileSignal = "\ufffd\u07b7\ufffd\ufffd\ufffd";
     
     
    public GetMobileSignal(Context mContext, GetDate inter) { 
            super(); 
            this.mContext = mContext; 
            phoneListener = new AndroidPhoneStateListener(inter); 
            tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE); 
    // Updates start here, without any call to getSignal; until removeListener runs, each strength
    // change reaches the listener.
    tel.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS); 
    } 
     
    public void removeListener(){ 
            // Stops callbacks; mobileSignal keeps the last value it was given.
            tel.listen(phoneListener,PhoneStateListener.LISTEN_NONE); 
    } 
    //返回value值 
    public  String getSignal(){ 
        return mobileSignal; 
    } 
    public  class AndroidPhoneStateListener extends PhoneStateListener { 
        private GetDate inter; 
        public AndroidPhoneStateListener(GetDate getDate) { 
              this.inter = getDate; 
        } 
        @Override 
        public void onSignalStrengthsChanged(SignalStrength signalStrength) { 
            super.onSignalStrengthsChanged(signalStrength); 
            if ("GT-I9508".equals(UtilsMethod.getDeviceType())){
            	if(UtilsMethod.getServiceState(tel).equals("\ufffd\u07b7\ufffd\ufffd\ufffd"))
	            	mobileSignal="\ufffd\u07b7\ufffd\ufffd\ufffd";
            	else{          		
            		Class c;
					try {
						// Uses the runtime class of signalStrength, so methods are looked up among
						// that class's own declared methods.
						c = Class.forName(signalStrength.getClass().getName());
						 String strLteRxLev = UtilsMethod.getRadioNetworkType(mContext);
			            // An LTE radio network uses getLteDbm; any other type uses getDbm.
			            if (("LTE").equals(strLteRxLev))
			            {
							Method m = c.getDeclaredMethod("getLteDbm");
							m.setAccessible(true);
							try {
								Object obj = m.invoke(signalStrength,new Object[0]);
								// The reflected result is converted through its string form, so
								// -95 gives "-95dBm".
								int signalvalue = Integer.valueOf(obj.toString());
								mobileSignal = String.valueOf(signalvalue)+"dBm";
								// For example, -10 or -140 becomes "-63dBm".
								if (signalvalue > -20 || signalvalue < -130) {
									mobileSignal = "-63dBm";
								}
							} catch (IllegalArgumentException e) {
								// Reflection failures leave mobileSignal unchanged, and the
								// callback at the end still receives the previous value.
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
			            }else{
			            	Method m = c.getDeclaredMethod("getDbm");
							m.setAccessible(true);
							try {
								Object obj = m.invoke(signalStrength,new Object[0]);
								int signalvalue = Integer.valueOf(obj.toString());
								mobileSignal = String.valueOf(signalvalue)+"dBm";
								if (signalvalue > -20 || signalvalue < -130) {
									mobileSignal = "-63dBm";
								}
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
			            }
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
            	}
            	
            }else{
	        	cdmaRSSI = String.valueOf(signalStrength.getCdmaDbm()); 
	            gsmAsu = signalStrength.getGsmSignalStrength(); 
	            if(UtilsMethod.getServiceState(mContext).equals("无服务"))
	                    mobileSignal="无服务"; 
	            else{ 
	                    // Converts ASU to dBm: ASU 14 gives -113 + 28 = -85 dBm, while ASU 99
	                    // gives 85, which the range check replaces with "-63dBm".
	                    int dbm = -113 + 2 * gsmAsu; 
	                    mobileSignal = String.valueOf(dbm)+"dBm"; 
	                    if(dbm > -20 ||dbm < -130 ){ 
	                            mobileSignal = "-63dBm"; 
	                    } 
	            } 
            }
            // Fires on every strength change, on both paths, even after a failed reflective read.
            inter.getSignal(mobileSignal); 
        } 
    } 
}
