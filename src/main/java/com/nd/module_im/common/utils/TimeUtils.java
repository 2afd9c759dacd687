/*
 * Formats chat timestamps relative to the current clock and decides where time separators fall
 * between messages. formatTime picks the shortest readable form, from hour and minute today,
 * through yesterday, weekday, and month and day, to a full date, using localized strings from the
 * app context. isOnDay and isWithinLastWeek supply the day tests, and getWeekdayName supplies the
 * weekday labels. computeTimeDivider compares two instants and reports whether a year, month or
 * week boundary lies between them. All results follow the device's default time zone and locale
 * through Calendar.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Milliseconds in a day, 86,400,000. Days of 23 or 25 hours at daylight-saving changes are not
     * accounted for.
     */
    private static long MILLIS_PER_DAY = 1000 * 60 * 60 * 24;

    /**
     * Boundary kinds stored in computeTimeDivider's result[0]: 0 for week, 1 for month, 2 for
     * year.
     */
    public enum TIME_DIVIDER  {
        TIME_DIVIDER_WEEK(0), TIME_DIVIDER_MONTH(1), TIME_DIVIDER_YEAR(2);
        private int mValue;
        TIME_DIVIDER(int pValue) {
            mValue = pValue;
        }

        public int getValue() {
            return mValue;
        }

    }

    public static String formatTimeMillis(long timeMillis, boolean showTime){
        Date date = new Date(timeMillis);
        return formatTime(date, showTime);
    }

    public static String formatTime(Date date, boolean showTime){
        String result = "";
        StringBuilder sb = new StringBuilder();
        long now = System.currentTimeMillis();
        Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.setTime(date);
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(now);

        // Without an app context, the GMT string is returned and no relative wording applies.
        // Otherwise result starts as the localized hour and minute text. That text is the whole
        // answer for today, and is appended after a space to the other forms only when showTime is
        // set. For example, a time yesterday at 9:05 with showTime gives the yesterday string
        // followed by the formatted 9:05.
        Context context = ImGlobals.getAppContext();
        if(null == context){
            result = calendarTarget.getTime().toGMTString();
        } else {
            int hour = calendarTarget.get(Calendar.HOUR_OF_DAY);
            int minute = calendarTarget.get(Calendar.MINUTE);

            result = context.getString(ResourceIds.StringRes2.im_chat_hhmm, hour, minute);
            String showDayTime = showTime ? " " + result : "";

            if(isOnDay(calendarTarget, 0)){//今天，只显示时分
            }
            else if(isOnDay(calendarTarget,-1)){//前一天
                sb.append(context.getString(ResourceIds.StringRes2.im_chat_yesterday)).append(showDayTime);
                result = sb.toString();
            }
            else if(isWithinLastWeek(calendarTarget)){//一周内，显示星期几
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
                // Sunday 0 and Monday 1. getWeekdayName maps 0, through its default case, to
                // Sunday.
                sb.append(getWeekdayName(calendarTarget.get(Calendar.DAY_OF_WEEK) - 1)).append(showDayTime);
                result = sb.toString();
            }
            else if(calendarTarget.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)){//今年，不显示年份
                // Calendar.MONTH is zero-based, hence the +1.
                sb.append(context.getString(ResourceIds.StringRes2.im_chat_mmdd, calendarTarget.get(Calendar.MONTH) + 1, calendarTarget.get(Calendar.DATE)));
                sb.append(showDayTime);
                result = sb.toString();
            }
            else {//超过1年，显示年月日
                sb.append(context.getString(ResourceIds.StringRes2.im_chat_yymmdd, calendarTarget.get(Calendar.YEAR), calendarTarget.get(Calendar.MONTH) + 1, calendarTarget.get(Calendar.DATE)));
                sb.append(showDayTime);
                result = sb.toString();
            }
        }

        return result;
    }


    /**
     * Builds the inclusive window from 00:00:00.000 to 23:59:59.999 of today and shifts both ends
     * by delta days through DAY_OF_YEAR, which rolls across month and year ends. A delta of -1
     * tests yesterday.
     */
    private static boolean isOnDay(Calendar target, int delta){
        long now = System.currentTimeMillis();
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(now);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        from.add(Calendar.DAY_OF_YEAR, delta);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(now);
        end.set(Calendar.HOUR_OF_DAY,23);
        end.set(Calendar.MINUTE,59);
        end.set(Calendar.SECOND,59);
        end.set(Calendar.MILLISECOND,999);
        end.add(Calendar.DAY_OF_YEAR,delta);

        return (target.getTimeInMillis() >= from.getTimeInMillis() && target.getTimeInMillis() <= end.getTimeInMillis());

    }

    /**
     * Only elapsed milliseconds under 604,800,000 count, so this is a rolling seven days rather
     * than a calendar week. formatTime reaches it only after today and yesterday are ruled out.
     */
    private static boolean isWithinLastWeek(Calendar target){
        long now = System.currentTimeMillis();
        long diff = now - target.getTimeInMillis();
        return diff < 7 * MILLIS_PER_DAY;

    }

    /**
     * Expects the 0-based Sunday index from formatTime. Values 1 through 6 are Monday to Saturday,
     * while 7, 0 and any other value give Sunday.
     */
    public static String getWeekdayName(int dayofweek){
        int key;
        Context ctx = ImGlobals.getAppContext();
        switch (dayofweek){
            case 1:
                key = ResourceIds.StringRes2.im_chat_monday;
                break;

            case 2:
                key = ResourceIds.StringRes2.im_chat_tuesday;
                break;

            case 3:
                key = ResourceIds.StringRes2.im_chat_wednesday;
                break;

            case 4:
                key = ResourceIds.StringRes2.im_chat_thursday;
                break;

            case 5:
                key = ResourceIds.StringRes2.im_chat_friday;
                break;

            case 6:
                key = ResourceIds.StringRes2.im_chat_saturday;
                break;

            case 7:
                key = ResourceIds.StringRes2.im_chat_sunday;
                break;

            default:
                key = ResourceIds.StringRes2.im_chat_sunday;
                break;
        }
        return ctx.getString(key);
    }

    /**
     * 时间分割器，用于判断分割时间，比如在"周"、"月"、"年"上时间分割
     * @param targetTime
     * @param nowTime
     * @return 如果两个时间是隔了一周（月，年），则返回数组是长度为2的整型数组，arr[0]为判断依据，值范围：0, 1, 2
     * 	       依次类推表示隔了“周”（“月”，“年”）;arr[1]为时间值表示隔了“周”（“月”，“年”）的数量
     * 		   如果不隔分割时间，则返回null
     * 		   如果nowTime早于targetTime则返回null
     */
    public static int[] computeTimeDivider(long targetTime, long nowTime){
        int[] result = null;

        // A target later than now gives null. Boundaries are checked from the largest down. Any
        // change of year wins, then a change of month within the same year, each with the number
        // of units crossed. A target in November with now in February of the next year gives [2,
        // 1].
        long diff = nowTime - targetTime;
        if(diff < 0){
            result = null;
        } else {
            result = new int[2];
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(targetTime);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(nowTime);
            int tgYear = target.get(Calendar.YEAR);
            int nYear = now.get(Calendar.YEAR);
            int tgMonth = target.get(Calendar.MONTH);
            int nMonth = now.get(Calendar.MONTH);
            int tgWeek = target.get(Calendar.DAY_OF_WEEK) - 1;
            int nWeek = now.get(Calendar.DAY_OF_WEEK) - 1;
            if(nYear > tgYear){ //第二年了
                result[0] = TIME_DIVIDER.TIME_DIVIDER_YEAR.getValue();
                result[1] = nYear - tgYear;
            }
            else if(nMonth > tgMonth){ //第二月了
                result[0] = TIME_DIVIDER.TIME_DIVIDER_MONTH.getValue();
                result[1] = nMonth - tgMonth;
            }
            else if(diff < 7 * MILLIS_PER_DAY){ //相隔不到一周
                if(nWeek == tgWeek){
                    if(diff > MILLIS_PER_DAY){
                        result[0] = TIME_DIVIDER.TIME_DIVIDER_WEEK.getValue();
                        result[1] = 1;
                    } else {
                        result = null;
                    }
                } else if(nWeek == 0){
                    result = null;
                } else if(tgWeek <= nWeek && tgWeek != 0){ //同一周内
                    result = null;
                } else {
                    result[0] = TIME_DIVIDER.TIME_DIVIDER_WEEK.getValue();
                    result[1] = 1;
                }
            }
            else { //相隔一周以上
                // Seven or more days apart in the same month, the difference in WEEK_OF_YEAR is
                // used. It gains one when the target is a Sunday, and loses one when now is a
                // Sunday in a calendar whose weeks start on Sunday. With a Monday-first calendar,
                // target Wednesday of week 10 and now Thursday of week 12 give [0, 2].
                int nn = now.get(Calendar.WEEK_OF_YEAR);
                int tt = target.get(Calendar.WEEK_OF_YEAR);
                int delta = nn - tt; //两个相差N周
                if(tgWeek == 0){
                    delta = delta + 1;
                }
                if(nWeek == 0 && now.getFirstDayOfWeek() == Calendar.SUNDAY){
                    delta = delta - 1;
                }
                result[0] = TIME_DIVIDER.TIME_DIVIDER_WEEK.getValue();
                result[1] = delta;
            }
        }
        return result;
    }




    /**
     * Formats in the default locale and time zone. A new SimpleDateFormat per call avoids sharing
     * the non-thread-safe formatter between threads.
     */
    public static String formatDateMinute(long time) {
        String pattern = "yyyy-MM-dd HH:mm";
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

}
