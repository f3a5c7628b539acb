/*
 * Reads answers from the system console for interactive prompts: yes/no questions, free text with
 * a default, and numbered multi-choice lists. The yes/no and text prompts fall back to their
 * default when there is no console or the reply is empty. Option replies are split on spaces into
 * one-based numbers and mapped to list entries.
 */
package com.epages.gradle.plugins.subproject

class Prompter {
  static final String lineSep = System.getProperty("line.separator")
  static final String inputPrompt = "${lineSep} - >"

  static boolean promptYesOrNo(String message, boolean defaultValue = false) {
    def defaultStr = defaultValue ? 'Y' : 'n'
    String consoleVal = System.console()?.readLine("$inputPrompt $message (Y|n)[$defaultStr] ")
    // Any reply starting with y or Y counts as yes, so "yes" gives true and "nope" gives false.
    return consoleVal ? consoleVal.toLowerCase().startsWith('y') : defaultValue
  }

  static String prompt(String message, String defaultValue = null) {
    // The Elvis operator treats a null reply (no console) and an empty reply alike and returns
    // defaultValue.
    return defaultValue ? System.console()?.readLine("${inputPrompt} ${message} [${defaultValue}] ") ?: defaultValue :
            System.console()?.readLine("${inputPrompt} ${message} ") ?: defaultValue
  }

  static List<String> promptOptions(String message, int defaultValue, List options = []){

    String consoleMessage = "${inputPrompt} ${message}" +
            "${lineSep}    Pick your options (Space separated values) ${1..<options.size()+1}"
    options.eachWithIndex {option, index ->
      consoleMessage += "${lineSep}     (${index+1}): ${option}"
    }

    if (defaultValue!=0){
      consoleMessage += "${inputPrompt} [Default: ${defaultValue}] "
    }
    else{
      consoleMessage += "${inputPrompt} "
    }

    // valid zero-based indexes into options
    def range = 0..<options.size()
    List<Integer> rawValue=parseUserInput(System.console().readLine(consoleMessage))
    if (rawValue.size()==0 && options){
      // An empty reply selects defaultValue, or nothing when there are no options; a default of 0
      // becomes choice 0, which the bounds check below rejects.
      rawValue.add(defaultValue)
    }

    List<String> retval = new ArrayList<>()
    for (Integer choice : rawValue)
    {
      // Choices are one-based, so the reply "2 3" with three options picks the entries at indexes
      // 1 and 2.
      if (!range.containsWithinBounds(choice - 1))
      {
        throw new IllegalArgumentException("Option is not valid.")
      }
      retval.add(options.get(choice - 1))
    }

    return retval
  }

  private static List<Integer> parseUserInput(final String input) throws IllegalArgumentException {
    List<Integer>  retval = new ArrayList<Integer>()
    // The tokenizer skips runs of spaces, so repeated spaces produce no empty tokens.
    StringTokenizer tokenizer = new StringTokenizer(input, " ")

    try {
      while (tokenizer.hasMoreTokens()) {
        retval.add(Integer.parseInt(tokenizer.nextToken()))
      }
    }
    catch (NumberFormatException e) {
      throw new IllegalArgumentException("Please provide SPACE separated values", e)
    }

    return retval
  }
}
