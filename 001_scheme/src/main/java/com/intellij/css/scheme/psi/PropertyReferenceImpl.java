/*
 * Wraps a parsed AST node as a property reference element and sends visitors to the
 * visitPropertyReference hook when they are this language's Visitor.
 */
package com.intellij.css.scheme.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class PropertyReferenceImpl extends ASTWrapperPsiElement implements PropertyReference {
    public PropertyReferenceImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull Visitor visitor) {
        visitor.visitPropertyReference(this);
    }

    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        // Only this language's Visitor has the typed hook. Any other PsiElementVisitor gets the
        // generic handling from the base class.
        if (visitor instanceof Visitor) {
            accept((Visitor) visitor);
        }
        else {
            super.accept(visitor);
        }
    }
}
