/*
 * Plain holder pairing an execution ID with a list of numbers.
 */
package com.chinamobile.ots.newcall.util;

import java.util.List;

public class StatusObject {
	public String executeID;
	public List<String> num_list = null;
}
