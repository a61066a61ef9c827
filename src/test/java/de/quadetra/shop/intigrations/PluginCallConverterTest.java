/*
 * Checks that PluginCallConverter.convert reports a builder class it cannot instantiate as
 * InvalidBuilder, using a builder whose only constructor needs an argument.
 */
package de.quadetra.shop.intigrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.getcapacitor.PluginCall;

import de.quadetra.shop.intigrations.exceptions.InvalidBuilder;

import org.junit.Test;

public class PluginCallConverterTest {
    /** Has no no-argument constructor, so it can't be created reflectively. */
    public static class NeedsArgument implements ModelBuilder<String> {
        public NeedsArgument(String argument) {
        }

        @Override
        public String build(PluginCall call) {
            return "";
        }
    }

    @Test
    public void aBuilderThatCantBeCreatedIsReportedAsInvalidBuilder() {
        InvalidBuilder e = assertThrows(InvalidBuilder.class, () -> PluginCallConverter.convert(NeedsArgument.class, null));
        // The expected message names the nested class by its simple name, NeedsArgument, not by
        // its enclosing-class-qualified name.
        assertEquals("Cant create builder of NeedsArgument", e.getMessage());
    }
}
