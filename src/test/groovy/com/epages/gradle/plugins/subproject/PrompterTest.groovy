/*
 * Tests Prompter's static prompts by replacing System.console() through the metaclass, either with
 * an Expando whose readLine returns a fixed answer or with null to act as if there were no
 * terminal.
 */
package com.epages.gradle.plugins.subproject

import org.junit.After
import org.junit.Test

import static groovy.test.GroovyAssert.shouldFail

class PrompterTest {

    @After
    void restoreConsole() {
        // Dropping the System metaclass removes the stubbed console, so later tests see the real
        // System.console().
        GroovySystem.metaClassRegistry.removeMetaClass(System)
    }

    private static void console(Object console) {
        System.metaClass.static.console = { -> console }
    }

    private static void reply(String answer) {
        console(new Expando(readLine: { String message -> answer }))
    }

    @Test
    void optionsOutOfRangeOrNotNumbersAreRefused() {
        // Zero, a number past the two options, and a list with one out-of-range entry are all
        // refused with the same message.
        ['0', '3', '1 3'].each { answer ->
            reply(answer)
            assert shouldFail(IllegalArgumentException) { Prompter.promptOptions('deps', 1, ['api', 'web']) }.message ==
                    'Option is not valid.'
        }
        reply('1')
        assert shouldFail(IllegalArgumentException) { Prompter.promptOptions('deps', 1, []) }.message ==
                'Option is not valid.'
        // A reply that is not a number gets its own message, not the range message.
        reply('x')
        assert shouldFail(IllegalArgumentException) { Prompter.promptOptions('deps', 1, ['api', 'web']) }.message ==
                'Please provide SPACE separated values'
    }

    @Test
    void emptyOptionsReplyPicksDefault() {
        reply('')
        assert Prompter.promptOptions('deps', 2, ['api', 'web']) == ['web']
        // An empty reply with no options gives an empty list, while the explicit answer '1'
        // against no options is refused above.
        assert Prompter.promptOptions('deps', 1, []) == []
    }

    @Test
    void promptsFallBackToDefaults() {
        // A missing console and an empty reply must both fall back to the default, and a prompt
        // without a default then returns null.
        [null, new Expando(readLine: { String message -> '' })].each {
            console(it)
            assert Prompter.prompt('name', 'shop') == 'shop'
            assert Prompter.prompt('name') == null
            assert Prompter.promptYesOrNo('sure', true)
        }
        reply('nope')
        assert !Prompter.promptYesOrNo('sure', true)
    }
}
