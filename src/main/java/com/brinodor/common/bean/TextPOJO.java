/*
 * Bundles a display string with a TextStyle and a JumpPOJO, with plain accessors and both an empty
 * and a full constructor.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.TextStyle;

import java.io.Serializable;

public class TextPOJO implements Serializable
{
  private String text;

  private TextStyle style;

  private JumpPOJO jump;

  /**
   * Empty constructor leaves text, style and jump null so each can be set later.
   */
  public TextPOJO()
  {

  }

  /**
   * Stores the three references as given, without copying or checking.
   */
  public TextPOJO(String text, TextStyle style, JumpPOJO jump)
  {
    this.text = text;
    this.style = style;
    this.jump = jump;
  }

  public JumpPOJO getJump()
  {
    return jump;
  }

  public TextStyle getStyle()
  {
    return style;
  }

  public String getText()
  {
    return text;
  }

  public void setJump(JumpPOJO jump)
  {
    this.jump = jump;
  }

  public void setStyle(TextStyle style)
  {
    this.style = style;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  @NonNull
  @Override
  public String toString()
  {
    return "TextPOJO{" +
      "text='" + text + '\'' +
      ", style=" + style +
      ", jump=" + jump +
      '}';
  }
}
