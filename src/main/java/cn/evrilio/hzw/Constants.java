package cn.evrilio.hzw;

import unnamed.Controller;

public interface Constants
{
  public static final int TEXT_COLOUR = Controller.TEXT_COLOUR;
  public static final int BACKGROUND = Controller.BACKGROUND;
}
