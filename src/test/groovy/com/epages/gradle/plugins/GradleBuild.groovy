/*
 * Test helper: a temporary Gradle build with the plugins from target/classes on its buildscript
 * classpath, run by the installed Gradle under a pseudo-terminal so that System.console() exists.
 */
package com.epages.gradle.plugins

class GradleBuild {
    final File dir = File.createTempDir()

    GradleBuild(String settings, String build) {
        new File(dir, 'settings.gradle').text = settings
        new File(dir, 'build.gradle').text = """buildscript {
    dependencies {
        classpath files('${new File('target/classes').absolutePath}')
    }
}
$build"""
    }

    /** Runs the task, typing input as the answers, and returns what Gradle printed. */
    String run(String task, String input = '') {
        Process process = new ProcessBuilder('script', '-qec', "gradle --no-daemon --offline --console=plain $task", '/dev/null')
                .directory(dir).redirectErrorStream(true).start()
        process.outputStream.withWriter { it << input }
        String output = process.inputStream.text
        assert process.waitFor() == 0: output
        output
    }
}
