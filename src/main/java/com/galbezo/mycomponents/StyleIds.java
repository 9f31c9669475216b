/*
 * Holds the attribute id arrays passed to obtainStyledAttributes, plus the indexes of each
 * attribute in the returned TypedArray.
 */
package com.galbezo.mycomponents;

public final class StyleIds
{
  public static final int MyButton_fontFamily = 0;
  public static final int MyHeadline_fontFamily = 0;
  public static final int MyHeadline_strokeColor = 3;
  public static final int MyHeadline_strokeWidth = 4;
  public static final int MyHeadline_text = 1;
  public static final int MyHeadline_textColor = 2;
  public static final int MyHeadline_textSize = 5;
  public static final int[] MyButton = { 2130771969 };
  /**
   * The MyHeadline_* indexes follow this array's order, e.g. textSize 5 is its last entry.
   */
  public static final int[] MyHeadline = { 2130771969, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093 };
  
}
