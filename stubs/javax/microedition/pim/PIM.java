/*
 * Stand-in for the PIM API (JSR 75), which no registry serves: the members this program calls.
 * The phone's address book is the UTF-8 text file named by the system property pim.contacts. A
 * line "[name]" starts a contact list, such as [Phone] or [SIM]; each line under it is a contact,
 * "name;number", where either may be empty. Without the property or the file the phone has no
 * contact lists.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    public static PIM getInstance() {
        return new PIM();
    }

    public String[] listPIMLists(int pimListType) {
        Vector names = new Vector();
        for (String line : readBook()) {
            if (line.startsWith("[") && line.endsWith("]")) {
                names.addElement(line.substring(1, line.length() - 1));
            }
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
        Vector contacts = null;
        for (String line : readBook()) {
            if (line.startsWith("[") && line.endsWith("]")) {
                if (contacts != null) {
                    break;
                }
                if (line.equals("[" + name + "]")) {
                    contacts = new Vector();
                }
            } else if (contacts != null && line.indexOf(';') >= 0) {
                contacts.addElement(new Entry(line.substring(0, line.indexOf(';')), line.substring(line.indexOf(';') + 1)));
            }
        }
        if (contacts == null) {
            throw new PIMException("no contact list " + name);
        }
        final Vector items = contacts;
        return new ContactList() {
            public Enumeration items() {
                return items.elements();
            }

            public void close() {
            }
        };
    }

    private static Vector<String> readBook() {
        Vector<String> lines = new Vector<String>();
        String file = System.getProperty("pim.contacts");
        if (file == null) {
            return lines;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.addElement(line.trim());
            }
        } catch (IOException e) {
            lines.removeAllElements();
        }
        return lines;
    }

    private static class Entry implements Contact {
        private final String name;
        private final String number;

        Entry(String name, String number) {
            this.name = name.trim();
            this.number = number.trim();
        }

        public int countValues(int field) {
            String value = field == FORMATTED_NAME ? name : field == TEL ? number : "";
            return value.length() > 0 ? 1 : 0;
        }

        public String getString(int field, int index) {
            return field == FORMATTED_NAME ? name : number;
        }
    }
}
