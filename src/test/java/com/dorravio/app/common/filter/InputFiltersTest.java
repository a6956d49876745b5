/*
 * Checks each form input filter by typing into a Robolectric EditText one character at a time, so
 * the filter judges every keystroke on its own. Each test then compares the text the field kept
 * and the latest toast message. field builds the EditText with only the filter under test, and
 * type feeds it characters. A refused character leaves the field as it was, and typing goes on.
 */
package com.dorravio.app.common.filter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.common.util.LengthInputFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The input filters the forms rest on: what a typed character does to the field, and the message shown. */
public class InputFiltersTest extends JobTest {

    private static EditText field(InputFilter filter) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{filter});
        return field;
    }

    /** Types the text one character at a time, as a keyboard does; returns what the field holds. */
    private static String type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Inserting at the cursor moves the cursor past the new character, so the next
            // character is appended to what the filter let through.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void decimalFilterKeepsTwoDecimalsAndTheMaximum() {
        EditText money = field(new DecimalFilter(999999.99, 1));
        // Expected trace: the leading dot, the second dot, the "a", the third dot and the "5" (a
        // third decimal) are all refused, which leaves "12.34".
        assertEquals("12.34", type(money, ".12.3a.45"));
        EditText length = field(new DecimalFilter(99, 0));
        // With maximum 99, the dot is refused and the third 9 is refused because "999" would pass
        // the maximum.
        assertEquals("99", type(length, "9.99"));
    }

    @Test
    public void alphaNumFilterRefusesOtherCharactersAndLength() {
        EditText password = field(new AlphaNumFilter(RuntimeEnvironment.getApplication(), 6));
        assertEquals("ab12", type(password, "ab-12"));
        // Only the latest toast can be read, so the message is checked right after the text that
        // caused it.
        assertEquals("请输入数字或字母", ShadowToast.getTextOfLatestToast());
        // The field still holds "ab12" from the first call; "cd" fills it to 6 and "e" is refused
        // for length.
        assertEquals("ab12cd", type(password, "cde"));
        assertEquals("输入超长", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alphaNumChineseFilterTakesChineseButNoSymbols() {
        EditText name = field(new AlphaNumChineseFilter(RuntimeEnvironment.getApplication(), 10));
        assertEquals("张三 A1", type(name, "张三 #A1"));
        assertEquals("不可输入特殊字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plateNumberFilterChecksEachPosition() {
        EditText plate = field(new PlateNumberFilter(RuntimeEnvironment.getApplication()));
        // The "1" is refused in the first position and the "8" in the second.
        assertEquals("浙A12345", type(plate, "1浙8A12345"));
        assertEquals("您输入的内容格式有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lengthInputFilterStopsAtElevenCharacters() {
        EditText phone = field(new LengthInputFilter(RuntimeEnvironment.getApplication()));
        assertEquals("13800000000", type(phone, "138000000001"));
        assertEquals("您输入的格式超过字数限制", ShadowToast.getTextOfLatestToast());
    }
}
