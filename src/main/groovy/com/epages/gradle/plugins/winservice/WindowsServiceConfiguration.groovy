/*
 * Holds the settings for launching a project as a service, taking the project name as the default
 * for the executable, service, description and display names and for the PID file name. The start
 * and stop class getters fall back to the project's main class.
 */
package com.epages.gradle.plugins.winservice

import org.gradle.api.Project

class WindowsServiceConfiguration {

	Project project

    String executableName
    String serviceName
    String description
    String displayName
    String classPath
    String startClassName
    String stopClassName
    String jvmOptions = ''
    String pidFileName
    String logLevel = "Info"
    String startUp = "auto"

    WindowsServiceConfiguration(Project project) {
    	this.project = project

    	executableName = project.name
        serviceName = project.name
        description = project.name
        displayName = project.name
        // Needs the project's jar task at construction, e.g. archiveName app.jar gives
        // lib\app.jar.
        classPath = "lib\\" + project.jar.archiveName
        pidFileName = project.name + ".pid"
    }

    // Falls back to the project's main class when no start class is set
    public String getStartClassName() {
    	// Groovy truth makes an empty string count as unset too.
    	return startClassName ?: project.mainClassName
    }

	public void setStartClassName(String mainClass) {
		this.startClassName = mainClass
	}

    // Falls back to the project's main class when no stop class is set
    public String getStopClassName() {
    	return stopClassName ?: project.mainClassName
    }

    public void setStopClassName(String mainClass) {
    	this.stopClassName = mainClass
    }

    // Options are handed on separated by ';' instead of spaces
    public String getJvmOptions() {
    	// Property access goes through this getter, so "-Xmx512m -Dx=1" reads as "-Xmx512m;-Dx=1".
    	return jvmOptions.replace(" ", ";")
    }

}
