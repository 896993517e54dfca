/*
 * Checks that BaseCollector.normalizeNumber strips spaces from a phone number. It also checks that
 * ContactAdapter treats a type-1 contact as a header row, and that tapping a contact row selects
 * it and a second tap deselects it.
 */
package app.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.contact.list.Contact;
import app.contact.list.ContactAdapter;
import app.contact.main.common.sms.BaseCollector;

@RunWith(RobolectricTestRunner.class)
public class ContactInviteTest {
    @Test
    public void numbersLoseTheirSpacesAndATappedContactIsSelectedThenFreed() {
        // Both the no-break space U+00A0 and the ordinary space are removed, which leaves the 11
        // digits.
        assertEquals("13812345678", BaseCollector.normalizeNumber("138\u00a01234 5678"));

        Contact header = new Contact();
        header.name = "Z";
        // A type of 1 marks this entry as a header, and getItemViewType returns that value for
        // position 0.
        header.type = 1;
        Contact zhang = new Contact();
        zhang.name = "\u5f20\u4e09";
        zhang.number = "13812345678";
        List<Contact> items = new ArrayList<>();
        items.add(header);
        items.add(zhang);
        ContactAdapter adapter = new ContactAdapter();
        adapter.setItems(items);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(1, adapter.getItemViewType(0));
        // A holder is created for the contact's row type and bound to position 1, so its click
        // listener refers to that contact.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        row.itemView.performClick();
        assertTrue(adapter.getSelected().contains(zhang));
        assertTrue(((ContactAdapter.ContactViewHolder) row).selectView.isSelected());
        // The second tap on the same row deselects the contact, which leaves the selection empty.
        row.itemView.performClick();
        assertTrue(adapter.getSelected().isEmpty());
    }
}
