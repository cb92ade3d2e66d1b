package com.intellij.css.scheme;

import com.intellij.css.scheme.psi.AllExpr;
import com.intellij.css.scheme.psi.AndExpr;
import com.intellij.css.scheme.psi.AnyExpr;
import com.intellij.css.scheme.psi.CssValueFile;
import com.intellij.css.scheme.psi.Expression;
import com.intellij.css.scheme.psi.FuncCall;
import com.intellij.css.scheme.psi.Inline;
import com.intellij.css.scheme.psi.NamedValue;
import com.intellij.css.scheme.psi.OrExpr;
import com.intellij.css.scheme.psi.ParenExpr;
import com.intellij.css.scheme.psi.PropertyReference;
import com.intellij.css.scheme.psi.Quantifier;
import com.intellij.css.scheme.psi.SimpleExpr;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.xml.util.XmlStringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Writes a parsed value as the value tags of the scheme, one tag a line. A combinator with a
 * single operand left gets no group, and a quantifier puts its attributes on the outermost tag of
 * its unit or bracket. Error elements write nothing.
 */
public class CssValueSchemeGenerator {
  /**
   * Built-in value tags: an inline reference to one of these names is written as that tag.
   */
  public static final Set<String> KNOWN_VALUE_TAGS = Set.of(
    "any", "expression", "javaScript", "selector", "integer", "positive-integer", "number", "uri", "percentage",
    "length", "urange", "angle", "time", "flex", "frequency", "resolution", "hex-color", "name", "text", "string",
    "decibel", "semitones", "empty", "property", "inline", "invoke", "group");

  // The CSS-wide keywords hold for every property, so property values leave them out.
  private static final Set<String> WIDE_KEYWORDS = Set.of("inherit", "initial", "unset");

  /**
   * When true, named values inherit, initial and unset produce no tag.
   */
  private final boolean myWideKeywords;
  private final String myFunctionsSuffix;

  /**
   * With wideKeywords the CSS-wide keywords are left out. A non-null functionsSuffix is appended to
   * the name of every function call with arguments, e.g. "rect" gives "rect-shape".
   */
  public CssValueSchemeGenerator(boolean wideKeywords, @Nullable String functionsSuffix) {
    myWideKeywords = wideKeywords;
    myFunctionsSuffix = functionsSuffix;
  }

  /**
   * Tooltips are keyed by keyword and must come escaped; they are written as they are.
   */
  public String generate(CssValueFile file, Map<String, String> valueTooltips) {
    StringBuilder result = new StringBuilder();
    // Only Expression children are written, so the error element from leftover text produces
    // nothing.
    for (PsiElement child : file.getChildren()) {
      if (child instanceof Expression expression) {
        Tag tag = generate(expression, valueTooltips);
        if (tag != null) {
          tag.write(result);
        }
      }
    }
    return result.toString();
  }

  @Nullable
  private Tag generate(@Nullable Expression expression, Map<String, String> valueTooltips) {
    if (expression instanceof OrExpr orExpr) {
      return group(orExpr.getExpressionList(), "or", valueTooltips);
    }
    if (expression instanceof AnyExpr anyExpr) {
      return group(anyExpr.getExpressionList(), "any", valueTooltips);
    }
    if (expression instanceof AndExpr andExpr) {
      return group(andExpr.getExpressionList(), "and", valueTooltips);
    }
    if (expression instanceof AllExpr allExpr) {
      // Juxtaposed units become a group with no type attribute.
      return group(allExpr.getExpressionList(), null, valueTooltips);
    }
    if (expression instanceof ParenExpr parenExpr) {
      // The bracket's quantifier goes on the tag its content produced. That is the group for "[ a
      // || b ]!", or the single operand's own tag.
      return quantify(generate(parenExpr.getExpression(), valueTooltips), parenExpr.getQuantifier());
    }
    if (expression instanceof SimpleExpr simpleExpr) {
      return quantify(generateTerm(simpleExpr, valueTooltips), simpleExpr.getQuantifier());
    }
    return null;
  }

  /**
   * Operands that write nothing are left out before counting, so one operand left gets no group.
   */
  @Nullable
  private Tag group(List<Expression> expressions, @Nullable String type, Map<String, String> valueTooltips) {
    List<Tag> tags = new ArrayList<>();
    for (Expression expression : expressions) {
      Tag tag = generate(expression, valueTooltips);
      if (tag != null) {
        tags.add(tag);
      }
    }
    // A single surviving operand is returned unwrapped. With wide keywords, "auto | inherit" gives
    // just the auto tag.
    if (tags.size() < 2) {
      return tags.isEmpty() ? null : tags.get(0);
    }
    Tag group = new Tag("group");
    if (type != null) {
      group.set("type", type);
    }
    group.myChildren.addAll(tags);
    return group;
  }

