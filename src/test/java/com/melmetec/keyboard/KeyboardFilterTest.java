/*
 * Checks the result codes of MelmetecKeyboardFilter.checkContent on one filter instance. The
 * default rules are checked first, then setMinLength and setPattern change that same instance, so
 * the last two asserts depend on those setters having run.
 */
package com.melmetec.keyboard;

import static org.junit.Assert.assertEquals;

import com.melmetec.keyboard.constant.KeyboardConstant;
import com.melmetec.keyboard.filter.MelmetecKeyboardFilter;

import org.junit.Test;

/** The password rule the secure keyboard's checkContent answers with (checked in this order). */
public class KeyboardFilterTest {

    @Test
    public void passwordsAreCheckedForLengthCharactersAndMix() {
        MelmetecKeyboardFilter filter = new MelmetecKeyboardFilter();
        assertEquals(KeyboardConstant.CHECKPASSWORDERRORCODE_ERRNULL, filter.checkContent("   "));
        assertEquals(KeyboardConstant.CHECKPASSWORDERRORCODE_ERRLENGTH_TOOSHORT, filter.checkContent("Ab1"));
        // This string has 21 characters. Since 3 is too short and 8 and 9 stay within the length
        // limits, the default maximum lies between 9 and 20.
        assertEquals(KeyboardConstant.CHECKPASSWORDERRORCODE_ERRLENGTH_TOOLONG, filter.checkContent("Abcdefgh1234567890xyz"));
        assertEquals(KeyboardConstant.CHECKPASSWORDERRORCODE_ERRCHINA, filter.checkContent("Abcdefg1密"));
        assertEquals("an upper-case letter is needed", KeyboardConstant.CHECKPASSWORDERRORCODE_ERRENG,
                filter.checkContent("abcdefg1"));
        assertEquals(0, filter.checkContent("Abcdefg1"));

        filter.setMinLength(4);
        filter.setPattern("^[0-9]+$");
        assertEquals(0, filter.checkContent("2580"));
        // A string that fails the custom pattern gets the same ERRENG code that a missing
        // upper-case letter got above.
        assertEquals(KeyboardConstant.CHECKPASSWORDERRORCODE_ERRENG, filter.checkContent("25a0"));
    }
}
