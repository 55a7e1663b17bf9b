/*
 * A plain static HashMap written by DashboardHelper.storeBillStatus; its contents last only as
 * long as the process.
 */
package com.ixnerex.smartrhomes.util;

import com.ixnerex.smartrhomes.models.Bills;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * The last bill status read for each apartment, by apartment id.
     */
    public static Map<Integer, Bills> billsMap = new HashMap<>();
}
