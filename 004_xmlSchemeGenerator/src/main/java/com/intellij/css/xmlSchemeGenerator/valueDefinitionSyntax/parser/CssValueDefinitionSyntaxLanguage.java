/*
 * Singleton language registered under the ID "CSS DEFINITION"; the file type and the PSI file
 * refer to INSTANCE.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser;

import com.intellij.lang.Language;

public class CssValueDefinitionSyntaxLanguage extends Language {
    public static final CssValueDefinitionSyntaxLanguage INSTANCE = new CssValueDefinitionSyntaxLanguage();

    protected CssValueDefinitionSyntaxLanguage() {
        super("CSS DEFINITION");
    }
}
