/*
 * Asks at the terminal for a name, an age and a location in turn, and prints each answer; every
 * property is required, so each prompt repeats until the input parses.
 */
package com.d0x7.utils.examples.prompt;

import com.d0x7.utils.prompt.Prompt;
import com.d0x7.utils.prompt.Property;
import com.d0x7.utils.prompt.PropertyType;

public class PromptExample {

    public static void main(String[] args) {

        System.out.println("Your name is " + Prompt.get(Property.build().name("Name").type(PropertyType.STRING).require()));
        // The age goes through the default locale's NumberFormat, which reads a leading number and
        // ignores the text after it, so "30abc" prints as 30.
        System.out.println("You are " + Prompt.get(Property.build().name("Age").type(PropertyType.NUMBER).require()) + " years old");
        System.out.println("And you are from " + Prompt.get(Property.build().name("Location").type(PropertyType.STRING).require()));

    }
}
