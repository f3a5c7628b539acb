/*
 * Runs the subproject task in a real Gradle build with three included projects, typing answers
 * through a pseudo-terminal. It then checks the scaffolded directories, the build file, the
 * service registration and the plugin class, and also checks the failure when there is no console.
 */
package com.epages.gradle.plugins.subproject

import com.epages.gradle.plugins.GradleBuild
import org.junit.After
import org.junit.Test

class SubprojectTaskTest {
    GradleBuild build = new GradleBuild("include 'web', 'core', 'api'", "apply plugin: 'com.epages.subproject'")

    @After
    void deleteBuild() {
        build.dir.deleteDir()
    }

    @Test
    void scaffoldsSubprojectWithChosenDependencies() {
        // An empty name is asked again; the options are listed sorted: (1) api, (2) core, (3) web.
        String output = build.run('subproject', '\norder-api\n3 1\n')

        assert output.contains('Please provide a name')
        // The count 4 is the three projects from settings plus the new one, and the text must
        // match the task's output character for character.
        assert output.contains("Subproject 'order-api' created succesfully. Now they are  4 subprojects.")
        File subproject = new File(build.dir, 'subprojects/order-api')
        ['main', 'test'].each { sourceSet ->
            ['java/com/epages/order/api', 'resources'].each {
                // The name order-api becomes the package path com/epages/order/api, which is
                // expected in both the main and test source sets.
                assert new File(subproject, "src/$sourceSet/$it").isDirectory()
            }
        }
        // The answer '3 1' maps to web and then api, so dependencies follow the typed order, not
        // the listed order.
        assert new File(subproject, 'order-api.gradle').readLines()*.trim() ==
                ['dependencies {', "compile project(':web')", "compile project(':api')", '}']
        assert new File(subproject, 'src/main/resources/META-INF/services/com.epages.commons.plugin.Plugin').text ==
                'com.epages.order.api.OrderApiPlugin'
        // OrderApiPlugin is built from the hyphenated name, with each part capitalised.
        String pluginClass = new File(subproject, 'src/main/java/com/epages/order/api/OrderApiPlugin.java').text
        assert pluginClass.startsWith('package com.epages.order.api;')
        assert pluginClass.contains('public class OrderApiPlugin extends com.google.inject.AbstractModule implements com.epages.commons.plugin.Plugin')
    }

    @Test
    void failsWithoutConsole() {
        // Without script there is no terminal, so the build must exit with 1 and report the
        // missing console.
        assert build.run('subproject', '', false, 1).contains('The subproject task needs a console')
    }
}