  @Nullable
  private Tag generateTerm(SimpleExpr expression, Map<String, String> valueTooltips) {
    FuncCall funcCall = expression.getFuncCall();
    if (funcCall != null) {
      // The parser makes the IDENT the first child of the call.
      String name = funcCall.getFirstChild().getText();
      // Only a call with arguments is suffixed: "rect( <length>{4} )" gives "rect-shape", while
      // "none()" stays "none".
      boolean suffixed = myFunctionsSuffix != null && funcCall.getExpression() != null;
      return new Tag("invoke").set("id", suffixed ? name + "-" + myFunctionsSuffix : name);
    }
    PropertyReference propertyReference = expression.getPropertyReference();
    if (propertyReference != null) {
      return new Tag("property").set("id", getIdent(propertyReference));
    }
    Inline inline = expression.getInline();
    if (inline != null) {
      String name = getIdent(inline);
      // "<length>" becomes <length/>, while "<shape>" becomes <inline id="shape"/>.
      return KNOWN_VALUE_TAGS.contains(name) ? new Tag(name) : new Tag("inline").set("id", name);
    }
    NamedValue namedValue = expression.getNamedValue();
    if (namedValue != null) {
      // The text is the single IDENT, INT or VALUE_WITH_UNIT token, so "2.5em" is written as a
      // name.
      String value = namedValue.getText();
      if (myWideKeywords && WIDE_KEYWORDS.contains(value)) {
        return null;
      }
      Tag tag = new Tag("name").set("value", value);
      if (valueTooltips.containsKey(value)) {
        tag.set("tooltip", valueTooltips.get(value));
      }
      return tag;
    }
    // A text value: ',', '/', a quoted literal or another single character, escaped as it may be
    // '<', '&' or '"'.
    String text = StringUtil.unquoteString(expression.getTextValue().getText());
    return new Tag("text").set("value", XmlStringUtil.escapeString(text));
  }

  private static String getIdent(PsiElement element) {
    // This takes the first IDENT among the direct children; both the property reference and inline
    // rules require exactly one.
    return element.getNode().getChildren(TokenSet.create(CssValueTokenTypes.IDENT))[0].getText();
  }

  /**
   * Attributes are written only where they differ from the default of 1; -1 means no upper bound.
   */
  @Nullable
  private static Tag quantify(@Nullable Tag tag, @Nullable Quantifier quantifier) {
    if (tag == null || quantifier == null) {
      return tag;
    }
    ASTNode node = quantifier.getNode();
    // The first child is the sign token, or LBRACE when counts stand alone.
    IElementType first = node.getChildList().get(0).getElementType();
    ASTNode[] counts = node.getChildren(TokenSet.create(CssValueTokenTypes.INT));
    String min = "1";
    String max = "1";
    if (first == CssValueTokenTypes.OPTIONAL) {
      min = "0";
    }
    else if (first == CssValueTokenTypes.ASTERISK) {
      min = "0";
      max = "-1";
    }
    else if (first == CssValueTokenTypes.PLUS) {
      max = "-1";
    }
    else if (counts.length > 0) {
      // {n} gives n and n, {n,} gives n and -1, {n,m} gives n and m; the same after '#'.
      min = counts[0].getText();
      // The counts tokens are direct children of the quantifier. A COMMA here means "{n,}" or
      // "{n,m}".
      boolean open = node.getChildren(TokenSet.create(CssValueTokenTypes.COMMA)).length > 0;
      max = counts.length > 1 ? counts[1].getText() : open ? "-1" : min;
    }
    if (!"1".equals(min)) {
      tag.set("min", min);
    }
    if (!"1".equals(max)) {
      tag.set("max", max);
    }
    // '#' falls through to the counts branch above. So "#{1,4}" gives max 4 and comma-separated,
    // with min left at the default of 1 and not written.
    if (first == CssValueTokenTypes.HASH) {
      tag.set("comma-separated", "yes");
    }
    if (first == CssValueTokenTypes.EXCL) {
      tag.set("requiredNonEmpty", "yes");
    }
    return tag;
  }

  /**
   * An element with attributes in the order they were set, written one tag a line.
   */
  private static final class Tag {
    private final String myName;
    private final Map<String, String> myAttributes = new LinkedHashMap<>();
    private final List<Tag> myChildren = new ArrayList<>();

    private Tag(String name) {
      myName = name;
    }

    private Tag set(String name, String value) {
      myAttributes.put(name, value);
      return this;
    }

    private void write(StringBuilder out) {
      out.append('<').append(myName);
      // Values are written unescaped; text values and tooltips arrive already escaped.
      myAttributes.forEach((name, value) -> out.append(' ').append(name).append("=\"").append(value).append('"'));
      if (myChildren.isEmpty()) {
        // A tag without children closes itself.
        out.append("/>\n");
        return;
      }
      out.append(">\n");
      for (Tag child : myChildren) {
        child.write(out);
      }
      out.append("</").append(myName).append(">\n");
    }
  }
}
