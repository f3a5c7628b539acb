/*
 * Registers a task named subproject, of type SubprojectTask, on each project the plugin is applied
 * to.
 */
package com.epages.gradle.plugins.subproject

import org.gradle.api.Plugin
import org.gradle.api.Project

class SubprojectPlugin implements Plugin<Project> {
    @Override
    void apply(Project project) {
        project.task([type: SubprojectTask], 'subproject')
    }
}
