/*
 * Checks that getThousandFormattedLong reads a long as hundredths, groups thousands with a space,
 * keeps two decimals, prefixes the symbol and keeps a minus.
 */
package com.callabex.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class FormattingUtilsTest {

    @Test
    fun amountsInHundredthsGetThousandSeparatorsAndTwoDecimals() {
        assertEquals("$1 234.56", FormattingUtils.getThousandFormattedLong(123456, "$"))
        assertEquals("R0.05", FormattingUtils.getThousandFormattedLong(5, "R"))
        assertEquals("-123 456.00", FormattingUtils.getThousandFormattedLong(-12345600, ""))
    }
}
