package cn.evrilio.hzw;

import unnamed.bh;

public interface Constants
{
  public static final int FIRST_VALUE = bh.b_4;
  public static final int SECOND_VALUE = bh.c;
}
