/*
 * Checks a proposed subproject name against the given list of existing names and throws if it
 * isn't lower case or is already taken; otherwise it returns true.
 */
package com.epages.gradle.plugins.subproject

import org.gradle.api.InvalidUserDataException

class NameValidator {

  private final List<String> existingProjects

  NameValidator(List<String> existingProjects) {
    this.existingProjects = existingProjects
  }

  boolean validate(String projectName) {
    if (!projectName.equals(projectName.toLowerCase())) {
      throw new InvalidUserDataException("Subproject names should be lower case. Action aborted.")
    }

    if (existingProjects.contains(projectName)) {
      throw new InvalidUserDataException("Subproject $projectName already exists. Action aborted.")
    }

    // The method only returns when both checks pass, so it never returns false.
    true
  }

}
