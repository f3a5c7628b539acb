/*
 * Checks that a validator built from the existing names core and web accepts a new lower-case
 * name, and rejects a capitalised or existing name with the exact abort message.
 */
package com.epages.gradle.plugins.subproject

import org.gradle.api.InvalidUserDataException
import org.junit.Test

import static groovy.test.GroovyAssert.shouldFail

class NameValidatorTest {
    NameValidator validator = new NameValidator(['core', 'web'])

    @Test
    void upperCaseOrExistingNamesAreRefused() {
        // An accepted name must give a truthy result, so a null or false return would fail here.
        assert validator.validate('order-api')
        assert shouldFail(InvalidUserDataException) { validator.validate('Shop') }.message ==
                'Subproject names should be lower case. Action aborted.'
        assert shouldFail(InvalidUserDataException) { validator.validate('core') }.message ==
                'Subproject core already exists. Action aborted.'
    }
}
