/*
 * Test helper: a temporary Gradle build with the plugins from target/classes on its buildscript
 * classpath, run by the installed Gradle under a pseudo-terminal so that System.console() exists.
 */
package com.epages.gradle.plugins

import java.util.concurrent.TimeUnit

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

    /**
     * Runs the task, typing input as the answers, and returns what Gradle printed. Without a
     * terminal System.console() is null. A run still going after two minutes is killed and fails.
     */
    String run(String task, String input = '', boolean terminal = true, int exitValue = 0) {
        String gradle = "gradle --no-daemon --offline --console=plain $task"
        Process process = new ProcessBuilder(terminal ? ['script', '-qec', gradle, '/dev/null'] : gradle.tokenize())
                .directory(dir).redirectErrorStream(true).start()
        process.outputStream.withWriter { it << input }
        if (!process.waitFor(2, TimeUnit.MINUTES)) {
            process.destroyForcibly()
            throw new AssertionError("gradle $task was still running after two minutes")
        }
        String output = process.inputStream.text
        assert process.waitFor() == exitValue: output
        output
    }
}
