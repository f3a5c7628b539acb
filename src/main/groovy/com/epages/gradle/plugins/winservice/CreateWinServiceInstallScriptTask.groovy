/*
 * Builds a Windows batch script that installs the configured Java program as a service through an
 * architecture-specific executable under bin\windows. Every value comes from the
 * WindowsServiceConfiguration, and the output file name includes the service name, so config must
 * be set before the task runs.
 */
package com.epages.gradle.plugins.winservice

import org.gradle.api.internal.ConventionTask
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.OutputFile
import org.gradle.api.tasks.TaskAction

class CreateWinServiceInstallScriptTask extends ConventionTask {
	
	File outputDir

	WindowsServiceConfiguration config

	@TaskAction
	def void generate() {
		// Creating the directory first keeps the later write from failing when it does not exist
		// yet.
		getOutputDir().mkdirs()

		String installScript = ""
		
		installScript += "@echo off\r\n"
		installScript += """if "%OS%"=="Windows_NT" setlocal\r\n"""
		
				installScript += """echo Using PROCESSOR_ARCHITECTURE=%PROCESSOR_ARCHITECTURE%\r\n"""
				// ARCH defaults to "." so x86 resolves to bin\windows\.\ (bin\windows itself),
				// while AMD64 gives bin\windows\amd64.
				installScript += """set ARCH=.\r\n"""
				installScript += """if "%PROCESSOR_ARCHITECTURE%"=="AMD64" set ARCH=amd64\r\n"""
				installScript += """if "%PROCESSOR_ARCHITECTURE%"=="IA64" set ARCH=ia64\r\n"""
				installScript += """\r\n"""
		
				installScript += """echo To uninstall call: "bin\\windows\\%ARCH%\\""" + config.executableName + """ //DS//""" + config.serviceName + """"\r\n"""
				
		installScript += """@echo on\r\n"""
		
		
		installScript += """bin\\windows\\%ARCH%\\""" + config.executableName + """ install """ + config.serviceName
		
		installScript += """ --Description "${config.description}" --DisplayName "${config.displayName}\""""
		installScript += " --Classpath ${config.getClassPath()}"
		
		installScript += " --StartMode jvm --StartClass ${config.getStartClassName()} --StartMethod main"
		// %cd% expands when the script runs, so start and stop paths are wherever the script is
		// invoked from.
		installScript += " --StartPath \"%cd%\""
		
		installScript += " --StopMode  jvm --StopClass  ${config.getStopClassName()} --StopMethod main ++StopParams stop"
		installScript += " --StopPath \"%cd%\""
		
		// The Java location comes from EPAGES_JAVA at install time, not from the build.
		installScript += " --JavaHome \"%EPAGES_JAVA%\""
		
		installScript += " --Jvm \"%EPAGES_JAVA%\\jre\\bin\\server\\jvm.dll\""
		
		installScript += " ++JvmOptions \"${config.getJvmOptions()}\""
		
		installScript += " --StdOutput auto"
		installScript += " --StdError auto"

		installScript += " --PidFile ${config.pidFileName}"
		installScript += " --LogPath logs"
		installScript += " --LogLevel ${config.logLevel}"
		installScript += " --Startup ${config.startUp}"
		
		
		// write replaces any existing script.
		getInstallServiceScript().write(
			installScript
		)
	}

	/**
	 * The settings the script is built from, so that changing one of them makes the task run again.
	 */
	@Input
	List<String> getScriptSettings() {
		[config.executableName, config.serviceName, config.description, config.displayName, config.getClassPath(),
		 config.getStartClassName(), config.getStopClassName(), config.getJvmOptions(), config.pidFileName, config.logLevel,
		 config.startUp]
	}

	/**
	 * Declaring the file as output lets Gradle use it for up-to-date checks.
	 */
	@OutputFile
	File getInstallServiceScript() {
		new File(getOutputDir(), "installWindowsService_" + config.serviceName + ".bat")
	}

}
