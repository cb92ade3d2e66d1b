// Stand-in for the host IDE platform: the Kotlin PSI helpers that the generators call.
package com.intellij.psi.util

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IElementType

val PsiElement?.elementType: IElementType?
  get() = this?.node?.elementType

fun PsiFile.hasErrorElementInRange(range: TextRange): Boolean =
  PsiTreeUtil.findChildrenOfType(this, PsiErrorElement::class.java).any { it.textRange.intersects(range) }
