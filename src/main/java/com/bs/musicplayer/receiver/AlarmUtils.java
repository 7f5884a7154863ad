/*
 * Schedules and cancels one-shot AlarmManager broadcasts to AlarmReceiver at fixed hours of the
 * day. Each hour has its own request code, so each alarm gets a separate PendingIntent. The same
 * flags are used everywhere, so a cancel call finds the PendingIntent that scheduling created.
 * scheduleDailyAlarm works out the next occurrence of a time and hands it to setAlarm, which picks
 * exact or inexact delivery. Because the alarms do not repeat, each one has to be scheduled again
 * after it fires.
 */
package com.bs.musicplayer.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmUtils {
    /**
     * 24*60*60*1000 = 86,400,000, which fits in an int; the multiplication by 7 for
     * MILLIS_PER_WEEK is done in long.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    public static final long MILLIS_PER_WEEK = MILLIS_PER_DAY * 7;


    /**
     * Request codes must stay distinct. PendingIntents with the same component and request code
     * are treated as one, so a reused code would replace or cancel another hour's alarm.
     */
    public static final int REQUEST_CODE_22 = 12350;

    public static final int REQUEST_CODE_20 = 12360;

    public static final int REQUEST_CODE_16 = 12370;

    public static final int REQUEST_CODE_10 = 12380;

    public static final int REQUEST_CODE_08 = 12390;

    /**
     * Extra keys written by createAlarmIntent; AlarmReceiver reads only EXTRA_REQUEST_CODE.
     */
    public static final String EXTRA_ALARM_HOUR = "com.alarm.KEY_ALARM_HOUR";

    public static final String EXTRA_ALARM_MINUTE = "com.alarm.KEY_ALARM_MINUTE";

    public static final String EXTRA_REQUEST_CODE = "com.alarm.KEY_ALARM_REQUEST_CODE";

    public static final int HOUR_22 = 22;
    public static final int HOUR_20 = 20;
    public static final int HOUR_16 = 16;
    public static final int HOUR_10 = 10;
    public static final int HOUR_08 = 8;
    public static final int MINUTE_00 = 0;
    public static final int MINUTE_30 = 30;
    /**
     * @param requestCode mỗi thời điểm receiver có 1 requestCode riêng giúp phân biệt các tác vụ, intent, pending
     */
    public static void cancelAlarm(Context context, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The intent has no extras. PendingIntent matching ignores extras, so the component and
        // request code alone select the alarm created by createAlarmPendingIntent.
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, getPendingIntentFlags());
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Cancels several alarms in one pass and reuses one intent, since only the request code
     * differs; passing no codes cancels nothing.
     */
    public static void cancelAlarms(Context context, int ...requestCodes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        for (int code : requestCodes) {
            PendingIntent pendingIntent = getBroadcastPendingIntent(context, code, intent);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Calling this again replaces the existing alarms instead of adding more. FLAG_UPDATE_CURRENT
     * reuses each PendingIntent, and AlarmManager replaces an alarm set with the same
     * PendingIntent.
     */
    public static void scheduleAllAlarms(Context context) {
        scheduleDailyAlarm(context, HOUR_08, MINUTE_00, createAlarmPendingIntent(context, REQUEST_CODE_08, HOUR_08, MINUTE_00));
        scheduleDailyAlarm(context, HOUR_10, MINUTE_00, createAlarmPendingIntent(context, REQUEST_CODE_10, HOUR_10, MINUTE_00));
        scheduleDailyAlarm(context, HOUR_16, MINUTE_00, createAlarmPendingIntent(context, REQUEST_CODE_16, HOUR_16, MINUTE_00));
        scheduleDailyAlarm(context, HOUR_20, MINUTE_00, createAlarmPendingIntent(context, REQUEST_CODE_20, HOUR_20, MINUTE_00));
        scheduleDailyAlarm(context, HOUR_22, MINUTE_00, createAlarmPendingIntent(context, REQUEST_CODE_22, HOUR_22, MINUTE_00));
    }

    public static Intent createAlarmIntent(Context context, int requestCode, int hour, int minute) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_ALARM_HOUR, hour);
        intent.putExtra(EXTRA_ALARM_MINUTE, minute);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        return intent;
    }

    /**
     * The request code is passed twice: once as the PendingIntent identity and once as an extra,
     * so the receiver can tell which alarm fired.
     */
    public static PendingIntent createAlarmPendingIntent(Context context, int requestCode, int hour, int minute) {
        Intent intent = createAlarmIntent(context, requestCode, hour, minute);
        return PendingIntent.getBroadcast(context, requestCode, intent, getPendingIntentFlags());
    }

    public static int currentHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.MINUTE);
    }

    public static void setAlarm(Context context, long timeInMillis, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From Android 12 on, exact alarms need the exact-alarm permission, so
        // canScheduleExactAlarms is checked first. All alarms use RTC_WAKEUP: wall-clock time that
        // wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
            } else {
                // Fallback to inexact alarm
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
            }
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }
    }

    /**
     * Đặt báo thức cho lần tới của giờ và phút đã cho.
     */
    public static void scheduleDailyAlarm(Context context, int hour, int minute, PendingIntent pendingIntent) {
        // The next occurrence is built as "today or tomorrow at hour:minute:00". For example, at
        // 21:15 with hour 20 the time has passed, so the alarm is set for tomorrow at 20:00:00. At
        // 07:59 with hour 8 it is set for today at 08:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int currentHour = currentHour();
        int currentMinute = currentMinute();

        // Nếu báo thức đã qua, đặt cho ngày mai
        if (currentHour > hour || (currentHour == hour && currentMinute >= minute)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // The day is advanced before the fields are set. Calendar adds the day to the current
        // date, then the time of day is overwritten.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        setAlarm(context, calendar.getTimeInMillis(), pendingIntent);
    }


    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, getPendingIntentFlags());
    }

    public static int getPendingIntentFlags() {
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras.
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }

}
