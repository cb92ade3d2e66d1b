/*
 * PSI root file for parsed value-definition text; it binds its view provider to the
 * value-definition language and reports the matching file type.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;

public class CssValueDefinitionSyntaxFile extends PsiFileBase {
    protected CssValueDefinitionSyntaxFile(@NotNull FileViewProvider viewProvider) {
        super(viewProvider, CssValueDefinitionSyntaxLanguage.INSTANCE);
    }

    @Override
    public @NotNull
    FileType getFileType() {
        return CssValueDefinitionSyntaxFileType.INSTANCE;
    }
}
