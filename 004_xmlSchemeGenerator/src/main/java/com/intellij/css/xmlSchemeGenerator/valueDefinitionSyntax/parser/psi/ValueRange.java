/*
 * PSI contract for an element exposing its Value children as a list.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ValueRange extends PsiElement {

  @NotNull
  List<Value> getValueList();

}
