package RENTENO;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

/**
 * Reads the phone's contact lists through the PIM API.
 */
public final class ContactLoader
{
    /**
     * Adds the name and first number of every contact with a number, in pairs, and returns how
     * many lists were read. A list that cannot be read is skipped and not counted.
     */
    public static byte loadContacts(final Vector names, final Vector numbers) {
        byte count = 0;
        final PIM pim = PIM.getInstance();
        final String[] lists = pim.listPIMLists(PIM.CONTACT_LIST);
        for (int i = 0; i < lists.length; ++i) {
            try {
                final PIMList list = pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY, lists[i]);
                for (Enumeration items = list.items(); items.hasMoreElements(); ) {
                    final Contact contact = (Contact)items.nextElement();
                    if (contact.countValues(Contact.TEL) > 0) {
                        final String number = contact.getString(Contact.TEL, 0);
                        names.addElement((contact.countValues(Contact.FORMATTED_NAME) > 0) ? contact.getString(Contact.FORMATTED_NAME, 0) : number);
                        numbers.addElement(number);
                    }
                }
                list.close();
                ++count;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }
}
