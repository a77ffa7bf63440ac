/*
 * The interface has a single method, so callers can pass a lambda or a method reference such as a
 * list's add.
 */
package com.chinamobile.ots.newcall.util;

/**
 * Callback of GetMobileSignal: receives each signal reading as text, such as "-85dBm".
 */
public interface GetDate {
	void getSignal(String signal);
}
