/*
 * Pins the month, date and time helpers of GeneralDeclarations, edge cases included: month lookup
 * is case-sensitive and gives 0 for an unknown name, a month number outside 1 to 12 throws, and an
 * unknown name inside a date becomes month 00.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeneralDeclarationsTest {

    @Test
    public void monthsMapBothWaysAndAnUnknownAbbreviationGivesZero() {
        assertEquals(3, GeneralDeclarations.GetMonthVal("Mar"));
        // Lowercase "mar" is not matched, so it gives 0.
        assertEquals(0, GeneralDeclarations.GetMonthVal("mar"));
        assertEquals("Jan", GeneralDeclarations.GetMonthStr(1));
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void aMonthOutsideOneToTwelveThrows() {
        GeneralDeclarations.GetMonthStr(13);
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void aDateWithMonthZeroThrows() {
        // Month 00 fails the same lookup that month 13 fails.
        GeneralDeclarations.ConvertDateStr("1990-00-10");
    }

    @Test
    public void timesTurnPmHoursPastTwelve() {
        assertEquals("15:15", GeneralDeclarations.ConvertTimeStr("03:15 PM"));
        assertEquals("03:15", GeneralDeclarations.ConvertTimeStr("03:15 AM"));
        // PM adds 12 hours except at hour 12, which stays 12.
        assertEquals("12:30", GeneralDeclarations.ConvertTimeStr("12:30 PM"));
    }

    @Test
    public void datesConvertBetweenBothForms() {
        assertEquals("15-Mar-1970", GeneralDeclarations.ConvertDateStr("1970-03-15"));
        assertEquals("1970-03-15", GeneralDeclarations.ConvertDate("15-Mar-1970"));
        assertEquals("1970-11-02", GeneralDeclarations.ConvertDate("02-Nov-1970"));
        // An unknown month name becomes 00 instead of throwing.
        assertEquals("1970-00-15", GeneralDeclarations.ConvertDate("15-Xyz-1970"));
    }
}
