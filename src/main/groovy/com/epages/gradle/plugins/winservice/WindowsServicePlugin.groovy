/*
 * Applies the application plugin, creates the project's WindowsServiceConfiguration as the
 * extension windowsService and registers the task createWinServiceInstallScript, which writes the
 * install script to build/winservice unless outputDir is set.
 */
package com.epages.gradle.plugins.winservice

import org.gradle.api.Plugin
import org.gradle.api.Project

class WindowsServicePlugin implements Plugin<Project> {
    @Override
    void apply(Project project) {
        project.apply(plugin: 'application')
        WindowsServiceConfiguration config = project.extensions.create('windowsService', WindowsServiceConfiguration, project)
        CreateWinServiceInstallScriptTask task = project.task([type: CreateWinServiceInstallScriptTask], 'createWinServiceInstallScript')
        task.config = config
        task.conventionMapping.map('outputDir') { new File(project.buildDir, 'winservice') }
    }
}
