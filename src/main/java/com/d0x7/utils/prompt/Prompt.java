package com.d0x7.utils.prompt;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;

import org.jline.reader.LineReader;
import org.jline.reader.LineReaderBuilder;
import org.jline.terminal.Terminal;
import org.jline.terminal.TerminalBuilder;

/**
 * This is a little tool for filling an {@link Property}
 */
public class Prompt {

    /**
     * Created lazily by setup() and shared by every call to get.
     */
    private static Terminal terminal;
    private static LineReader lineReader;

    /**
     * Setup the termial and the lineReader
     */
    private static void setup() {
        // A build failure is only printed, not rethrown, so get continues after it.
        if (terminal == null) {
            try {
                terminal = TerminalBuilder.builder().build();
            } catch (IOException e) {
                e.printStackTrace();
                System.err.println("Failed to setup Prompt: " + e.getMessage());
            }
        }
        if (lineReader == null)
            lineReader = LineReaderBuilder.builder().terminal(terminal).build();
    }

    /**
     * This method basically takes a property and build a user message.
     * The message contains a small hint with default value if available,
     * then the user can enter input.
     * If the property is marked as hidden, the input will be hidden
     * with the property's hide pattern.
     * <p>
     * If the input correspond to the validation options, the property
     * will be returned as filled.
     * <p>
     * If there a errors in the validation process, it will be shown
     * and requested a new input.
     *
     * @param property the {@link Property} to be filled
     * @return null if an error occurred, the property is not valid or the user failed the validation!
     */
    public static Object get(Property property) {
        // A property with no name, no type, or hidden without a hide pattern returns null without
        // prompting.
        if (!validateProperty(property))
            return null;

        // just setup terminal if needed
        setup();

        // Loops until a value is accepted. Each failure lowers maxTry on the Property itself, so a
        // reused Property starts with fewer tries; a required one never gives up.
        while (true) {
            try {
                String line;
                // Hidden input echoes the hide pattern instead of the typed characters.
                if (property.isHidden())
                    line = lineReader.readLine(String.format("Enter %s%s: ", property.getName(), property.getDefaultValue() == null ? "" : " (Default: " + property.getDefaultValue() + ")"), property.getHidePattern());
                else
                    line = lineReader.readLine(String.format("Enter %s%s: ", property.getName(), property.getDefaultValue() == null ? "" : " (Default: " + property.getDefaultValue() + ")"));
                // A null line counts as a failed try.
                if (line == null) throw new ValidationException("Invalid Input, try again.");
                // An empty line returns the default value as is, skipping conversion and the
                // validator.
                if (line.isEmpty()) {
                    if (property.getDefaultValue() != null)
                        return property.getDefaultValue();
                    else throw new ValidationException("Invalid Input, try again.");
                }

                Object object = processInput(property, line);
                if (object == null) throw new ValidationException("Internal Validation Error, try again.");

                // The validator receives the converted value, e.g. an Integer for INTEGER, and
                // rejects it by throwing ValidationException.
                if (property.getValidator() != null) {
                    property.getValidator().validate(object);
                }
                return object;
            } catch (ValidationException e) {
                System.out.println(e.getMessage());
                // E.g. with the default 5, the fifth failure brings maxTry to 0, and an optional
                // property then returns null.
                property.maxTry(property.getMaxTry() - 1);
                if (property.getMaxTry() <= 0 && !property.isRequired()) {
                    return null;
                }
            }
        }
    }

    /**
     * Check if the property is already filled with all needed values
     *
     * @param property the property to check
     * @return true if the property is ready to be filled, false if not
     */
    private static boolean validateProperty(Property property) {
        if (property.getName() == null || property.getName().isEmpty() || property.getType() == null)
            return false;
        // Hiding needs a pattern because it is passed to readLine as the mask character.
        return !property.isHidden() || property.getHidePattern() != null;
    }

