/*
 * Gradle task that asks for a new subproject name until a non-empty answer arrives and validates
 * it against the names of the current subprojects. It then lets the user pick dependencies among
 * those subprojects and passes the name and choices to Factory's three create calls in order.
 */
package com.epages.gradle.plugins.subproject

import org.gradle.api.DefaultTask
import org.gradle.api.GradleException
import org.gradle.api.tasks.TaskAction

class SubprojectTask extends DefaultTask {

    @Override
    public String getDescription() {
        return 'Creates a new subproject in the subprojects folder'
    }

    @TaskAction
    def taskAction() {
        def projectName = null
        // Without a console every answer is null, so the name would be asked for forever.
        if (System.console() == null) {
            throw new GradleException('The subproject task needs a console: run Gradle in a terminal with --no-daemon.')
        }
        // An empty string or null counts as no answer under Groovy truth, so the prompt repeats.
        while (true) {
            projectName = Prompter.prompt('New subproject name:')
            if (projectName) {
                break
            } else {
                println 'Please provide a name'
            }
        }

        List existingSubprojects = getExistingSubprojectNames()
        // The name is validated before any dependency prompt or Factory call.
        new NameValidator(existingSubprojects).validate(projectName)

        println "Creating subproject $projectName"
        def dependencies = Prompter.promptOptions('Choose project dependencies', 1, existingSubprojects)

        Factory factory = new Factory(project)
        factory.createDirStructure(projectName)
        factory.createGradleFile(projectName, dependencies)
        factory.createGuicePlugin(projectName)
        // The list was read before creation, so one is added: 3 existing gives 4.
        println "Subproject '$projectName' created succesfully. Now they are  ${existingSubprojects.size() + 1} subprojects."
        println 'Continue by importing the project in your IDE.'
    }

    private List<String> getExistingSubprojectNames() {
        List subprojectsList = new ArrayList()

        // Only each subproject's name is kept, in Gradle's iteration order.
        getProject().subprojects.each { existingSubproject ->
            subprojectsList.add(existingSubproject.name)
        }
        subprojectsList
    }
}
