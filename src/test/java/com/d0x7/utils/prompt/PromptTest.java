/*
 * Tests Prompt.get by replacing its static terminal and line reader, through reflection, with ones
 * that read from prepared bytes. It also redirects System.out to catch the messages Prompt prints
 * on a rejected answer. Each test feeds all its answers at once, and each Prompt.get call consumes
 * lines in order, so the lines given to type must match the order and retry count of the calls
 * that follow.
 */
package com.d0x7.utils.prompt;

import org.jline.reader.LineReaderBuilder;
import org.jline.terminal.impl.ExternalTerminal;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

class PromptTest {

    /**
     * Captured when the class loads, so restoreOut can put back the real stream after type has
     * replaced it.
     */
    private static final PrintStream out = System.out;
    /**
     * Receives what the terminal writes, including the prompt text; messages receives only
     * System.out.
     */
    private final ByteArrayOutputStream terminalOut = new ByteArrayOutputStream();
    private final ByteArrayOutputStream messages = new ByteArrayOutputStream();

    @TempDir
    File folder;

    /**
     * Answers each following Prompt.get with the given lines, as a user typing them would, and
     * collects what Prompt prints.
     */
    private void type(String... lines) throws Exception {
        // Joins the lines with newlines and adds a trailing one, so the last answer is also a
        // complete line.
        ExternalTerminal terminal = new ExternalTerminal("test", "ansi", new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()), terminalOut, UTF_8);
        set("terminal", terminal);
        set("lineReader", LineReaderBuilder.builder().terminal(terminal).build());
        // Autoflush puts each printed message into messages at once.
        System.setOut(new PrintStream(messages, true));
    }

    @AfterEach
    void restoreOut() {
        System.setOut(out);
    }

    private static void set(String name, Object value) throws Exception {
        // The target is null because the fields are static; setAccessible lets the field be
        // written whatever its access.
        Field field = Prompt.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Property property(PropertyType type) {
        return Property.build().name("Value").type(type);
    }

    @Test
    void convertsEachType() throws Exception {
        // Eleven lines for eleven calls, one per type, in the same order.
        type("text", "yes", "N", "1.5", "42", "2.25", "-7", "127", "14288256697536", "c", "3.5");
        assertEquals("text", Prompt.get(property(PropertyType.STRING)));
        assertEquals(true, Prompt.get(property(PropertyType.BOOLEAN)));
        assertEquals(false, Prompt.get(property(PropertyType.BOOLEAN)));
        assertEquals(1.5f, Prompt.get(property(PropertyType.FLOAT)));
        assertEquals(42, Prompt.get(property(PropertyType.INTEGER)));
        assertEquals(2.25, Prompt.get(property(PropertyType.DOUBLE)));
        assertEquals((short) -7, Prompt.get(property(PropertyType.SHORT)));
        // 127 is the largest byte, so it converts without overflow.
        assertEquals((byte) 127, Prompt.get(property(PropertyType.BYTE)));
        assertEquals(14288256697536L, Prompt.get(property(PropertyType.LONG)));
        assertEquals('c', Prompt.get(property(PropertyType.CHAR)));
        // Compared through doubleValue, so the test does not fix which Number subclass NUMBER
        // returns.
        assertEquals(3.5, ((Number) Prompt.get(property(PropertyType.NUMBER))).doubleValue());
    }

    @Test
    void wrongLineIsAnsweredAndAskedAgain() throws Exception {
        type("abc", "128", "5");
        // "abc" is not a number and 128 is one past the byte range, so both are rejected. A
        // required property keeps asking past maxTry(1) until 5 is accepted.
        assertEquals((byte) 5, Prompt.get(property(PropertyType.BYTE).require().maxTry(1)));
        assertEquals("Input must be a byte, try again.\nInput must be a byte, try again.\n", messages.toString());
    }

    @Test
    void validatorRejectsConvertedValue() throws Exception {
        type("3", "30");
        // The validator sees the converted Integer: 3 is rejected with the exception's message,
        // then 30 passes.
        Object value = Prompt.get(property(PropertyType.INTEGER).validator(object -> {
            if ((Integer) object < 10) throw new ValidationException("Too small, try again.");
        }));
        assertEquals(30, value);
        assertEquals("Too small, try again.\n", messages.toString());
    }

    @Test
    void emptyLineGivesDefaultOrFails() throws Exception {
        type("", "", "x", "7");
        // The default is returned as given, not converted, since "fallback" is no integer.
        assertEquals("fallback", Prompt.get(property(PropertyType.INTEGER).defaultValue("fallback")));
        // Without a default an empty line is a failed try; after maxTry failures an optional
        // property gives up, and the next line is left for the next prompt.
        assertNull(Prompt.get(property(PropertyType.INTEGER).maxTry(2)));
        assertEquals(7, Prompt.get(property(PropertyType.INTEGER)));
    }

    @Test
    void fileOptionsAreChecked() throws Exception {
        File existing = new File(folder, "existing");
        assertTrue(existing.createNewFile());
        String missing = new File(folder, "missing").getPath();
        // Each file prompt first gets a path that fails its option, then one that passes. The
        // missing path fails FILE_EXISTS, the file fails FILE_IS_DIRECTORY and FILE_NOT_EXISTS,
        // and the missing path passes the last one.
        type(missing, existing.getPath(), existing.getPath(), folder.getPath(), existing.getPath(), missing);
        assertEquals(existing, Prompt.get(property(PropertyType.FILE).validationOption(ValidationOption.FILE_EXISTS)));
        assertEquals(folder, Prompt.get(property(PropertyType.FILE).validationOption(ValidationOption.FILE_IS_DIRECTORY)));
        assertEquals(new File(missing), Prompt.get(property(PropertyType.FILE).validationOption(ValidationOption.FILE_NOT_EXISTS)));
        // One message per rejected path, in the order the prompts ran.
        assertEquals("File needs to exist already, try again.\nFile needs to be an directory, try again.\nFile must not exist already, try again.\n", messages.toString());
    }

    @Test
    void hiddenInputIsMasked() throws Exception {
        type("secret");
        // The six typed characters should be shown as six '#' signs.
        assertEquals("secret", Prompt.get(property(PropertyType.STRING).hide().hidePattern('#')));
        // Lines given before the prompt are echoed ahead of it; what the prompt shows is masked.
        String shown = terminalOut.toString().substring(terminalOut.toString().indexOf("Enter Value: "));
        assertTrue(shown.startsWith("Enter Value: ######") && !shown.contains("secret"), shown);
        // A hidden property without a pattern is refused without reading a line.
        assertNull(Prompt.get(property(PropertyType.STRING).hide().hidePattern(null)));
    }
}
