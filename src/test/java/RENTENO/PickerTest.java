package RENTENO;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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
        Keypad.press(canvas, fire);
        assertNotNull(canvas.picker);
        Keypad.press(canvas, fire);
    }

    @Test
    public void typingFiltersTheList() throws Exception {
        openContacts();
        Keypad.press(canvas, fire);
        assertEquals(3, canvas.picker.mode);
        Keypad.press(canvas, Canvas.KEY_NUM5, 5);
        Thread.sleep(800);
        assertEquals("5", canvas.picker.text);
        Keypad.press(canvas, fire);
        assertEquals("+79005556677\t" + MainCanvas.ITEM_TEXTS[0] + "\n", outboxText());
    }

    @Test
    public void contactsWithAndWithoutSimList() throws Exception {
        openContacts();
        assertNotNull(canvas.dialog);
        assertTrue(canvas.simUnsupportedShown);
        Keypad.press(canvas, fire);
        assertNull(canvas.dialog);
        assertEquals(Arrays.asList("Ivan", "Mama"), Arrays.asList(canvas.contactNames));

        // Without contacts the list falls back to mode 2, and the notice is not shown again.
        book("[Phone]");
        canvas.contactNumbers = null;
        Keypad.press(canvas, Keypad.RIGHT_SOFT);
        openContacts();
        assertNull(canvas.dialog);
        assertEquals(2, canvas.picker.mode);

        book("[Phone]", "Ivan;+79001112233", "[SIM]", "Papa;+79009998877");
        canvas = Keypad.open();
        openContacts();
        assertNull(canvas.dialog);
        assertEquals(Arrays.asList("Ivan", "Papa"), Arrays.asList(canvas.contactNames));
        assertEquals(Arrays.asList("+79001112233", "+79009998877"), Arrays.asList(canvas.contactNumbers));
    }

    @Test
    public void sendsToPickedContactAndTypedNumber() throws Exception {
        openContacts();
        Keypad.press(canvas, fire);
        Keypad.press(canvas, down);
        Keypad.press(canvas, fire);
        assertEquals(MainCanvas.SENT_TEXT, canvas.dialogText);
        assertNull(canvas.picker);
        Keypad.press(canvas, fire);
        assertNull(canvas.dialog);

        // The typed number: "1" at once, "2" after four steps through its letters.
        Keypad.press(canvas, fire);
        Keypad.press(canvas, Canvas.KEY_NUM1);
        Keypad.press(canvas, Canvas.KEY_NUM2, 5);
        Thread.sleep(800);
        Keypad.press(canvas, down);
        Keypad.press(canvas, fire);
        assertEquals(MainCanvas.SENT_TEXT, canvas.dialogText);
        String text = MainCanvas.ITEM_TEXTS[0];
        assertEquals("+79005556677\t" + text + "\n12\t" + text + "\n", outboxText());
        assertEquals("12", canvas.entries[0].phone);
        assertEquals("Mama", canvas.entries[1].name);
        assertEquals(2, canvas.entries.length);
    }

    @Test
    public void unwritableOutboxShowsNotSent() throws Exception {
        System.setProperty("sms.outbox", folder.getRoot().getPath());
        openContacts();
        Keypad.press(canvas, fire);
        Keypad.press(canvas, fire);
        assertEquals(MainCanvas.NOT_SENT_TEXT, canvas.dialogText);
        assertNotNull(canvas.dialog);
    }

    @Test
    public void messageBoxKeys() throws Exception {
        // Fire closes the notice, back to the picker.
        openContacts();
        Keypad.press(canvas, fire);
        assertNull(canvas.dialog);
        assertNotNull(canvas.picker);
        // The right soft key closes the list, back to the carousel.
        Keypad.press(canvas, Keypad.RIGHT_SOFT);
        assertNull(canvas.picker);

        // The right soft key on a dialog closes it and the picker under it.
        canvas = Keypad.open();
        openContacts();
        assertNotNull(canvas.dialog);
        Keypad.press(canvas, Keypad.RIGHT_SOFT);
        assertNull(canvas.dialog);
        assertNull(canvas.picker);

        // The left soft key closes a dialog.
        openContacts();
        Keypad.press(canvas, Keypad.LEFT_SOFT);
        assertEquals(MainCanvas.SENT_TEXT, canvas.dialogText);
        Keypad.press(canvas, Keypad.LEFT_SOFT);
        assertNull(canvas.dialog);
        assertNull(canvas.picker);
    }
}
