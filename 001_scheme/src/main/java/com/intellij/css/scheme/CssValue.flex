package com.intellij.css.scheme;

import com.intellij.lexer.FlexLexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import static com.intellij.css.scheme.CssValueTokenTypes.*;

%%

%class _CssValueLexer
%implements FlexLexer
%public
%unicode
%char
%function advance
%type IElementType
%eofval{
  return null;
%eofval}

%{
  private int myOffset;

  public _CssValueLexer() {
    this((java.io.Reader)null);
  }

  @Override
  public int getTokenStart() {
    return myOffset + (int)yychar;
  }

  @Override
  public int getTokenEnd() {
    return getTokenStart() + yylength();
  }

  @Override
  public void reset(CharSequence buffer, int start, int end, int initialState) {
    myOffset = start;
    yyreset(new java.io.StringReader(buffer.subSequence(start, end).toString()));
    yybegin(initialState);
  }
%}

WHITE_SPACE=[ \t\r\n\f]+
UNIT=[a-zA-Z]+|"%"
IDENT=("-"|"--")?[a-zA-Z_][a-zA-Z0-9_-]*

%%

{WHITE_SPACE}                        { return TokenType.WHITE_SPACE; }
[0-9]+                               { return INT; }
[0-9]*"."[0-9]+{UNIT}? | [0-9]+{UNIT} { return VALUE_WITH_UNIT; }
{IDENT}                              { return IDENT; }
"'"                                  { return Q; }
"<"                                  { return LT; }
">"                                  { return GT; }
"("                                  { return LPAREN; }
")"                                  { return RPAREN; }
","                                  { return COMMA; }
"/"                                  { return SLASH; }
"&&"                                 { return DOUBLE_AND; }
"||"                                 { return DOUBLE_OR; }
"|"                                  { return OR; }
"["                                  { return LBRACKET; }
"]"                                  { return RBRACKET; }
"*"                                  { return ASTERISK; }
"+"                                  { return PLUS; }
"?"                                  { return OPTIONAL; }
"{"                                  { return LBRACE; }
"}"                                  { return RBRACE; }
"#"                                  { return HASH; }
"!"                                  { return EXCL; }
[^]                                  { return TEXT; }