    /**
     * Takes the input and validates it against the property rules
     *
     * @param property the property we written to
     * @param input    the text entered by the user
     * @return the value found in input
     * @throws ValidationException if the input is not valid for the property
     */
    private static Object processInput(Property property, String input) throws ValidationException {
        // Each type either returns a converted value or throws ValidationException, which get
        // counts as a failed try.
        switch (property.getType()) {
            case STRING:
                return input;
            case BOOLEAN:
                // Accepts true/yes/y and false/no/n in any letter case.
                if (input.toLowerCase().equalsIgnoreCase("true") || input.toLowerCase().equalsIgnoreCase("yes") || input.toLowerCase().equalsIgnoreCase("y"))
                    return true;
                else if (input.toLowerCase().equalsIgnoreCase("false") || input.toLowerCase().equalsIgnoreCase("no") || input.toLowerCase().equalsIgnoreCase("n"))
                    return false;
                else
                    throw new ValidationException("Invalid Input for boolean value (try yes/no/true/false/y/n), try again.");
            case FILE:
                // The path is taken as typed, relative to the working directory.
                File file = new File(input);
                // Without options, any path is accepted, whether or not it exists.
                if (property.getValidationOptions() != null) {
                    // Checks run in this fixed order, whatever the list order is; the first
                    // failing one decides the message.
                    if (property.getValidationOptions().contains(ValidationOption.FILE_EXISTS) && !file.exists())
                        throw new ValidationException("File needs to exist already, try again.");
                    if (property.getValidationOptions().contains(ValidationOption.FILE_IS_DIRECTORY) && !file.isDirectory())
                        throw new ValidationException("File needs to be an directory, try again.");
                    if (property.getValidationOptions().contains(ValidationOption.FILE_IS_FILE) && !file.isFile())
                        throw new ValidationException("File needs to be an file, try again.");
                    if (property.getValidationOptions().contains(ValidationOption.FILE_NOT_EXISTS) && file.exists())
                        throw new ValidationException("File must not exist already, try again.");
                }
                return file;
            case FLOAT:
                try {
                    // FLOAT and DOUBLE accept forms like 3.14 and 1e3; integer types reject values
                    // outside their range, e.g. 128 for BYTE.
                    return Float.parseFloat(input);
                } catch (NumberFormatException e) {
                    throw new ValidationException("Input must be a float, try again.");
                }
            case INTEGER:
                try {
                    return Integer.parseInt(input);
                } catch (NumberFormatException e) {
                    throw new ValidationException("Input must be a integer, try again.");
                }
            case DOUBLE:
                try {
                    return Double.parseDouble(input);
                } catch (NumberFormatException e) {
                    throw new ValidationException("Input must be a double, try again.");
                }
            case SHORT:
                try {
                    return Short.parseShort(input);
                } catch (NumberFormatException e) {
                    throw new ValidationException("Input must be a short, try again.");
                }
            case BYTE:
                try {
                    return Byte.parseByte(input);
                } catch (NumberFormatException e) {
                    throw new ValidationException("Input must be a byte, try again.");
                }
            case LONG:
                try {
                    return Long.parseLong(input);
                } catch (NumberFormatException e) {
                    throw new ValidationException("Input must be a long, try again.");
                }
            case CHAR:
                // Exactly one character is required; an empty line never gets here because get
                // handles it first.
                if (input.length() != 1)
                    throw new ValidationException("Input is too long for a single character, try again.");
                return input.charAt(0);
            case NUMBER:
                try {
                    // Uses the default locale and parses only a leading number, so "12abc" gives
                    // 12, and "1,5" depends on the locale.
                    return NumberFormat.getInstance().parse(input);
                } catch (NumberFormatException | ParseException e) {
                    throw new ValidationException("Input must be a number, try again.");
                }
            default:
                // Reached by a PropertyType with no case above; counted like any invalid input.
                throw new ValidationException("PropertyType not implemented yet");
        }
    }
}
