package RENTENO;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import calrarel.Phone;

public class PickerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File outbox;
    private MainCanvas canvas;
    private int fire;
    private int down;

    @Before
    public void openCanvas() throws Exception {
        outbox = new File(folder.getRoot(), "outbox.txt");
        System.setProperty("sms.outbox", outbox.getPath());
        book("[Phone]", "Ivan;+79001112233", "Mama;+79005556677");
        canvas = Keypad.open();
        fire = canvas.getKeyCode(Canvas.FIRE);
        down = canvas.getKeyCode(Canvas.DOWN);
    }

    @After
    public void clearProperties() {
        System.clearProperty("sms.outbox");
        System.clearProperty("pim.contacts");
    }

    private void book(String... lines) throws Exception {
        File file = new File(folder.getRoot(), "book.txt");
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        System.setProperty("pim.contacts", file.getPath());
    }

    private String outboxText() throws Exception {
        return new String(Files.readAllBytes(outbox.toPath()), StandardCharsets.UTF_8);
    }

    // Opens the picker and chooses its row of the phone's contacts.
    private void openContacts() throws InterruptedException {
        Phone.press(fire);
        assertNotNull(canvas.picker);
        Phone.press(fire);
    }

    @Test
    public void typingFiltersTheList() throws Exception {
        book("[Phone]", "Ivan;+79001112233", "\u041c\u0430\u043c\u0430;+79005556677");
        openContacts();
        Phone.press(fire);
        assertEquals(3, canvas.picker.mode);
        // A contact matches by its number: "5" is the fifth press of 5.
        Phone.press(Canvas.KEY_NUM5, 5);
        Phone.waitFor(() -> "5".equals(canvas.picker.text));
        Phone.press(fire);
        String line = "+79005556677\t" + MainCanvas.ITEM_TEXTS[0] + "\n";
        assertEquals(line, outboxText());

        // A recipient matches by its name: the sixth press of 5 wraps to its first letter.
        Phone.press(fire);
        Phone.press(fire);
        Phone.press(Canvas.KEY_NUM5, 6);
        Phone.waitFor(() -> "\u043c".equals(canvas.picker.text));
        Phone.press(fire);
        assertEquals(line + line, outboxText());
    }

    @Test
    public void contactsWithAndWithoutSimList() throws Exception {
        openContacts();
        assertNotNull(canvas.dialog);
        assertTrue(canvas.simUnsupportedShown);
        Phone.press(fire);
        assertNull(canvas.dialog);
        assertEquals(Arrays.asList("Ivan", "Mama"), Arrays.asList(canvas.contactNames));

        // Without contacts the list falls back to mode 2, and the notice is not shown again.
        book("[Phone]");
        canvas.contactNumbers = null;
        Phone.press(Keypad.RIGHT_SOFT);
        openContacts();
        assertNull(canvas.dialog);
        assertEquals(2, canvas.picker.mode);

        // A contact without a number is left out, one without a name is listed under its number.
        book("[Phone]", "Ivan;+79001112233", "Nobody;", ";+79004445566", "[SIM]", "Papa;+79009998877");
        canvas = Keypad.open();
        openContacts();
        assertNull(canvas.dialog);
        assertEquals(Arrays.asList("Ivan", "+79004445566", "Papa"), Arrays.asList(canvas.contactNames));
        assertEquals(Arrays.asList("+79001112233", "+79004445566", "+79009998877"), Arrays.asList(canvas.contactNumbers));
    }

    @Test
    public void sendsToPickedContactAndTypedNumber() throws Exception {
        openContacts();
        Phone.press(fire);
        Phone.press(down);
        Phone.press(fire);
        assertEquals(MainCanvas.SENT_TEXT, canvas.dialogText);
        assertNull(canvas.picker);
        Phone.press(fire);
        assertNull(canvas.dialog);

        // The typed number: "1" at once, "2" after four steps through its letters, taken when 3
        // comes, then "3" likewise.
        Phone.press(fire);
        Phone.press(Canvas.KEY_NUM1);
        Phone.press(Canvas.KEY_NUM2, 5);
        Phone.press(Canvas.KEY_NUM3, 5);
        Phone.waitFor(() -> "123".equals(canvas.picker.text));
        Phone.press(down);
        Phone.press(fire);
        assertEquals(MainCanvas.SENT_TEXT, canvas.dialogText);
        String text = MainCanvas.ITEM_TEXTS[0];
        assertEquals("+79005556677\t" + text + "\n123\t" + text + "\n", outboxText());
        assertEquals("123", canvas.entries[0].phone);
        assertEquals("Mama", canvas.entries[1].name);
        assertEquals(2, canvas.entries.length);

        // Sent to again, a recipient moves back to the head of the entries, once.
        Phone.press(fire);
        Phone.press(fire);
        Phone.press(down);
        Phone.press(fire);
        assertEquals("Mama", canvas.entries[0].name);
        assertEquals(2, canvas.entries.length);

        // A sender that has sent is not marked failed, and sends again.
        SmsSender sender = new SmsSender("456", text);
        assertTrue(sender.send());
        assertFalse(sender.failed);
        assertTrue(sender.send());
        SmsSenderTask task = new SmsSenderTask("456", text);
        assertTrue(task.send());
        assertFalse(task.failed);
    }

    @Test
    public void unwritableOutboxShowsNotSent() throws Exception {
        System.setProperty("sms.outbox", folder.getRoot().getPath());
        openContacts();
        Phone.press(fire);
        Phone.press(fire);
        assertEquals(MainCanvas.NOT_SENT_TEXT, canvas.dialogText);
        assertNotNull(canvas.dialog);
    }

    @Test
    public void messageBoxKeys() throws Exception {
        // Fire closes the notice, back to the picker.
        openContacts();
        Phone.press(fire);
        assertNull(canvas.dialog);
        assertNotNull(canvas.picker);
        // The right soft key closes the list, back to the carousel.
        Phone.press(Keypad.RIGHT_SOFT);
        assertNull(canvas.picker);

        // The right soft key on a dialog closes it and the picker under it.
        canvas = Keypad.open();
        openContacts();
        assertNotNull(canvas.dialog);
        Phone.press(Keypad.RIGHT_SOFT);
        assertNull(canvas.dialog);
        assertNull(canvas.picker);

        // The left soft key closes the notice alone, back to the picker, and there picks a row.
        canvas = Keypad.open();
        openContacts();
        assertNotNull(canvas.dialog);
        Phone.press(Keypad.LEFT_SOFT);
        assertNull(canvas.dialog);
        assertNotNull(canvas.picker);
        Phone.press(Keypad.LEFT_SOFT);
        assertEquals(MainCanvas.SENT_TEXT, canvas.dialogText);
    }
}
