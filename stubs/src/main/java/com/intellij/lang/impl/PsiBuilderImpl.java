// Stand-in for the host IDE platform: lexes the whole text (white space and comments left out),
// records the parser's markers and builds the tree with the PSI of the parser definition.
package com.intellij.lang.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.PsiErrorElementImpl;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PsiBuilderImpl implements PsiBuilder {
  private final ParserDefinition myDefinition;
  private final CharSequence myText;
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<Integer> myStarts = new ArrayList<>();
  private final List<Integer> myEnds = new ArrayList<>();
  private final List<Object> myProduction = new ArrayList<>();
  private int myCurrent;

  public PsiBuilderImpl(ParserDefinition definition, Lexer lexer, CharSequence text) {
    myDefinition = definition;
    myText = text;
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      IElementType type = lexer.getTokenType();
      // White space and comment tokens never become tree leaves here, unlike the platform builder,
      // which keeps them in the tree; node text still comes from offsets, so it includes them.
      if (type != TokenType.WHITE_SPACE && !definition.getCommentTokens().contains(type)) {
        myTypes.add(type);
        myStarts.add(lexer.getTokenStart());
        myEnds.add(lexer.getTokenEnd());
      }
    }
  }

  @Override
  public IElementType getTokenType() {
    return eof() ? null : myTypes.get(myCurrent);
  }

  @Override
  public String getTokenText() {
    return eof() ? null : myText.subSequence(myStarts.get(myCurrent), myEnds.get(myCurrent)).toString();
  }

  @Override
  public void advanceLexer() {
    if (!eof()) myCurrent++;
  }

  @Override
  public boolean eof() {
    return myCurrent >= myTypes.size();
  }

  @Override
  public Marker mark() {
    StartMarker marker = new StartMarker(myCurrent);
    myProduction.add(marker);
    return marker;
  }

  @Override
  public void error(String message) {
    mark().error(message);
  }

  /**
   * The first marker is the root: it spans the whole text and gets no PSI here (the file is its PSI).
   */
  @Override
  public ASTNode getTreeBuilt() {
    Deque<ASTNode> open = new ArrayDeque<>();
    ASTNode root = null;
    int token = 0;
    for (Object event : myProduction) {
      if (event instanceof StartMarker marker) {
        if (!open.isEmpty()) token = addTokens(open.peek(), token, marker.myStart);
        ASTNode node = new ASTNode(marker.myType, myText, root == null ? 0 : offsetOf(marker.myStart), 0);
        if (root == null) {
          root = node;
        }
        else {
          open.peek().addChild(node);
        }
        open.push(node);
      }
      else {
        StartMarker marker = ((DoneMarker)event).myStart;
        token = addTokens(open.peek(), token, marker.myEnd);
        ASTNode node = open.pop();
        node.setEndOffset(marker.myEnd > marker.myStart ? myEnds.get(marker.myEnd - 1) : node.getTextRange().getStartOffset());
        if (node == root) {
          addTokens(root, token, myTypes.size());
          root.setEndOffset(myText.length());
        }
        else {
          node.setPsi(marker.myType == TokenType.ERROR_ELEMENT ? new PsiErrorElementImpl(node) : myDefinition.createElement(node));
        }
      }
    }
    return root;
  }

  private int offsetOf(int token) {
    return token < myTypes.size() ? myStarts.get(token) : myText.length();
  }

  private int addTokens(ASTNode parent, int from, int to) {
    for (int i = from; i < to; i++) {
      ASTNode leaf = new ASTNode(myTypes.get(i), myText, myStarts.get(i), myEnds.get(i));
      // Leaves get a plain wrapper element as PSI, whereas the platform gives token leaves leaf
      // PSI elements.
      leaf.setPsi(new ASTWrapperPsiElement(leaf));
      parent.addChild(leaf);
    }
    return Math.max(from, to);
  }

  private record DoneMarker(StartMarker myStart) {
  }

  private final class StartMarker implements Marker {
    private final int myStart;
    private int myEnd;
    private IElementType myType;

    private StartMarker(int start) {
      myStart = start;
    }

    @Override
    public Marker precede() {
      StartMarker marker = new StartMarker(myStart);
      myProduction.add(myProduction.indexOf(this), marker);
      return marker;
    }

    @Override
    public void done(IElementType type) {
      myType = type;
      myEnd = myCurrent;
      myProduction.add(new DoneMarker(this));
    }

    @Override
    public void drop() {
      myProduction.remove(this);
    }

    @Override
    public void rollbackTo() {
      myCurrent = myStart;
      myProduction.subList(myProduction.indexOf(this), myProduction.size()).clear();
    }

    @Override
    public void error(String message) {
      // The message is dropped, so error elements carry no description, unlike the platform's,
      // which keep it.
      done(TokenType.ERROR_ELEMENT);
    }
  }
}
