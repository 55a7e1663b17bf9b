package com.ixnerex.smartrhomes.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class UtilityTest {

    @Test
    public void totalNoOfDaysReachesBackToTheFirstOfTheMonth() {
        LocalDate today = LocalDate.now();
        assertEquals(ChronoUnit.DAYS.between(today.minusMonths(1).withDayOfMonth(1), today), Utility.getTotalNoOfDays(-1));
        assertEquals(today.getDayOfMonth() - 1, Utility.getTotalNoOfDays(0));
    }
}
