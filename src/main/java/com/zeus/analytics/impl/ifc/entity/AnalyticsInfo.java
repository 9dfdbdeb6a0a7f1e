package com.zeus.analytics.impl.ifc.entity;

import com.zeus.core.impl.utils.DateUtils;

import java.util.Calendar;

/**
 * Running counts of rewarded-ad watches and recharges, kept in memory. Today's counts start again
 * on a new day.
 */
public class AnalyticsInfo {

    /**
     * The totals are never reset; only the today counts follow the day key.
     */
    private int totalShowRewardAdCount;
    private int todayShowRewardAdCount;
    private int totalRechargeCount;
    private int totalRechargeMoney;
    private int todayRechargeCount;
    private int todayRechargeMoney;
    /**
     * Day key for the today counts, calculated as year*1000 plus the day of year. It is 0 until
     * first use, so the first call always starts a new day.
     */
    private int day;

    private void startNewDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.getStandardTime());
        // Day of year is at most 366, so keys never collide: day 33 of year Y is Y*1000+33, and
        // day 33 of the next year is that plus 1000. Calendar uses the default time zone, so the
        // day turns at local midnight.
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        if (today != day) {
            day = today;
            todayShowRewardAdCount = 0;
            todayRechargeCount = 0;
            todayRechargeMoney = 0;
        }
    }

    /**
     * Every accessor is synchronized, because callers on different threads may add and read.
     */
    public synchronized void addRewardAdShow() {
        startNewDay();
        totalShowRewardAdCount++;
        todayShowRewardAdCount++;
    }

    public synchronized void addRecharge(int money) {
        startNewDay();
        totalRechargeCount++;
        totalRechargeMoney += money;
        todayRechargeCount++;
        todayRechargeMoney += money;
    }

    public synchronized int getTotalShowRewardAdCount() {
        return totalShowRewardAdCount;
    }

    /**
     * Rolls the day first, so a read on a new day gives 0 even before anything is added that day.
     */
    public synchronized int getTodayShowRewardAdCount() {
        startNewDay();
        return todayShowRewardAdCount;
    }

    public synchronized int getTotalRechargeCount() {
        return totalRechargeCount;
    }

    public synchronized int getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public synchronized int getTodayRechargeCount() {
        startNewDay();
        return todayRechargeCount;
    }

    public synchronized int getTodayRechargeMoney() {
        startNewDay();
        return todayRechargeMoney;
    }
}
