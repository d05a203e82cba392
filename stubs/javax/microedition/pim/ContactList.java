/*
 * Stand-in for the PIM API (JSR 75), which no registry serves: the members this program calls.
 * The address book behind it is read by PIM.
 */
package javax.microedition.pim;

public interface ContactList extends PIMList {
}
