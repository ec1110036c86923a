/*
 * Follows the country picker from a new lead's phone field: the default dialling code, filtering
 * the list as text is typed, the empty-result text, and how the chosen code returns to the edit
 * form and ends up in the saved phone number.
 */
package com.calvarix.lubiportal.ui.country_list;

import com.calvarix.lubiportal.AppTest;
import com.calvarix.lubiportal.ui.recordEdit.EditActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The country dialling code of a phone field, picked from the searchable country list. */
@Config(qualifiers = "h1600dp")
public class CountryListActivityTest extends AppTest {

    @Test
    public void theListFilteredAsTypedReturnsTheChosenCodeToThePhoneField() {
        loginAsDealer();
        host.tap("toolbar_iv_home");
        host.tap("Leads");
        host.tap("add_new_record_fab");
        host.type("Last Name*", "Pawar");
        assertTrue(host.screen(), host.screen().contains("#tvDialCode +91"));
        host.tap("tvDialCode");
        assertEquals(CountryListActivity.class, host.current().getClass());
        // The picker opens with the phone field's current country shown at the top as the selected
        // one.
        assertTrue(host.screen(), host.screen().contains("Selected Country\n  #tvCountryName India"));

        host.tap("action_search");
        host.type("Search", "zz");
        assertTrue(host.screen(), host.screen().contains("No item available."));
        host.type("Search", "united");
        String screen = host.screen();
        // Filtering keeps the list's order and drops every country that does not match, so India
        // no longer appears.
        assertTrue(screen, screen.contains("#tvCountryName United Arab Emirates\n  #tvDialCode +971\n"
                + "  #tvCountryName United Kingdom\n  #tvDialCode +44\n  #tvCountryName United States\n  #tvDialCode +1\n"));
        assertFalse(screen, screen.contains("India"));
        host.tap("United Kingdom");

        assertEquals(EditActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("#tvDialCode +44"));
        host.type("etPhoneNumber", "7911123456");
        host.tap("popup_save");
        // The saved mobile number is the chosen code joined to the typed digits, with no separator
        // between them.
        assertEquals("+447911123456", serverValue("SELECT phone_mobile FROM leads WHERE last_name = ?", "Pawar"));
    }
}
