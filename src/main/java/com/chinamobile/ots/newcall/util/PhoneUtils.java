/*
 * Reflection helpers: one fetches TelephonyManager's non-public ITelephony interface by invoking
 * its hidden getITelephony method, and the other logs a class's methods and public fields through
 * OTSLog.
 */
package com.chinamobile.ots.newcall.util;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PhoneUtils {


    public static ITelephony getITelephony(TelephonyManager telMgr)
            throws Exception {
        Method getITelephonyMethod = TelephonyManager.class
                .getDeclaredMethod("getITelephony");
        // setAccessible is needed because the method is not public; any reflection failure
        // propagates to the caller.
        getITelephonyMethod.setAccessible(true);
        return (ITelephony) getITelephonyMethod.invoke(telMgr);
    }
    public static void printAllInform(Class clsShow) {
        try {

            // 取得所有方法

            Method[] hideMethod = clsShow.getDeclaredMethods();
            int i = 0;
            for (; i < hideMethod.length; i++) {
                OTSLog.i("PhoneUtils", hideMethod[i].toString());
            }

            // 取得所有公共字段
            Field[] allFields = clsShow.getFields();
            // getFields lists public fields, including inherited ones, whereas getDeclaredMethods
            // above lists only the class's own methods, of any access.
            for (i = 0; i < allFields.length; i++) {
                OTSLog.i("PhoneUtils", allFields[i].toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
