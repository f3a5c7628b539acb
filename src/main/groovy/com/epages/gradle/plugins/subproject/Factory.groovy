/*
 * Scaffolds a Gradle subproject under subprojects/<name>, resolving every path through the held
 * Project so it lands relative to that project's directory. It creates main and test source and
 * resource directories, writes <name>.gradle from a classpath template filled with a dependency
 * list, and generates a plugin service registration plus a matching Java class from a second
 * template. The public methods share only the Project and can be called in any order.
 */
package com.epages.gradle.plugins.subproject

import groovy.text.GStringTemplateEngine
import org.gradle.api.Project

class Factory {
    private final Project project

    Factory(Project project) {
        this.project = project
    }

    public void createDirStructure(String subprojectName) {
        String baseURL = "subprojects/$subprojectName/src"
        // Runs after baseURL has captured the raw name; hyphens become package levels, so
        // "order-api" gives java/com/epages/order/api.
        subprojectName = "java/com/epages/${subprojectName.replace('-', '/')}"
        String resources = "resources"

        List files = []
        files.add(file("$baseURL/main/$subprojectName"))
        files.add(file("$baseURL/main/$resources"))
        files.add(file("$baseURL/test/$subprojectName"))
        files.add(file("$baseURL/test/$resources"))

        for (File file in files) {
            file.mkdirs()
        }
    }

    public void createGradleFile(String projectName, List<String> dependencies) {
        URL depTmplURL = this.class.getClassLoader().getResource('templates/dependencies.tmpl')

        file("subprojects/$projectName/${projectName}.gradle").write(
            new GStringTemplateEngine()
                .createTemplate(depTmplURL)
                ?.make(['dependencies': dependencies])
                ?.toString()
        )
    }

    /**
     * Project.file resolves a relative name against the project directory.
     */
    private File file(String name) {
        return project.file(name)
    }

    public void createGuicePlugin(final String projectName) {
        File pluginDir = file("subprojects/$projectName/src/main/resources/META-INF/services")
        pluginDir.mkdirs()

        String packageName = "com.epages.${projectName.replace('-', '.')}"
        // For "order-api": package com.epages.order.api, class OrderApiPlugin.
        String className = toCamelCase(projectName) + "Plugin"

        // The service file is named after the plugin interface and holds the implementing class's
        // fully qualified name.
        new File(pluginDir, 'com.epages.commons.plugin.Plugin').write(
                "${packageName}.${className}")

        pluginDir = file("subprojects/$projectName/src/main/java/com/epages/${projectName.replace('-', '/')}")
        pluginDir.mkdirs()
        new File(pluginDir, "${className}.java").write(getPluginContent(packageName, className))
    }

    private String getPluginContent(String packageName, String className) {
        URL pluginTmplURL = this.class.getClassLoader().getResource('templates/plugin-class.tmpl')

        new GStringTemplateEngine()
                .createTemplate(pluginTmplURL)
                ?.make(['packageName': packageName, 'className': className])
                ?.toString()
    }

    // Drops separators (-, space, _, .) and upper-cases the following character, then capitalizes the result
    private String toCamelCase(String text) {
        // The closure gets the match and its groups; index 2 is the character after the separator.
        text = text.replaceAll("([- _.])([A-Za-z0-9])") { Object[] it -> it[2].toUpperCase() }
        return text.capitalize()
    }
}
