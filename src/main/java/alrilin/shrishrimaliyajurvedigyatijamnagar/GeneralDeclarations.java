/*
 * Static helpers that map three-letter English month abbreviations to and from month numbers, and
 * reformat date and time strings by fixed character positions. Both month lookups rebuild the same
 * twelve-entry list on each call, and the two date converters build on them.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import java.util.ArrayList;

public class GeneralDeclarations {

    /**
     * Returns 1 to 12 for Jan to Dec; matching is exact and case sensitive, and any other string
     * gives 0 because indexOf returns -1.
     */
    public static int GetMonthVal(String strMonth){
        ArrayList<String> monthsList = new ArrayList<String>();
        monthsList.add(0,"Jan");
        monthsList.add(1,"Feb");
        monthsList.add(2,"Mar");
        monthsList.add(3,"Apr");
        monthsList.add(4,"May");
        monthsList.add(5,"Jun");
        monthsList.add(6,"Jul");
        monthsList.add(7,"Aug");
        monthsList.add(8,"Sep");
        monthsList.add(9,"Oct");
        monthsList.add(10,"Nov");
        monthsList.add(11,"Dec");
        return monthsList.indexOf(strMonth)+1;
    }

    /**
     * Inverse of GetMonthVal: 1 gives Jan and 12 gives Dec; a value outside 1 to 12 throws
     * IndexOutOfBoundsException.
     */
    public static String GetMonthStr(int intMonth){
        ArrayList<String> monthsList = new ArrayList<String>();
        monthsList.add(0,"Jan");
        monthsList.add(1,"Feb");
        monthsList.add(2,"Mar");
        monthsList.add(3,"Apr");
        monthsList.add(4,"May");
        monthsList.add(5,"Jun");
        monthsList.add(6,"Jul");
        monthsList.add(7,"Aug");
        monthsList.add(8,"Sep");
        monthsList.add(9,"Oct");
        monthsList.add(10,"Nov");
        monthsList.add(11,"Dec");
        return monthsList.get(intMonth-1);
    }

    /**
     * Turns a 12-hour "hh:mm AM" style string into 24-hour "HH:mm", reading the hour at characters
     * 0-1, minutes at 3-4 and the marker at 6-7. Traces: 02:30 PM gives 14:30, 09:05 AM stays
     * 09:05, 12:15 PM stays 12:15, and 12:15 AM becomes 00:15.
     */
    public static String ConvertTimeStr(String strEventTime){
        String sHours = strEventTime.substring(0,2);
        String sMin = strEventTime.substring(3,5);
        int intHrs= Integer.parseInt(sHours);
        // Adds 12 to every hour except 12; the next step keeps that sum only for PM, so AM hours
        // fall back to the original text.
        if (intHrs!=12) {
            intHrs=intHrs + 12;
        }
        String strEventTimeDay = strEventTime.substring(6,8);
        sHours= strEventTimeDay.equals("PM") && (intHrs>12) ? String.valueOf(intHrs):sHours;
        if (strEventTimeDay.equals("AM") && intHrs==12) {
            sHours="00";
        }
        return sHours+":"+sMin;
    }

    /**
     * Turns yyyy-MM-dd into dd-MMM-yyyy; for example, month 03 becomes Mar, and a month outside 01
     * to 12 makes GetMonthStr throw.
     */
    public static String ConvertDateStr(String strEventDate){
        String sYear = strEventDate.substring(0, 4);
        String sMonth=strEventDate.substring(5,7);
        int intMon=Integer.parseInt(sMonth);
        sMonth= GetMonthStr(intMon);
        String sDay=strEventDate.substring(8,10);
        return sDay +"-"+sMonth+"-"+sYear;
    }

    /**
     * Reverses ConvertDateStr, from dd-MMM-yyyy to yyyy-MM-dd, padding months below 10 with a
     * zero; an unknown abbreviation gives month 00.
     */
    public static String ConvertDate(String strMYEDate){
        String sDay = strMYEDate.substring(0, 2);
        String sMonth=strMYEDate.substring(3,6);
        String sYear= strMYEDate.substring(7, 11);
        int intMon= GetMonthVal(sMonth);
        sMonth= intMon<10 ? "0"+intMon:String.valueOf(intMon);
        return sYear +"-"+sMonth+"-"+sDay;
    }
}
