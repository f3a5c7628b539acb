/*
 * Builds a project named shop with the winservice plugin and its settings, runs
 * createWinServiceInstallScript, and checks the batch script piece by piece. It then checks that
 * changing the log level makes the task write the script again.
 */
package com.epages.gradle.plugins.winservice

import com.epages.gradle.plugins.GradleBuild
import org.junit.After
import org.junit.Test

class CreateWinServiceInstallScriptTaskTest {
    GradleBuild build = new GradleBuild("rootProject.name = 'shop'", """
apply plugin: 'com.epages.winservice'
mainClassName = 'com.example.Main'
windowsService {
    serviceName = 'ShopService'
    stopClassName = 'com.example.Stop'
    jvmOptions = '-Xms128m -Xmx512m'
    pidFileName = 'shop-service.pid'
}
""")
    /**
     * The file name ends in the serviceName, and build/winservice is the plugin's default
     * outputDir.
     */
    File script = new File(build.dir, 'build/winservice/installWindowsService_ShopService.bat')

    @After
    void deleteBuild() {
        build.dir.deleteDir()
    }

    @Test
    void writesInstallScriptFromSettings() {
        build.run('createWinServiceInstallScript')

        String text = script.text
        // Lines must end in CRLF only, with no newline after the final option.
        assert text.endsWith('--Startup auto') && !text.replace('\r\n', '').contains('\n')
        List<String> lines = text.split('\r\n')
        assert lines.contains('echo To uninstall call: "bin\\windows\\%ARCH%\\shop //DS//ShopService"')
        String install = lines.last()
        // The description, display name, executable and jar are all taken from the project name
        // shop, not from the serviceName.
        assert install.startsWith('bin\\windows\\%ARCH%\\shop install ShopService --Description "shop" --DisplayName "shop"' +
                ' --Classpath lib\\shop.jar --StartMode jvm --StartClass com.example.Main ')
        // The spaces in jvmOptions become semicolons, and Info is the log level when none is set.
        ['--StopClass  com.example.Stop ', '++JvmOptions "-Xms128m;-Xmx512m"', '--PidFile shop-service.pid',
         '--LogLevel Info'].each { assert install.contains(it) }

        // A changed setting makes the task run again instead of being up to date.
        new File(build.dir, 'build.gradle') << "windowsService.logLevel = 'Debug'\n"
        build.run('createWinServiceInstallScript')
        // The rewritten file at the same path must now carry the new log level.
        assert script.text.contains('--LogLevel Debug')
    }
}
